package app.evdemex

/**
 * Maps an invoke result code to the error code sent to the assistant: the codes it knows
 * (1 wrong parameters, 2 retry, 3 no action found, 4 bind failed, 100 custom) pass unchanged,
 * any other becomes 100.
 */
class InvokeExceptionMapper {
    fun mapErrorCode(code: Int): Int = if (code in KNOWN_CODES) code else CUSTOM_ERROR

    private companion object {
        val KNOWN_CODES = setOf(1, 2, 3, 4, 100)
        const val CUSTOM_ERROR = 100
    }
}
