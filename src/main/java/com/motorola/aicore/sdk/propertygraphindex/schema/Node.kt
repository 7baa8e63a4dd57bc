package com.motorola.aicore.sdk.propertygraphindex.schema

/**
 * A node of the property graph: its text, label and properties, and the relationships that start
 * at it.
 */
interface Node {
    val id: Long
    val text: String
    val label: Label
    val propertyKeys: Set<String>
    val relationships: List<Relationship>

    fun getProperty(key: String): Any?

    fun removeProperty(key: String): Any?
}
