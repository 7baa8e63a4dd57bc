/*
 * Holds two composable lambdas for the about screen. One draws a back arrow tagged for tests. The
 * other renders ScreenContent with a fixed title and a settings state listing the presentable
 * music services, and its click handlers do nothing.
 */
package about

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.textcontainer.BackArrow
import com.motorola.welvozo.lorrelix.presentation.ui.model.presentableMusicServices
import settings.SettingsUiState

object AboutScreenComposables {
    internal val backKeyLambda: @Composable () -> Unit = {
        BackKeyLambda()
    }

    internal val serviceListLambda: @Composable () -> Unit = {
        ServiceListLambda()
    }

    private object BackKeyLambda {
        @Composable
        operator fun invoke() {
            BackArrow(modifier = Modifier.testTag("about_back_key"))
        }
    }

    // Screen content with a fixed version and the presentable services, no-op callbacks
    private object ServiceListLambda {
        @Composable
        operator fun invoke() {
            ScreenContent(
                title = "07.0.0.025.0",
                uiState = SettingsUiState(
                    availableServices = presentableMusicServices,
                ),
                onOpenSourceClick = {},
                onFeedbackClick = {},
                onAccountClick = {}
            )
        }
    }
}
