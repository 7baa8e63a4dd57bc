/*
 * Enumerates dialogue error kinds, each with a description and an integer status, and finds a kind
 * by its description or its name.
 */
package com.motorola.aicore.sdk.actionsearch

enum class DialogueErrorType (desc: String, status: Int) {

    TYPE_INVALID("invalid type", -1),

    TYPE_SUCCESS("success", 0),

    TYPE_EXCEPTION("exception", 1),

    TYPE_UNKNOWN_INPUT_CMD("unknown_input_cmd", 2),

    TYPE_FAILED_AUTHENTICATION("failed_authentication", 3),
    TYPE_FAILED_CONNECTIVITY("failed_connectivity", 4),

    TYPE_INVALID_USER_INPUT("invalid user input data", 5),
    TYPE_NOT_SUPPORT("not support", 6),

    TYPE_APP_NOT_FOUND("app not found", 7);


    val desc: String

    val status: Int

    /**
     * The constructor parameters are not properties, so init copies them into the public desc and
     * status fields.
     */
    init {
        this.desc = desc
        this.status = status
    }

    companion object {
        /**
         * Matches desc ignoring case, so "Not Support" gives TYPE_NOT_SUPPORT; a string that
         * matches nothing gives TYPE_INVALID.
         */
        fun getDialogueErrorTypeByDesc(desc: String) =
            DialogueErrorType.entries.firstOrNull {
                it.desc.equals(desc, true)
            } ?: TYPE_INVALID

        /**
         * Same lookup by constant name, so "type_success" gives TYPE_SUCCESS.
         */
        fun getDialogueErrorTypeByName(name: String) =
            DialogueErrorType.entries.firstOrNull {
                it.name.equals(name, true)
            } ?: TYPE_INVALID
    }
}
