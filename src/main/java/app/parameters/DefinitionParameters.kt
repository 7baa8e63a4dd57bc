/*
 * Holds an ordered list of values and hands them out by requested class, depending on indexFirst:
 * positionally through a cursor, by first instance anywhere in the list, or positionally with a
 * list-wide fallback.
 */
package app.parameters

import kotlin.reflect.KClass

open class DefinitionParameters(
    _values: MutableList<Any> = mutableListOf(),
    private val indexFirst: Boolean? = null
) {
    private var currentIndex = 0
    /**
     * The caller's list is used as given, so addValue also changes that list.
     */
    val values: MutableList<Any> = _values

    fun addValue(value: Any):DefinitionParameters{
        values.add(value)
        return this
    }

    private fun findFirstMatch(clazz: KClass<*>):Any? {
        return values.firstOrNull(clazz::isInstance)
    }

    private fun findIndexedMatch(clazz: KClass<*>): Any? {
        val value = values[currentIndex]
        return if (clazz.isInstance(value)) {
            value.also { advanceIndex() }
        } else {
            null
        }
    }

    open fun resolve(clazz: KClass<*>):Any?{
        return when{
            // This guard matters because the indexed read would fail on an empty list.
            values.isEmpty() -> null
            indexFirst==null -> {
                findIndexedMatch(clazz) ?: findFirstMatch(clazz)
            }

            indexFirst ->{
                findIndexedMatch(clazz)
            }

            else -> {
                findFirstMatch(clazz)
            }
        }
    }

    fun advanceIndex(){
        // The cursor stops at the last element: with [1, "a"] and indexFirst null, resolving Int,
        // then String twice, returns 1, "a", "a".
        if (currentIndex< values.lastIndex) {
            currentIndex += 1
        }
    }

    override fun toString(): String {
        return "DefinitionParameters${values.toList()}"
    }
}
