package cache

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the account's avatar (a Base64 image) in preferences and offers it as a flow; [load] reads
 * the stored value into the flow.
 */
class CacheDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("account_cache", Context.MODE_PRIVATE)
    private val avatar = MutableStateFlow<String?>(null)

    fun observe(): StateFlow<String?> = avatar

    fun load() {
        avatar.value = prefs.getString(KEY_AVATAR, null)
    }

    fun saveAvatar(value: String?) {
        prefs.edit().putString(KEY_AVATAR, value).apply()
        avatar.value = value
    }

    private companion object {
        const val KEY_AVATAR = "avatar"
    }
}
