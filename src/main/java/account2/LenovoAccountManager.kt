/*
 * Wraps the LenovoID SDK to give the app its account features: login state, a cached short-lived
 * token, account details and the avatar. `init` must run first: it starts the SDK, writes metrics
 * settings to a content provider, registers the status broadcast receiver and resets the cached
 * state. Each status broadcast goes to `updateLoginState`, which clears the token, account info
 * and user name under `stateLock` and bumps `stateVersion`. Background loads read that version
 * before calling the SDK and store their result only if it is unchanged, so a result fetched
 * across a login change is not kept. Token access goes through `resolveToken`, which reuses the
 * cached token until `expiresAt` and otherwise fetches a new one; callback SDK calls become
 * suspend calls through `StInfoCallback` and `UkiInfoCallback`.
 */
package account2

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.util.Log

import androidx.core.content.ContextCompat

import com.lenovo.lsf.lenovoid.AccountInfo
import com.lenovo.lsf.lenovoid.LOGIN_STATUS
import com.lenovo.lsf.lenovoid.LenovoIDApi

import ai.operation.AppLogger
import accountinit.AccountEventListener
import app.account.AccountResult
import app.account.AccountSessionInfo
import app.account.TokenInfo
import app.account.TokenResult
import app.account.UserAccountInfo
import app.intent.IntentChecker
import auth.token.TokenMapper
import cache.CacheDataSource
import imaging.ImageEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

