package com.motorola.aicore.sdk.propertygraphindex.schema

/**
 * Kind of a node or of a relationship in the property graph; sent to the service by its name.
 */
data class Label(val name: String)
