/*
 * Stand-in of the vendor's account app behind the account SDK stand-in ([LenovoIDApi]): keeps the
 * one device account and its token (with an expiry) in the app's own preferences, and sends the
 * account status broadcasts ("status" 2 = signed in, 1 = signed out) on sign-in and sign-out.
 */
package com.lenovo.lsf.lenovoid

import android.content.Context
import android.content.Intent
import java.security.SecureRandom
import java.util.UUID

object LsfAccountStore {
    const val ERROR_NOT_LOGGED_IN = "USS-C0202"
    const val ERROR_BAD_TOKEN = "USS-C0400"
    const val STATUS_ACTION = "com.lenovo.lsf.user.LENOVOUSER_STATUS"
    /** Lifetime of a token, in seconds. */
    var tokenTtlSeconds = 3600L

    class Account(val email: String, val userId: String, val firstName: String, val lastName: String, val phoneNumber: String?)
    class Token(val value: String, val expiresAt: Long)

    private val components = mutableSetOf<String>()

    fun register(component: String) { components += component }

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences("lsf_account_standin", Context.MODE_PRIVATE)

    fun account(context: Context): Account? {
        val p = prefs(context)
        val userId = p.getString("user_id", null) ?: return null
        return Account(p.getString("email", "")!!, userId, p.getString("first", "")!!, p.getString("last", "")!!, null)
    }

    /** Signs the device's one account in with a fresh token and announces it. */
    fun signIn(context: Context) {
        prefs(context).edit()
            .putString("user_id", UUID.randomUUID().toString())
            .putString("email", "owner@device.example")
            .putString("first", "Device")
            .putString("last", "Owner")
            .commit()
        newToken(context)
        broadcast(context, "2")
    }

    /** Ends the session: the account and its token are gone. */
    fun signOut(context: Context) {
        prefs(context).edit().clear().commit()
        broadcast(context, "1")
    }

    /** The valid token of the signed-in account; an expired one is replaced. Null when signed out. */
    fun token(context: Context): Token? {
        if (account(context) == null) return null
        val p = prefs(context)
        val value = p.getString("token", null)
        val expiresAt = p.getLong("expires_at", 0)
        return if (value != null && expiresAt > System.currentTimeMillis()) Token(value, expiresAt) else newToken(context)
    }

    /** The account a token belongs to, or null when the token is unknown or expired. */
    fun accountFor(context: Context, token: String): Account? {
        val p = prefs(context)
        if (token != p.getString("token", null) || p.getLong("expires_at", 0) <= System.currentTimeMillis()) return null
        return account(context)
    }

    /** Makes the current token expire now (a user or test may age it). */
    fun expireToken(context: Context) { prefs(context).edit().putLong("expires_at", 0).commit() }

    private fun newToken(context: Context): Token {
        val bytes = ByteArray(24).also { SecureRandom().nextBytes(it) }
        val token = Token(bytes.joinToString("") { "%02x".format(it) }, System.currentTimeMillis() + tokenTtlSeconds * 1000)
        prefs(context).edit().putString("token", token.value).putLong("expires_at", token.expiresAt).commit()
        return token
    }

    private fun broadcast(context: Context, status: String) {
        context.sendBroadcast(Intent(STATUS_ACTION).putExtra("status", status))
    }
}