internal class LenovoAccountManager(
    private val context: Context,
    private val cacheDataSource: CacheDataSource,
    private val tokenResponseMapper: TokenMapper,
    private val intentChecker: IntentChecker,
) : AccountManager, AccountEventListener {

    /**
     * SDK account info with `userId` copied in from a separate SDK call. It is cleared on each
     * login-state reset and refilled lazily by `loadAccountInfo`.
     */
    @Volatile private var accountInfo: AccountInfo? = null
    /**
     * Name from `LenovoIDApi.getUserName`, cached by `getEmail` only once the SDK returns a
     * non-null value.
     */
    @Volatile private var userName: String? = null
    /**
     * Cached token, used only while the elapsed time is below `expiresAt`.
     */
    @Volatile private var tokenInfo: TokenInfo? = null
    /**
     * Starts at "now", so the first `resolveToken` finds the cache expired and fetches. Elapsed
     * realtime keeps expiry unaffected by wall-clock changes.
     */
    @Volatile private var expiresAt: Long = currentElapsedTime()
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val stateLock = Any()
    /**
     * Counts login-state resets. Loaders read it before SDK calls and commit their results only if
     * it has not moved since.
     */
    private var stateVersion = 0

    /**
     * Seeded from the SDK status when the object is built. `refreshLoginState` and
     * `updateLoginState` keep it current afterwards.
     */
    override val loggedIn: MutableStateFlow<Boolean> = MutableStateFlow(isLoggedIn())

    override fun observeCache() = cacheDataSource.observe()

    /**
     * Refreshes `loggedIn`, then needs a usable token before loading account info;
     * `loadAccountInfo` resolves the token again, normally hitting the cache just filled. On token
     * failure, the result is `NetworkError` or `UnknownError` when the SDK still reports online,
     * and `NotLoggedIn` otherwise.
     */
    override suspend fun getSessionInfo(): AccountResult {
        refreshLoginState()
        val tokenRes = resolveToken()
        val accountRes = if (tokenRes is TokenResult.Success) {
            val accountInfo = loadAccountInfo()
            // Falls back to an empty string, so the `userName!!` below cannot throw.
            val userName = getEmail() ?: ""
            when (accountInfo) {
                null -> {
                    Log.e(AppLogger.tag, FAIL_GET)
                    AccountResult.UnknownError
                }
                else -> {
                    val token = tokenRes.tokenInfo.lenovoIdToken
                    // The phone number is exposed only when the account reports it as bound.
                    val phoneNumber = if (accountInfo.isBinded) accountInfo.phoneNumber else null

                    val sessionInfo =
                            AccountSessionInfo(
                                    token = token,
                                    email = userName!!,
                                    userName = userName,
                                    userId = accountInfo.userId,
                                    phoneNumber = phoneNumber)
                    if (AppLogger.isDebug) {
                        Log.d(
                                AppLogger.tag,
                                "sessionInfo accountInfo.userId=${accountInfo.userId}, phoneNumber=${phoneNumber}," +
                                        "userName=${userName}, token=***")
                    }

                    AccountResult.Success(sessionInfo)
                }
            }
        } else {
            if (isLoggedIn()) {
                if (tokenRes is TokenResult.NetworkError) AccountResult.NetworkError
                else AccountResult.UnknownError
            } else {
                AccountResult.NotLoggedIn
            }
        }
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "Get session info result = $accountRes")
        }
        // Logs only whether the token is non-blank, never the token itself.
        Log.i(
                AppLogger.tag,
                "Retrieved valid session token = " +
                        "${(accountRes as? AccountResult.Success)?.sessionInfo?.token?.isNotBlank() ?: false}")

        return accountRes
    }

    /**
     * Opens the LSF registration screen in a fresh task. It returns true without checking the
     * outcome; `startActivity` throws `ActivityNotFoundException` if nothing resolves.
     */
    override suspend fun showRegisterPage(context: Context): Boolean {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "showAccountPage")
        }
        val intent = Intent()

        intent.setPackage("com.lenovo.lsf")
        intent.setAction("com.lenovo.lsf.action.USERREGISTER")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

        return true
    }

    override fun openAccountSettings() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "showAccountPage")
        }
        val intent = Intent()
        val intentCallPrcLsfActivity =
                Intent("com.motorola.cn.settingsext.LENOVO_ACCOUNT").apply {
                    setPackage("com.motorola.cn.prcsettingsext")
                    addCategory("android.intent.category.DEFAULT")
                }

        // The probe intent is used only for this check. When the PRC settings screen resolves it
        // is preferred; otherwise the LSF account settings activity is opened by explicit class
        // name.
        if (intentChecker.isIntentCallable(intentCallPrcLsfActivity)) {
            intent.setAction("com.motorola.cn.settingsext.LENOVO_ACCOUNT")
            intent.setPackage("com.motorola.cn.prcsettingsext")
            intent.addCategory("android.intent.category.DEFAULT")
        } else
            intent.setClassName(
                    "com.lenovo.lsf",
                    "com.lenovo.lsf.lenovoid.ui.AccountSettingActivity",
            )

        // `NEW_TASK` is required because the stored context need not be an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun isLenovoAppInstalled(): Boolean {
        return isLenovoAppInstalled(context)
    }

    override fun getUserName(): String = getEmail() ?: ""

    override fun currentAccountId(): String? = accountInfo?.userId

    /**
     * Any non-blank UKI error code yields an all-null result. Otherwise it returns the first name,
     * the name (empty if absent) and the account's phone number, without the bound check
     * `getSessionInfo` applies.
     */
    override suspend fun getUserAccountInfo(): UserAccountInfo {
        refreshLoginState()
        val ukiInfo = requestUkiInfo()
        val acctInfo = loadAccountInfo()

        val userName = getEmail()

        val accountInfo =
                if (ukiInfo.errorcode != null && !ukiInfo.errorcode!!.isBlank())
                        UserAccountInfo(null, null, null)
                else UserAccountInfo(ukiInfo.firstName, userName ?: "", acctInfo?.phoneNumber)

        return accountInfo
    }

    override suspend fun login(context: Context): Boolean {
        Log.i(AppLogger.tag, "LenovoID login started")
        // Suspends until `StInfoCallback` resumes with the SDK's ST info. The interactive login
        // happens inside this SDK call.
        val stInfo =
                suspendCancellableCoroutine { continuation ->
                    LenovoIDApi.getStDataInfoEx(
                            context,
                            COMPONENT,
                            StInfoCallback(continuation),
                            null,
                    )
                }
        val tokenRes = tokenResponseMapper.toTokenResult(stInfo)
        // The state is refreshed before the result is used, so `loggedIn` reflects the login
        // attempt even when the token mapping failed.
        refreshLoginState()

        return when (tokenRes) {
            is TokenResult.Success -> {
                // Caches the token and sets its expiry without bumping `stateVersion`. A login
                // broadcast arriving later will still reset it.
                setTokenInfo(tokenRes.tokenInfo)

                true
            }
            else -> false
        }
    }

    override fun init() {
        // SDK init comes first, because everything after it queries the SDK. The final
        // `updateLoginState` clears caches and starts the first avatar refresh.
        LenovoIDApi.init(context, COMPONENT) { logSdkInitialized() }
        configureMetricsProvider()
        registerAccountReceiver()
        updateLoginState(isLoggedIn())
    }

    /**
     * If the caller is cancelled before the SDK answers, the callback's `isActive` check turns the
     * late result into a no-op.
     */
    private suspend fun requestUkiInfo() = suspendCancellableCoroutine { continuation ->
        LenovoIDApi.getUkiInfo(context, UkiInfoCallback(continuation), COMPONENT)
    }

    /**
     * Returns the cached name, otherwise asks the SDK and caches a non-null answer. It logs an
     * error and returns null when neither has one.
     */
    private fun getEmail(): String? {
        return userName
                ?: LenovoIDApi.getUserName(context)?.also {
                    userName = it
                    if (AppLogger.isDebug) {
                        Log.d(AppLogger.tag, "Email retrieved successfully.")
                    }
                }
                    ?: run {
                        Log.e(AppLogger.tag, "No email available.")
                        null
                    }
    }

    private fun logSdkInitialized() {
        if (AppLogger.isDebug) Log.d(AppLogger.tag, "LenovoIDSdk initialized successfully")
    }

    /**
     * Returns true only if the LSF package is installed and its application is enabled. A missing
     * package is caught and reported as false.
     */
    private fun isLenovoAppInstalled(context: Context): Boolean {
        return try {
            val packageInfo =
                    context.packageManager.getPackageInfo(
                            LENOVO_LSF_PACKAGE,
                            PackageManager.GET_SIGNING_CERTIFICATES,
                    )
            packageInfo != null && packageInfo.applicationInfo?.enabled ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(AppLogger.tag, "check lenovo account sso login failed: ${e.message}")
            false
        }
    }

    /**
     * Only `ONLINE` counts as logged in. Every call queries the SDK and logs the result.
     */
    override fun isLoggedIn(): Boolean =
            (LenovoIDApi.getStatus(context) == LOGIN_STATUS.ONLINE).also {
                Log.i(AppLogger.tag, "Moto account state = $it")
            }

    /**
     * Publishes the state first, then clears all cached session data under the lock.
     * `setTokenInfo` locks `stateLock` again, which JVM monitors allow because they are reentrant.
     */
    private fun updateLoginState(value: Boolean) {
        this.loggedIn.value = value
        synchronized(stateLock) {
            // The bump makes loads already in flight drop their results instead of storing data
            // from the previous session.
            stateVersion++
            setTokenInfo(null)
            accountInfo = null
            userName = null
        }
        refreshAvatar()
    }

    private fun registerAccountReceiver() {
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "Registering LenovoID Broadcast")
        }

        val filter =
                IntentFilter().apply {
                    addAction("com.lenovo.lsf.user.LENOVOUSER_STATUS")
                    addAction("com.lenovo.lsf.sdk.LENOVOUSER_STATUS")
                    addAction("android.intent.action.LENOVOUSER_STATUS")
                    addAction("com.lenovo.lsf.action.LENOVOUSER_STATUS")
                }

        // Exported because the status broadcasts are sent by another package.
        ContextCompat.registerReceiver(
                context,
                accountReceiver,
                filter,
                ContextCompat.RECEIVER_EXPORTED,
        )
    }

    /**
     * Fire-and-forget: loads the cache, then, only when logged in, fetches UKI info and saves the
     * encoded avatar (null when UKI has none). On failure the cached avatar is left untouched.
     */
    private fun refreshAvatar() {
        coroutineScope.launch {
            cacheDataSource.load()
            if (!loggedIn.value) return@launch

            if (AppLogger.isDebug) Log.d(AppLogger.tag, "reloadUserAvatar")
            val ukiInfo = requestUkiInfo()
            if (ukiInfo.isSuccess) {
                cacheDataSource.saveAvatar(ukiInfo.avatar?.let { ImageEncoder.encode(it) })
            } else {
                Log.e(AppLogger.tag, "Error in fetching ukiInfo, ErrorCode: ${ukiInfo.errorcode}")
            }
        }
    }

    private suspend fun fetchStInfo(): TokenResult =
            withContext(Dispatchers.Default) {
                // Synchronous SDK overload, kept off the caller's thread by the Default
                // dispatcher.
                val stInfo = LenovoIDApi.getStDataInfoEx(context, COMPONENT)
                if (AppLogger.isDebug)
                        Log.d(
                                AppLogger.tag,
                                "lenovoAccountManager stInfo.errorCode=${stInfo.errorCode}" +
                                        "stInfo.token=***stInfo.stTTL=${stInfo.stTTL}",
                        )
                tokenResponseMapper.toTokenResult(stInfo)
            }

    private fun refreshLoginState() {
        loggedIn.value = isLoggedIn()
    }

    private fun setTokenInfo(info: TokenInfo?) {
        // Token and expiry are written together under the lock so they stay consistent with each
        // other.
        synchronized(stateLock) {
            tokenInfo = info
            updateExpiry(info)
        }
    }

    // The cached token is treated as expired a little before its TTL runs out.
    private fun updateExpiry(info: TokenInfo?) {
        // Example: a TTL of 3600 s sets expiry to now + (3600 − 30) × 1000 = now + 3,570,000 ms. A
        // TTL of 30 s or less, or a null token, puts expiry at or before now, so the next
        // `resolveToken` fetches.
        expiresAt =
                if (info != null) {
                    currentElapsedTime() + (info.tokenTTL - FORCED_REFRESH_PERIOD_S) * 1000L
                } else {
                    currentElapsedTime()
                }
    }

    private fun configureMetricsProvider() {
        val values =
                ContentValues().apply {
                    put("environment", "DEVELOPMENT")
                    put("metrics_enabled", false)
                }
        val uri = Uri.parse(buildMetricsUri(context))
        val insertedUri = context.contentResolver.insert(uri, values)
        if (AppLogger.isDebug) Log.d(AppLogger.tag, "inserted uri authority: ${insertedUri?.authority}")
    }

    private fun buildMetricsUri(context: Context) = "content://${context.packageName}.$METRICS"

    private fun currentElapsedTime() = SystemClock.elapsedRealtime()

    /**
     * Returns the cached info when present. Otherwise it resolves a token, then fetches the user
     * id and the account info with it.
     */
    private suspend fun loadAccountInfo(): AccountInfo? {
        accountInfo?.let {
            return it
        }
        // The version is read before any SDK work so that a reset during those calls can be
        // detected.
        val version = synchronized(stateLock) { stateVersion }
        withContext(Dispatchers.Default) {
            val tokenRes = resolveToken()
            if (tokenRes is TokenResult.Success) {
                val token = tokenRes.tokenInfo.lenovoIdToken
                val lenovoUserId = LenovoIDApi.getUserId(context, token, COMPONENT)
                val lenovoAccountInfo = LenovoIDApi.getAccountInfo(context, token, COMPONENT)

                when {
                    // Either call returning null, or either reporting an error message, counts as
                    // a failure.
                    lenovoAccountInfo == null ||
                            lenovoUserId == null ||
                            !lenovoAccountInfo.errorMessage.isNullOrEmpty() ||
                            !lenovoUserId.errorMessage.isNullOrEmpty() -> {
                        Log.e(
                                AppLogger.tag,
                                "get account info failed ${lenovoAccountInfo?.errorMessage}, ${lenovoUserId?.errorMessage}",
                        )
                        // Failure clears the cache without a version check.
                        accountInfo = null
                    }
                    else -> synchronized(stateLock) {
                        // A stale result is dropped, so this method then returns whatever the
                        // field holds after the reset, normally null.
                        if (version == stateVersion) {
                            accountInfo =
                                    lenovoAccountInfo.apply { userId = lenovoUserId.userId }.also {
                                        if (AppLogger.isDebug) Log.d(AppLogger.tag, "get account info success")
                                    }
                        }
                    }
                }
            }
        }
        return accountInfo
    }

    private val accountReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    Log.e(AppLogger.tag, "Received a LenovoID broadcast $intent")
                    when (intent?.action) {
                        "com.lenovo.lsf.user.LENOVOUSER_STATUS",
                        "com.lenovo.lsf.sdk.LENOVOUSER_STATUS",
                        "android.intent.action.LENOVOUSER_STATUS",
                        "com.lenovo.lsf.action.LENOVOUSER_STATUS" -> {
                            // Both known statuses and any other value end in re-querying the SDK.
                            // The extra only changes what gets logged.
                            val status = intent.getStringExtra("status")
                            Log.e(AppLogger.tag, "Received lenovoId auth broadcast $status $intent")
                            val loggedIn =
                                    when (status) {
                                        "1" -> {
                                            val state = isLoggedIn()
                                            Log.i(AppLogger.tag, "Received lenovoId logout broadcast")
                                            state
                                        }
                                        "2" -> {
                                            val state = isLoggedIn()
                                            Log.i(AppLogger.tag, "Received lenovoId login broadcast")
                                            state
                                        }
                                        else -> isLoggedIn()
                                    }
                            // Every matching broadcast resets cached data and restarts the avatar
                            // refresh, even when the login state did not change.
                            updateLoginState(loggedIn)
                        }
                    }
                }
            }

    private suspend fun resolveToken(): TokenResult {
        // Before expiry no fetch happens. A missing token gives `UnknownError` while online and
        // `Unauthorized` otherwise.
        return if (currentElapsedTime() < expiresAt) {
            tokenInfo?.let {
                TokenResult.Success(it)
            } ?: if (isLoggedIn()) {
                TokenResult.UnknownError
            } else {
                TokenResult.Unauthorized
            }
        } else {
            refreshLoginState()
            // Read before the fetch. A successful token is returned to the caller either way, but
            // it is cached only if no reset happened meanwhile.
            val version = synchronized(stateLock) { stateVersion }
            fetchStInfo().also { tokenRes ->
                when (tokenRes) {
                    is TokenResult.Success -> synchronized(stateLock) {
                        if (version == stateVersion) {
                            setTokenInfo(tokenRes.tokenInfo)
                        }
                    }
                    else -> {
                        // On failure the token is dropped, and the full reset bumps the version
                        // and triggers another avatar refresh.
                        setTokenInfo(null)
                        updateLoginState(isLoggedIn())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Component id passed to every LenovoID SDK call.
         */
        private const val COMPONENT = "com.motorola.welvozo"
        private const val LENOVO_LSF_PACKAGE = "com.lenovo.lsf"
        private const val FAIL_GET = "get account failed"
        /**
         * Safety margin in seconds subtracted from each token TTL.
         */
        private const val FORCED_REFRESH_PERIOD_S = 30
        /**
         * Authority suffix appended to the package name in `buildMetricsUri`.
         */
        private const val METRICS = "metrics.provider"
    }
}
