/*
 * Models every state a generation request can report as a closed hierarchy, so an exhaustive
 * `when` over it must handle each case. Consumed, Generating and Success carry no data. Each
 * Failure object fixes the ModerationError it stands for, and InputFailure groups the
 * content-input failures. Each object here is a Serializable data object, whose equality checks
 * only the type, so a deserialized copy still equals the singleton.
 */
package app.generation.ui

import app.model.ModerationError
import java.io.Serializable

sealed interface GenerationStatus : Serializable {
    data object Consumed : GenerationStatus

    data object Generating : GenerationStatus

    data object Success : GenerationStatus

    /**
     * Every failure exposes reason, so a caller can get the ModerationError without matching each
     * object.
     */
    sealed class Failure(
        val reason: ModerationError
    ) : GenerationStatus {
        data object InvalidContent : Failure(ModerationError.InvalidInput)
        data object UsageLimit : Failure(ModerationError.UsageLimit)
        data object QuotaLimit : Failure(ModerationError.QuotaLimit)
        data object AccountForbidden : Failure(ModerationError.AccountForbidden)
        data object Unauthorized : Failure(ModerationError.Unauthorized)
        data object NoConnection : Failure(ModerationError.NoConnection)
        data object UnknownError : Failure(ModerationError.UnknownError)
        data object LanguageNotSupported : Failure(ModerationError.LanguageNotSupported)
        /**
         * InputFailure forwards its code to Failure, and each object declared here passes a
         * ModerationError.ContentInput value.
         */
        sealed class InputFailure(
            code: ModerationError
        ) : Failure(code) {
            data object DefaultInvalidContentInput : InputFailure(
                ModerationError.ContentInput.DefaultInvalidContentInput
            )
            data object SensitiveInput : InputFailure(ModerationError.ContentInput.SensitiveInput)
            data object HarmfulInput : InputFailure(ModerationError.ContentInput.HarmfulInput)
            data object DangerousInput : InputFailure(ModerationError.ContentInput.DangerousInput)
            data object SexuallyExplicitInput : InputFailure(
                ModerationError.ContentInput.SexuallyExplicitInput
            )
            data object HarassmentRelatedInput : InputFailure(
                ModerationError.ContentInput.HarassmentRelatedInput
            )
            data object ChildrenRelatedInput : InputFailure(
                ModerationError.ContentInput.ChildrenRelatedInput
            )
            data object ToxicInput : InputFailure(ModerationError.ContentInput.ToxicInput)
            data object HateInput : InputFailure(ModerationError.ContentInput.HateInput)
        }
    }
}
