/*
 * Holds two composable lambdas: one shows the modal navigation host with a remembered controller,
 * and the other wraps it in the app theme.
 */
package modal

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.theme.LorreLixTheme
import ui.modal.navigation.ModalNavHost

internal object ComposableSingletons {
    val navHostContent: @Composable () -> Unit = {
        ModalNavHost(rememberNavController())
    }

    val themedContent: @Composable () -> Unit = {
        LorreLixTheme(content = navHostContent)
    }
}
