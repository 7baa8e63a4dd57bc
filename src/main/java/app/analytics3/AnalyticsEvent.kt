package app.analytics3

/**
 * A set of usage counters kept between two check-ins. The stores give their values either as
 * [all] or as [getPersistedData]; each default reads the other, so a store overrides one of them.
 */
interface AnalyticsEvent {
    val name: String

    val all: Map<String, Any?> get() = getPersistedData()

    fun getPersistedData(): Map<String, Any?> = all

    fun hasValuableData(): Boolean = all.values.any { it != null }

    fun clearPersistedData()

    /** True when the store holds something worth sending. */
    fun hasPendingData(): Boolean = hasValuableData()

    /** The values to send, by key; keys without a value are left out. */
    @Suppress("UNCHECKED_CAST")
    fun collect(): Map<String, Any> = all.filterValues { it != null } as Map<String, Any>

    /** Drops the values once they are sent or flushed. */
    fun reset() = clearPersistedData()
}
