/*
 * Models an action's outcome: a success with an optional response, or a failure with a code; wrong
 * parameters use code 1.
 */
package com.motorola.welvozo.synotro.model

sealed interface ActionResult {
    sealed class Failure(val code: Int, val message: String?): ActionResult {
        data class WrongParameters(val failureMessage: String?): Failure(1, failureMessage)
    }
    data class Success(val response: String?): ActionResult
}
