/*
 * Keeps the account id, auth token and attestation token in one SharedPreferences file whose keys
 * and values are both encrypted, and serves them through the AuthenticationTokenDataSource
 * interface. Each value has a get that returns null when absent, a save that overwrites the stored
 * value, and a clear that removes only its own key. Every write goes through the KTX edit block,
 * which applies asynchronously by default.
 */
package app.auth.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import datasource.AuthenticationTokenDataSource

class EncryptedTokenStore(context: Context) : AuthenticationTokenDataSource {
    /**
     * The master key is built under the AES256_GCM scheme and is used only to create the encrypted
     * preferences below.
     */
    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Preference names use AES256_SIV, which is deterministic, so the same key name always finds
     * the same stored entry. Values use AES256_GCM.
     */
    private var preferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        PREFS_FILE,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )


    override fun getAccountId(): String? {
        return preferences.getString(KEY_ACCOUNT_ID, null)
    }

    /**
     * The parameter is stored under the account id key even though it is named token.
     */
    override fun saveAccountId(token: String) {
        preferences.edit {
            putString(KEY_ACCOUNT_ID, token)
        }
    }

    override fun clearAccountId() {
        preferences.edit {
            remove(KEY_ACCOUNT_ID)
        }
    }

    override fun getAuthToken() : String? {
        return preferences.getString(KEY_AUTH_TOKEN, null)
    }

    override fun getAttestationToken() : String? {
        return preferences.getString(KEY_ATTESTATION, null)
    }

    override fun saveAttestationToken(token: String) {
        preferences.edit {
            putString(KEY_ATTESTATION, token)
        }
    }

    override fun clearAttestationToken() {
        preferences.edit {
            remove(KEY_ATTESTATION)
        }
    }

    override fun clearAuthToken() {
        preferences.edit {
            remove(KEY_AUTH_TOKEN)
        }
    }

    override fun saveAuthToken(token: String) {
        preferences.edit {
            putString(KEY_AUTH_TOKEN, token)
        }
    }

    companion object {
        private const val PREFS_FILE = "auth_tokens_prefs"
        private const val KEY_ATTESTATION = "attestation_v2"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_ACCOUNT_ID = "lenovo_id"
    }
}
