/*
 * Screen state for the account view, whose defaults describe a logged-out user with nothing
 * loaded.
 */
package account

import android.graphics.Bitmap
import app.account.AccountSessionInfo
import app.account.UserAccountInfo

data class AccountUiState(
    val isUserLoggedIn: Boolean = false,
    val userAvatar: Bitmap? = null,
    val userInfo: UserAccountInfo? = null,
    val sessionInfo: AccountSessionInfo? = null
)
