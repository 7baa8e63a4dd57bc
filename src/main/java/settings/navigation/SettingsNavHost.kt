/*
 * Builds the settings navigation graph from serializable route objects and maps each route to its
 * screen. The settings home entry creates a LorreLixViewModel2 scoped to its own back stack entry.
 * The login, about and open source pages look up that same SettingsPage entry and ask Koin for the
 * view model against it, so all of them share one instance and its state. This only works while
 * SettingsPage sits on the back stack below them. Default transitions are switched off, and only
 * the login page animates.
 */
package settings.navigation

import about.AboutScreen
import about.OpenSourceScreen
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.lorrelix.viewmodel.LorreLixViewModel2
import org.koin.androidx.compose.koinViewModel
import settings.SettingsScreen as SettingsHomeScreen
import settings.SettingsLoginScreen

/**
 * The start destination must be one of the routes registered below; starting on a sub page leaves
 * no SettingsPage entry for its view model lookup.
 */
@Composable
fun SettingsNavHost(
    startDestination: SettingsScreen,
    navController: NavHostController,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        composable<SettingsPage> { navBackStackEntry ->
            val viewModel: LorreLixViewModel2 =
                koinViewModel(viewModelStoreOwner = navBackStackEntry)
            SettingsHomeScreen(navController, viewModel)
        }

        // The sub pages share the view model scoped to the settings page entry
        composable<SettingsLogin>(
            enterTransition = {
                scaleIn(
                    animationSpec = tween(800),
                    initialScale = 0.95f,
                ) + fadeIn(animationSpec = tween(800))
            },
            popEnterTransition = {
                scaleIn(
                    animationSpec = tween(800),
                    initialScale = 0.95f,
                ) + fadeIn(animationSpec = tween(800))
            },
        ) { navBackStackEntry ->
            val backStackEntry = remember(navBackStackEntry) {
                // Keying remember on the entry avoids repeating the lookup on every recomposition;
                // getBackStackEntry throws if no SettingsPage entry exists.
                navController.getBackStackEntry(SettingsPage)
            }
            val viewModel: LorreLixViewModel2 =
                koinViewModel(viewModelStoreOwner = backStackEntry)
            SettingsLoginScreen(navController, viewModel)
        }

        composable<AccountPage>() {
        }

        composable<AboutPage>() { navBackStackEntry ->
            val backStackEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(SettingsPage)
            }
            val viewModel: LorreLixViewModel2 =
                koinViewModel(viewModelStoreOwner = backStackEntry)
            AboutScreen(navController, viewModel)
        }

        composable<OpenSourcePage>() { navBackStackEntry ->
            val backStackEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(SettingsPage)
            }
            val viewModel: LorreLixViewModel2 =
                koinViewModel(viewModelStoreOwner = backStackEntry)
            // Unlike the about page, this screen receives only the shared view model and no
            // navigation controller.
            OpenSourceScreen(viewModel)
        }
    }
}
