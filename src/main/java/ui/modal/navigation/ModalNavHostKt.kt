/*
 * Hosts the modal's navigation graph inside a ModalCard and picks its start destination
 * asynchronously before the graph is built. On first composition a LaunchedEffect may load a
 * next-move prompt through NextMoveLoader. It then asks PlaylistInitializer for the start screen
 * and raises a ready flag, and until then the card shows a loading placeholder. Each typed route
 * builds its screen with a Koin view model scoped to a back-stack entry, and routes with arguments
 * decode them back into their route class. Back at the root and close share one exit path that may
 * start a quick-launch activity before finishing the host activity.
 */
package ui.modal.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.serialization.decodeArguments
import app.accountlogin.IntroductionScreen
import app.accountlogin.MotoAccountLoginScreen
import app.linkservice.ui.LinkServicesScreen
import app.linkservice.ui.WebLoginScreen
import app.playlist.prompt.LocalPlaylistPrompt
import app.logging.LogTag
import app.lorrelix.viewmodel.LoginViewModel
import app.lorrelix.viewmodel.LorreLixViewModel
import app.lorrelix.viewmodel.MusicServicesViewModel
import app.lorrelix.viewmodel.OnboardingViewModel
import app.lorrelix.viewmodel.PromptViewModel
import app.lorrelix.viewmodel.StartScreenViewModel
import app.modal.ModalCard
import app.playlist.save.SavePlaylistScreen
import app.prompt.PromptInputScreen
import app.session.NextMoveLoader
import app.ui.error.ErrorScreen
import app.ui.textcontainer.ShimmerPromptInputContent
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import playlist.PlaylistInitializer

