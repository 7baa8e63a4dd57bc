/*
 * Enumerates session states with descriptions and integer codes, and resolves a state from a name
 * or a code, falling back to INVALID_SESSION.
 */
package com.motorola.aicore.sdk.actionsearch

enum class DialogueStatus (desc: String, status: Int) {
    NEW_SESSION ("Indicates the start of a new conversation", 0),
    IN_SESSION("Indicates that the conversation is in progress", 1),
    END_SESSION("Indicates that the session is over", 2),

    INVALID_SESSION("Invalid state", -1),
    EXCEPTION_SESSION("Indicates that the result returned by LLM is abnormal and needs to be fed back to the client", -2),
    ILLEGAL_SESSION("Illegal session", -3),

    SPARE_1("Spare expandable fields", 3),
    SPARE_2("Spare expandable fields", 4),
    SPARE_3("Spare expandable fields", 5);


    val desc: String


    val status: Int


    /**
     * Copies the constructor's plain parameters into the public desc and status properties.
     */
    init {
        this.desc = desc
        this.status = status
    }

    companion object {
        /**
         * Names match ignoring case, so "in_session" gives IN_SESSION.
         */
        fun getDialogueStatusByName(name: String) =
            DialogueStatus.entries.firstOrNull {
                it.name.equals(name, true)
            } ?: INVALID_SESSION

        /**
         * Codes must match exactly: -2 gives EXCEPTION_SESSION, while an unlisted code such as 9
         * gives INVALID_SESSION.
         */
        fun getDialogueStatusByStatus(status: Int) =
            DialogueStatus.entries.firstOrNull {
                it.status == status
            } ?: INVALID_SESSION
    }
}
