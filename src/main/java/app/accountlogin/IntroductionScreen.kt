/*
 * Presents the onboarding introduction inside a modal. It hides the modal navigation, sets the
 * title and subtitle, and shows a hero animation above a continue button. Pressing continue asks
 * the view model for the session. A logged-in account finishes onboarding and then goes either to
 * linking services or to a no-network error. Any other account opens the account login screen.
 */
package app.accountlogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.lorrelix.viewmodel.OnboardingViewModel
import app.modal.CollapseState
import app.modal.modalConfigLocal
import app.modal.updateModalConfig
import app.ui.textcontainer.ContinueFooter
import app.ui.textcontainer.LottieHeroAnimation
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import resources.Images
import resources.Strings

@Composable
fun IntroductionScreen(
    navController: NavController,
    viewModel: OnboardingViewModel,
) {
    // Read once here and captured by the continue callback, so the later height change targets
    // this same modal config.
    val modalConfig = modalConfigLocal.current

    modalConfig.updateModalConfig(
        showNavigation = false,
        title = stringResource(Strings.introductionTitle),
        description = stringResource(Strings.introductionSubtitle),
    )

    IntroductionScreenContent {
        // Nothing navigates until fetchSession reports the login state through this callback.
        viewModel.fetchSession { isLoggedIn ->
            if (isLoggedIn) { // Already logged in with the account
                // Onboarding is marked complete before the network check, so it stays completed
                // even when the no-network error screen is shown.
                viewModel.completeOnboarding()

                if (viewModel.isNetworkAvailable()) { // Continue with the onboarding
                    // The modal is expanded to full height before navigating, so the link services
                    // screen opens expanded.
                    modalConfig.updateModalConfig(height = CollapseState.FULL)

                    navController.navigate(ModalScreens.LinkServices(true))
                } else { // Show error screen without network
                    navController.navigate(ModalScreens.Error(ErrorType.NO_NETWORK))
                }
            } else { // First time login with the account
                navController.navigate(ModalScreens.MotoAccountLogin)
            }
        }
    }
}

@Composable
fun IntroductionScreenContent(onContinue: () -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxHeight()
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1 gives the animation the height left after the footer and spacing, which keeps
        // the continue button at the bottom.
        LottieHeroAnimation(
            modifier = Modifier.weight(1f),
            rawResId = Images.introductionAnimation,
            scale = ContentScale.Fit,
        )

        ContinueFooter(
            onContinue = onContinue,
            enabled = true,
            contentPadding =
                PaddingValues(
                    horizontal = 24.dp,
                    vertical = 14.dp,
                ),
            text = stringResource(Strings.continueButton),
        )
    }
}
