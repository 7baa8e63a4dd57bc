/*
 * Stand-in of the device vendor's account SDK `com.lenovo.lsf.lenovoid` (a sign-in service that no
 * registry serves). Only the members the app calls. The account itself is kept by [LsfAccountStore],
 * which plays the vendor's account app: it starts signed out, the interactive token request signs
 * one account in, and signing out ends it; both send the status broadcasts the app listens for.
 */
package com.lenovo.lsf.lenovoid

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

enum class LOGIN_STATUS { ONLINE, OFFLINE }

/** Answer of a token request: the token (`st`) and its time to live in seconds, or an error code. */
class STInfo(val isStinfo: Boolean, val st: String, val stTTL: String?, val errorCode: String?)

/** Profile of the signed-in account; a non-blank [errorcode] marks a failure. */
class UkiInfo(
    val firstName: String?,
    val lastName: String?,
    val avatar: Bitmap?,
    val gender: String?,
    val errorcode: String?,
) {
    val isSuccess: Boolean get() = errorcode.isNullOrBlank()
}

/** Account details (and the user id lookup) for a token; a non-empty [errorMessage] marks a failure. */
class AccountInfo(
    val isBinded: Boolean,
    val phoneNumber: String?,
    var userId: String?,
    val errorMessage: String?,
)

fun interface OnSTInfoListener { fun onFinished(info: STInfo) }

fun interface OnUkiInfoListener { fun onResult(info: UkiInfo) }

object LenovoIDApi {
    @JvmStatic
    fun init(context: Context, component: String, onInitFinished: () -> Unit) {
        LsfAccountStore.register(component)
        onInitFinished()
    }

    @JvmStatic
    fun getStatus(context: Context): LOGIN_STATUS =
        if (LsfAccountStore.account(context) != null) LOGIN_STATUS.ONLINE else LOGIN_STATUS.OFFLINE

    @JvmStatic
    fun getUserName(context: Context): String? = LsfAccountStore.account(context)?.email

    /** Interactive request: signs the account in when signed out, then hands out its token. */
    @JvmStatic
    fun getStDataInfoEx(context: Context, component: String, listener: OnSTInfoListener, options: Bundle?) {
        if (LsfAccountStore.account(context) == null) LsfAccountStore.signIn(context)
        listener.onFinished(getStDataInfoEx(context, component))
    }

    /** Silent request: the token of the signed-in account, renewed when expired; an error when signed out. */
    @JvmStatic
    fun getStDataInfoEx(context: Context, component: String): STInfo {
        val token = LsfAccountStore.token(context) ?: return STInfo(false, "", null, LsfAccountStore.ERROR_NOT_LOGGED_IN)
        val ttl = (token.expiresAt - System.currentTimeMillis()) / 1000
        return STInfo(true, token.value, ttl.toString(), null)
    }

    @JvmStatic
    fun getUkiInfo(context: Context, listener: OnUkiInfoListener, component: String) {
        val account = LsfAccountStore.account(context)
        listener.onResult(
            if (account == null) UkiInfo(null, null, null, null, LsfAccountStore.ERROR_NOT_LOGGED_IN)
            else UkiInfo(account.firstName, account.lastName, null, null, null)
        )
    }

    @JvmStatic
    fun getUserId(context: Context, token: String, component: String): AccountInfo? {
        val account = LsfAccountStore.accountFor(context, token)
            ?: return AccountInfo(false, null, null, LsfAccountStore.ERROR_BAD_TOKEN)
        return AccountInfo(false, null, account.userId, null)
    }

    @JvmStatic
    fun getAccountInfo(context: Context, token: String, component: String): AccountInfo? {
        val account = LsfAccountStore.accountFor(context, token)
            ?: return AccountInfo(false, null, null, LsfAccountStore.ERROR_BAD_TOKEN)
        return AccountInfo(account.phoneNumber != null, account.phoneNumber, null, null)
    }
}
