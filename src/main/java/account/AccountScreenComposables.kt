/*
 * Supplies ready-made composable lambdas for the account screen, one for its back control and one
 * for previews.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.account.UserAccountInfo
import app.ui.textcontainer.BackArrow

object AccountScreenComposables {

    /**
     * The test tag lets UI tests find the back arrow.
     */
    val backKeyLambda : @Composable () -> Unit = {
        BackArrow(
            modifier = Modifier
                .testTag("account_back_key")
        )
    }

    /**
     * Shows a logged-out state that still carries user info, with a no-op edit handler.
     */
    val previewLambda : @Composable () -> Unit = {
        AccountContent(
            uiState = AccountUiState(
                isUserLoggedIn = false, userInfo = UserAccountInfo("User name","emailadress@mailprovider.com")
            ),
            onEditClick = {}
        )
    }
}
