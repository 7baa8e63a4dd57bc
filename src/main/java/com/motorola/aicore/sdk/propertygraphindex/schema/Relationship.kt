package com.motorola.aicore.sdk.propertygraphindex.schema

/**
 * A typed edge from [startNode] to [endNode], with its own properties.
 */
interface Relationship {
    val type: Label
    val startNode: Node
    val endNode: Node
    val propertyKeys: Set<String>

    fun getProperty(key: String): Any?
}
