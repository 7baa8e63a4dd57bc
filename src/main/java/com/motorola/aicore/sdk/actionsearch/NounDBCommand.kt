/*
 * Command name strings for noun store operations (insert, update, remove, get, find, get all,
 * clear, and translate with nouns), held as compile-time constants.
 */
package com.motorola.aicore.sdk.actionsearch

object NounDBCommand {

    const val INSERT_NOUNS = "insert_nouns"

    const val UPDATE_NOUNS = "update_nouns"

    const val REMOVE_NOUNS = "remove_nouns"

    const val GET_NOUNS = "get_nouns"

    const val FIND_NOUNS = "find_nouns"

    const val GET_ALL_NOUNS = "get_all_nouns"

    const val CLEAR = "clear_nouns"

    const val TRANSLATE_WITH_NOUNS = "translate_with_nouns"

}
