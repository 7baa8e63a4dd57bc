/*
 * Sets up a session in two steps under one mutex: it loads the account and keeps its session
 * token, then authenticates the device with that token unless an auth token is already stored. The
 * token is cached in memory, so later initialize calls skip the account load once one has
 * succeeded. The account id is read live from the account manager each time.
 */
package app.session

import account2.AccountManager
import ai.operation.AppLogger
import android.util.Log
import app.account.AccountResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository.AuthRepository

class SessionManager(
    private val accountManager: AccountManager,
    private val authenticationTokenDataSource: datasource.AuthenticationTokenDataSource,
    private val authRepository: AuthRepository,
) {
    /**
     * Serializes initialize so concurrent callers cannot load the account or authenticate at the
     * same time.
     */
    private val mutex = Mutex()

    var sessionToken: String? = null
        private set

    val accountId: String?
        get() = accountManager.currentAccountId()

    suspend fun initialize() {
        mutex.withLock {
            if (AppLogger.isDebugEnabled) {
                Log.d(AppLogger.tag, "Loading initial session data.")
            }
            // The account load must run first, because device authentication needs the session
            // token it sets.
            loadLenovoSession()
            performDeviceAuthentication()
        }
    }

    private suspend fun loadLenovoSession() {
        if (sessionToken != null) {
            if (AppLogger.isDebugEnabled) {
                Log.d(AppLogger.tag, "Lenovo session already loaded.")
            }
            return
        }

        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "Loading Lenovo session...")
        }
        val accountResult = accountManager.loadAccount()

        // A NotLoggedIn or other result leaves sessionToken null, so the next initialize tries the
        // load again.
        when (accountResult) {
            is AccountResult.Success -> {
                if (AppLogger.isDebugEnabled) {
                    Log.d(AppLogger.tag, "Successfully loaded Lenovo session.")
                }
                sessionToken = accountResult.sessionInfo.token
                authenticationTokenDataSource.saveAccountId(accountResult.sessionInfo.token)
            }
            is AccountResult.NotLoggedIn -> {
                Log.w(AppLogger.tag, "User not logged in.")
            }
            else -> {
                Log.e(AppLogger.tag, "Some unmapped error occurred. $accountResult.e")
            }
        }
    }

    private suspend fun performDeviceAuthentication() {
        val existingToken = readAuthToken()
        // A blank stored token counts as missing, so authentication runs again.
        if (existingToken != null && !existingToken.isBlank()) {
            if (AppLogger.isDebugEnabled) {
                Log.d(AppLogger.tag, "Device authentication not needed: token already present.")
            }
            return
        }

        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "Performing device authentication...")
        }
        val lenovoToken = sessionToken
        // If the account load failed, authentication is skipped and initialize still returns
        // normally.
        if (lenovoToken == null) {
            Log.e(AppLogger.tag, "Failed to perform authentication: missing Lenovo token.")
            return
        }

        authRepository.authenticate(lenovoToken)
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "Device authentication completed.")
        }
    }

    private fun readAuthToken(): String? {
        return authenticationTokenDataSource.getAuthToken()
    }

    /**
     * Returns the first value emitted by the account flow, suspending until one arrives.
     */
    suspend fun fetchAccount() = accountManager.accountFlow().first()
}