@Composable
fun ModalNavHost(navController: NavHostController) {
    // The as? cast yields null when the context is not an Activity, and then the activity?. calls
    // in onBack and onClose do nothing, so the modal is not finished.
    val activity = LocalContext.current as? Activity
    val nextMoveLoader = koinInject<NextMoveLoader>()
    val playlistInitializer = koinInject<PlaylistInitializer>()
    val playlistPrompt = LocalPlaylistPrompt.current
    // Intro is only a placeholder value, because the LaunchedEffect replaces it before navReady
    // becomes true, which is the only time NavHost reads it.
    val screen = remember { mutableStateOf<ModalScreens.ModalScreen>(ModalScreens.Intro) }
    // NavHost reads startDestination when it is first composed, so the graph is held back until
    // screen holds its final value.
    val navReady = remember { mutableStateOf(false) }
    // The key is the constant true, so the block runs once per entry into composition and is not
    // restarted on recomposition.
    LaunchedEffect(true) {
        if (playlistPrompt.isNextMoveLaunch()) {
            playlistPrompt.setNextMovePrompt(nextMoveLoader.fetchNextMove(playlistPrompt.getNextMoveData()?.actionSummary, playlistPrompt.getNextMoveData()?.actionData))
            // When loading the next move produced neither playlist data nor prompt text, the
            // launch is downgraded, so the initializer below receives false.
            if (playlistPrompt.playlistData.isNullOrEmpty() && playlistPrompt.promptText.isNullOrEmpty()) {
                playlistPrompt.setNextMoveLaunch(false)
            }
        }
        // The screen is set before the flag, so the first NavHost composition already sees the
        // chosen destination.
        screen.setScreen(playlistInitializer.initialize(playlistPrompt.isNextMoveLaunch(), playlistPrompt.playlistData))
        navReady.setFlag(true)
    }
    // With an earlier destination on the stack, back only pops it; at the root it leaves the modal
    // the same way onClose does.
    val onBack: () -> Unit = {
        if (navController.previousBackStackEntry != null)
            navController.popBackStack()
        else {
            if ((playlistPrompt.shouldLaunchQuickLaunch())) {
                val quickLaunchIntent = buildQuickLaunchIntent()
                activity?.startActivity(quickLaunchIntent)
            }
            activity?.finish()
        }
    }
    val onClose: () -> Unit = {
        if ((playlistPrompt.shouldLaunchQuickLaunch())) {
            val quickLaunchIntent = buildQuickLaunchIntent()
            activity?.startActivity(quickLaunchIntent)
        }
        activity?.finish()
    }
    // isLoading is the inverse of navReady, so the card reports loading exactly while the
    // placeholder branch is shown.
    ModalCard(
        onBack = onBack,
        onClose = onClose,
        isLoading = navReady.getFlag().not()
    ) {
        if(navReady.getFlag()) {
            NavHost(
                navController = navController,
                startDestination = screen.getScreen(),
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }
            ) {
                // This transition is built once per graph construction and shared by WebLogin's
                // enter and pop-enter: an 800 ms fade from fully transparent combined with a scale
                // from 95% to full size.
                val webLoginEnterTransition = fadeIn(
                    animationSpec = tween(800),
                    initialAlpha = 0.0f,
                ) + scaleIn(
                    animationSpec = tween(800),
                    initialScale = 0.95f
                )
                // Passing entry as viewModelStoreOwner scopes each view model to that
                // destination's back-stack entry, so it is cleared when the entry is popped.
                composable<ModalScreens.MotoAccountLogin> { entry ->
                    val loginViewModel = koinViewModel<LoginViewModel>(viewModelStoreOwner = entry)
                    MotoAccountLoginScreen(
                        navController = navController,
                        viewModel = loginViewModel
                    )
                }
                composable<ModalScreens.Intro> { entry ->
                    val onboardingViewModel = koinViewModel<OnboardingViewModel>(viewModelStoreOwner = entry)
                    IntroductionScreen(
                        navController = navController,
                        viewModel = onboardingViewModel
                    )
                }
                composable<ModalScreens.LinkServices> { entry ->
                    val musicServicesViewModel = koinViewModel<MusicServicesViewModel>(viewModelStoreOwner = entry)
                    // A missing arguments Bundle is replaced by an empty one, and the
                    // destination's declared NavTypes are used to decode the Bundle back into the
                    // typed route.
                    val args = entry.arguments ?: Bundle()
                    val typeMap = entry.destination.arguments.mapValues { it.value.type }
                    val screenRoute: ModalScreens.LinkServices = ModalScreens.LinkServices.serializer().decodeArguments(
                        args,
                        typeMap
                    )

                    LinkServicesScreen(
                        navController = navController,
                        viewModel = musicServicesViewModel,
                        showTitle = screenRoute.isFirstSetup
                    )
                }
                // WebLogin overrides the host's None transitions, both when pushed and when
                // returned to.
                composable<ModalScreens.WebLogin>(
                    enterTransition = { webLoginEnterTransition },
                    popEnterTransition = { webLoginEnterTransition },
                ) { entry ->
                    val parentBackStackEntry = remember(entry) {
                        // getBackStackEntry throws IllegalArgumentException when no matching route
                        // is on the stack, so the lookup first tries LinkServices with no
                        // arguments and then the form built with true. If neither is present, the
                        // second exception propagates.
                        try {
                            navController.getBackStackEntry(ModalScreens.LinkServices())
                        } catch (e: IllegalArgumentException) {
                            Log.e(LogTag.getTag(), "Catch navigation error: ${e.message}")
                            navController.getBackStackEntry(ModalScreens.LinkServices(true))
                        }
                    }
                    // Scoping to the LinkServices entry makes WebLogin share the
                    // MusicServicesViewModel instance used by LinkServicesScreen, so state set
                    // here is still there after popping back.
                    val musicServicesViewModel = koinViewModel<MusicServicesViewModel>(viewModelStoreOwner = parentBackStackEntry)
                    val args = entry.arguments ?: Bundle()
                    val typeMap = entry.destination.arguments.mapValues { it.value.type }
                    val screenRoute: ModalScreens.WebLogin = ModalScreens.WebLogin.serializer().decodeArguments(
                        args,
                        typeMap
                    )

                    WebLoginScreen(
                        viewModel = musicServicesViewModel,
                        navController = navController,
                        musicService = screenRoute.service
                    )
                }
                composable<ModalScreens.Prompt> { entry ->
                    val promptViewModel = koinViewModel<PromptViewModel>(viewModelStoreOwner = entry)
                    PromptInputScreen(
                        viewModel = promptViewModel,
                        navController = navController
                    )
                }
                composable<ModalScreens.SavePlaylist> { entry ->
                    val lorreLixViewModel = koinViewModel<LorreLixViewModel>(viewModelStoreOwner = entry)
                    SavePlaylistScreen(
                        viewModel = lorreLixViewModel,
                        navController = navController
                    )
                }
                composable<ModalScreens.Error> { entry ->
                    val startScreenViewModel = koinViewModel<StartScreenViewModel>(viewModelStoreOwner = entry)
                    val args = entry.arguments ?: Bundle()
                    val typeMap = entry.destination.arguments.mapValues { it.value.type }
                    // The decoded Error route supplies errorType, serviceName and message;
                    // serviceName is passed to ErrorScreen as trackName.
                    val screenRoute: ModalScreens.Error = ModalScreens.Error.serializer().decodeArguments(
                        args,
                        typeMap
                    )

                    ErrorScreen(
                        viewModel = startScreenViewModel,
                        errorType = screenRoute.errorType,
                        trackName = screenRoute.serviceName,
                        errorMessage = screenRoute.message,
                        navController = navController
                    )
                }
            }
        } else {
            // This placeholder is shown from the first composition until the LaunchedEffect has
            // chosen the start screen.
            ShimmerPromptInputContent()
        }
    }
}

/**
 * These accessors read and write MutableState.value. Reading value during composition subscribes
 * the caller, so setFlag(true) recomposes ModalCard and swaps in the NavHost.
 */
private fun MutableState<ModalScreens.ModalScreen>.getScreen(): ModalScreens.ModalScreen = value

private fun MutableState<ModalScreens.ModalScreen>.setScreen(screen: ModalScreens.ModalScreen) {
    value = screen
}

private fun MutableState<Boolean>.getFlag(): Boolean = value

private fun MutableState<Boolean>.setFlag(flag: Boolean) {
    value = flag
}

fun NavController.navigateIfResumed(action: NavController.() -> Unit) {
    // Runs the action only when the current entry's lifecycle is at least RESUMED. If there is no
    // current entry, the action is dropped and an error is logged.
    if (currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) == true) {
        // The action runs with this NavController as its receiver, so callers can call navigate or
        // popBackStack directly inside it.
        action.invoke(this)
    } else {
        Log.e(LogTag.getTag(), "NavController action failed due to lifecycle state")
    }
}
/**
 * This Intent targets a fixed package and action and carries a boolean extra.
 * FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, clearing the
 * target's task before it starts, and NO_ANIMATION suppresses the window transition.
 */
private fun buildQuickLaunchIntent(): Intent = Intent().apply {
    setPackage("com.motorola.uxcore")
    action = "com.motorola.uxcore.action.QUICK_LAUNCH"
    putExtra("com.motorola.uxcore.extra.EXTRA_SKIP_INVOCATION_STROKE_ANIMATION", true)
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
}
