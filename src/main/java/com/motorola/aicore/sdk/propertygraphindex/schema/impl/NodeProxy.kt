/*
 * Implements a graph node in memory, holding its properties in insertion order and its outgoing
 * relationships in a mutable list.
 */
package com.motorola.aicore.sdk.propertygraphindex.schema.impl

import com.motorola.aicore.sdk.propertygraphindex.schema.Label
import com.motorola.aicore.sdk.propertygraphindex.schema.Node
import com.motorola.aicore.sdk.propertygraphindex.schema.Relationship
import java.util.concurrent.atomic.AtomicLong

/**
 * The node a NodeBuilder creates; each one gets the next id of this process.
 */
class NodeProxy(override val text: String, override val label: Label) : Node {

    /**
     * Ids come from one AtomicLong shared by all instances, so the first node gets 1 and ids stay
     * unique across threads.
     */
    override val id: Long = nextId.incrementAndGet()

    private val properties = linkedMapOf<String, Any?>()

    override val relationships: MutableList<Relationship> = mutableListOf()

    override val propertyKeys: Set<String>
        get() = properties.keys

    override fun getProperty(key: String): Any? = properties[key]

    override fun removeProperty(key: String): Any? = properties.remove(key)

    private companion object {
        val nextId = AtomicLong()
    }
}
