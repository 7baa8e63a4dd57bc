/*
 * Shared JSON key names, plus a check that every required parameter is filled.
 */
@file:JvmName("DialogueDataKt")

package com.motorola.aicore.sdk.actionsearch

const val KEY_NAME = "name"
const val KEY_VERSION = "version"
const val KEY_DESCRIPTION = "description"

const val KEY_DATA = "data"

fun isParametersFull(parameters: List<Parameter>): Boolean {
    parameters.forEach {
        // Any required parameter whose value is null or empty makes the check return false;
        // optional parameters are ignored, and an empty list returns true.
        if (it.value.isNullOrEmpty() && it.required) {
            return false
        }
    }

    return true
}
