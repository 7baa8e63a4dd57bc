package domain

/** A flag that can be read and switched on (app.repository2.SharedPrefsFlagRepository). */
interface ContentService {
    fun isEnabled(): Boolean

    fun enable()
}
