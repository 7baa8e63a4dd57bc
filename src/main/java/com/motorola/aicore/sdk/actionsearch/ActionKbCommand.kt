/*
 * Holds the fixed command strings for inserting, reading, searching, updating, removing and
 * clearing actions, plus preload and test-query operations; being const, each is inlined where
 * used.
 */
package com.motorola.aicore.sdk.actionsearch

object ActionKbCommand {
    const val INSERT_ACTIONS =       "insert_actions"
    const val GET_ACTIONS =          "get_actions"
    const val GET_ALL_ACTIONS =      "get_all_actions"
    const val SEARCH_ACTIONS =       "search_actions"
    const val GET_PRELOAD_ACTIONS_INFO = "get_preload_actions_info"

    const val UPDATE_ACTIONS =       "update_actions"

    const val REMOVE_ACTIONS =       "remove_actions"
    const val CLEAR =                "clear"
    const val TEST_QUERY_ACTIONS =   "test_query_actions"
    const val INSERT_PRELOAD_ACTIONS = "insert_preload_actions"
    const val CONVERT_TO_PRELOAD_ACTIONS = "convert_to_preload_actions"

}
