/*
 * Provides the account destination's content. Koin supplies a LoginViewModel scoped to the back
 * stack entry, so it lives while that destination stays on the stack, and AccountScreen receives
 * it.
 */
package settings.navigation

import account.AccountScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.koin.androidx.compose.koinViewModel
import app.lorrelix.viewmodel.LoginViewModel

object SettingsNavHostComposables {
    val AccountNavHost: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val viewModel = koinViewModel<LoginViewModel>(
            viewModelStoreOwner = backStackEntry
        )
        AccountScreen(
            viewModel = viewModel
        )
    }
}
