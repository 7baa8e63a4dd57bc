package collections

/** Read-only lists for the analytics key tables. */
object Lists {
    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> listOfSingle(item: T): List<T> = listOf(item)
}
