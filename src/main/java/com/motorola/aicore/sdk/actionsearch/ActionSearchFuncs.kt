/*
 * Pairs each action-search function with a readable description, a command string and an engine
 * name; every entry except CMD_NEXT_MOVE uses the fda engine.
 */
package com.motorola.aicore.sdk.actionsearch

enum class ActionSearchFuncs(val desc: String, val cmd: String, val engineName: String) {
    CMD_FDA("find do ask invoke", "actionsearch_fda", "fda"),
    CMD_NEXT_MOVE("next move invoke", "actionsearch_next_move", "nextmove"),
    CMD_ACTIONS_TRANSLATE("Translate the necessary parameters in the action into English", "translate_action", "fda"),
    CMD_GET_OUTPUT_BY_RESULT("get output by result", "actionsearch_get_output_by_result", "fda"),
    CMD_CHOOSE_FROM_LIST("choose one from list", "actionsearch_choose_from_list", "fda"),
}
