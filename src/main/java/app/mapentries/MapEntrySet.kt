/*
 * Mutable set of map entries whose membership test is routed to the subclass's containsEntry
 * check.
 */
package app.mapentries

internal abstract class MapEntrySet : AbstractMutableSet<Map.Entry<*, *>>() {
    final override operator fun contains(element: Map.Entry<*, *>): Boolean = containsEntry(element)
    abstract override fun remove(element: Map.Entry<*, *>): Boolean
    abstract fun containsEntry(element: Map.Entry<*, *>): Boolean
}
