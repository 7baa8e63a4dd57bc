package auth.token

import android.util.Log
import ai.operation.AppLogger
import app.account.TokenInfo
import app.account.TokenResult
import com.lenovo.lsf.lenovoid.STInfo

class TokenMapper {
    /**
     * Maps the STInfo from the lenovo id library to a TokenResult object
     *
     * @param stInfo the STInfo object from Lenovo Id Library
     * @return the mapped TokenResult object
     */
    fun toTokenResult(stInfo: STInfo): TokenResult {
        if (stInfo.isStinfo) {
            if (AppLogger.isEnabled())
                Log.d(AppLogger.tag(), "Lenovo id token retrieved expires in ${stInfo.stTTL} seconds.")

            val tokenInfo = TokenInfo(
                stInfo.st,
                stInfo.stTTL?.toLongOrNull() ?: (30L * 60L))

            return TokenResult.Success(tokenInfo)
        }

        // This error log is written even when AppLogger is disabled.
        Log.e(AppLogger.tag(), "Failed to retrieve the token - ${stInfo.errorCode}")
        // Any error code other than these two maps to UnknownError.
        return when (stInfo.errorCode) {
            "USS-C0203" -> TokenResult.NetworkError

            "USS-C0202" -> TokenResult.Unauthorized

            else -> TokenResult.UnknownError
        }
    }

    companion object
}
