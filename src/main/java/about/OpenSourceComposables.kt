/*
 * Exposes two composable lambdas for the open-source screen, each built through a private object's
 * invoke. One is a back arrow with its own test tag. The other is license content loaded from a
 * named HTML file.
 */
package about

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.textcontainer.BackArrow

object OpenSourceComposables {
    internal val backKeyLambda: @Composable () -> Unit = {
        OpenSourceBackKeyLambda()
    }

    internal val licensesLambda: @Composable () -> Unit = {
        LicensesLambda()
    }

    private object OpenSourceBackKeyLambda {
        @Composable
        operator fun invoke() {
            BackArrow(modifier = Modifier.testTag("open_source_back_key"))
        }
    }

    private object LicensesLambda {
        @Composable
        operator fun invoke() {
            OpenSourceContent("playlist_licenses.html")
        }
    }
}
