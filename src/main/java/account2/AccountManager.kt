package account2

import android.content.Context
import app.account.AccountResult
import app.account.UserAccountInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The device account as the app sees it: sign-in state, the account's session token and details.
 * [LenovoAccountManager] implements it over the vendor's account SDK. The default members are the
 * names the callers use for the same calls.
 */
interface AccountManager {
    val loggedIn: StateFlow<Boolean>

    /** The cached avatar (Base64 image), null when there is none. */
    fun observeCache(): Flow<String?>

    suspend fun getSessionInfo(): AccountResult

    suspend fun showRegisterPage(context: Context): Boolean

    /** Opens the account app's settings, where the user signs out. */
    fun openAccountSettings()

    fun isLenovoAppInstalled(): Boolean

    fun getUserName(): String

    suspend fun getUserAccountInfo(): UserAccountInfo

    suspend fun login(context: Context): Boolean

    /** Sets up the SDK and the listening to account status changes (see AccountEventListener). */
    fun init()

    /** The account's user id once the account details were loaded. */
    fun currentAccountId(): String?

    fun isLoggedIn(): Boolean = loggedIn.value
    fun isSignedIn(): Boolean = loggedIn.value
    fun observeSignedIn(): Flow<Boolean> = loggedIn
    fun authState(): Flow<Boolean> = loggedIn
    fun loginState(): Flow<Boolean> = loggedIn
    fun accountStatusFlow(): Flow<Boolean> = loggedIn
    fun accountFlow(): Flow<Boolean> = loggedIn
    fun observeUsage(): Flow<String?> = observeCache()
    fun avatarUrl(): Flow<String?> = observeCache()
    fun signOut() = openAccountSettings()
    suspend fun signIn(context: Context): Boolean = showRegisterPage(context)
    suspend fun signUp(context: Context): Boolean = login(context)
    suspend fun loadAccount(): AccountResult = getSessionInfo()
    suspend fun getAccount(): AccountResult = getSessionInfo()
    suspend fun fetchAccount(): AccountResult = getSessionInfo()
    suspend fun fetchAccountResult(): AccountResult = getSessionInfo()
    suspend fun fetchSessionInfo(): AccountResult = getSessionInfo()
    suspend fun fetchStatus(): UserAccountInfo = getUserAccountInfo()
    suspend fun fetchUserInfo(): UserAccountInfo = getUserAccountInfo()
    suspend fun fetchUserAccountInfo(): UserAccountInfo = getUserAccountInfo()
    /** Opens the account app, where an expired sign-in is renewed; [isAuthorized] tells the outcome. */
    fun authorize() = openAccountSettings()
    fun isAuthorized(): Flow<Boolean> = loggedIn
}
