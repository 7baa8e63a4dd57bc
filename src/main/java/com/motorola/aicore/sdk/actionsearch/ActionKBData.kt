/*
 * Holds one action record; userInput lies outside the constructor, so equals, copy and toString
 * ignore it.
 */
package com.motorola.aicore.sdk.actionsearch

data class ActionKBData(
    val id: String,
    val version: String,
    val name: String,
    val description: String,
    var parameters: List<Parameter>,
    var isParamsFull: Boolean,
    var score: Double,
    var useCount: Int,
    val data: String
) {
    lateinit var userInput: String
}
