/*
 * Models the outcome of a moderation request as a closed hierarchy. There are three plain states
 * (generating, success, consumed) plus failures that each carry a ModerationError. Failures are
 * either general errors or input rejections, and the rejections take their reasons from
 * ModerationError.ContentInput. Every leaf is a singleton data object, so a `when` over Result can
 * be exhaustive and equality needs no fields.
 */
package app.moderation

import app.model.ModerationError
import java.io.Serializable

/**
 * Extends Serializable so results can pass through Java serialization. Kotlin data objects that
 * are Serializable resolve back to their single instance when read.
 */
sealed interface Result : Serializable {

    data object Generating : Result

    data object Success : Result

    data object Consumed : Result

    sealed class Failure(val reason: ModerationError) : Result {

        data object NoConnection : Failure(
            reason = ModerationError.NoConnection
        )

        data object AccountForbidden : Failure(
            reason = ModerationError.AccountForbidden
        )

        data object Unauthorized : Failure(
            reason = ModerationError.Unauthorized
        )

        data object LanguageNotSupported : Failure(
            reason = ModerationError.LanguageNotSupported
        )

        data object UsageLimit : Failure(
            reason = ModerationError.UsageLimit
        )

        data object QuotaLimit : Failure(
            reason = ModerationError.QuotaLimit
        )

        /**
         * The name differs from its reason: this case carries ModerationError.InvalidInput rather
         * than a matching InvalidContent error.
         */
        data object InvalidContent : Failure(
            reason = ModerationError.InvalidInput
        )

        data object UnknownError : Failure(
            reason = ModerationError.UnknownError
        )

        /**
         * Hands its reason straight to Failure. Because it is sealed, one InputRejected branch in
         * a `when` covers all nine content rejections.
         */
        sealed class InputRejected(
            reason: ModerationError
        ) : Failure(
            reason = reason
        ) {

            data object HateInput : InputRejected(
                reason = ModerationError.ContentInput.HateInput
            )

            data object HarassmentRelatedInput : InputRejected(
                reason = ModerationError.ContentInput.HarassmentRelatedInput
            )

            data object DangerousInput : InputRejected(
                reason = ModerationError.ContentInput.DangerousInput
            )

            data object SexuallyExplicitInput : InputRejected(
                reason = ModerationError.ContentInput.SexuallyExplicitInput
            )

            data object HarmfulInput : InputRejected(
                reason = ModerationError.ContentInput.HarmfulInput
            )

            data object SensitiveInput : InputRejected(
                reason = ModerationError.ContentInput.SensitiveInput
            )

            data object ChildrenRelatedInput : InputRejected(
                reason = ModerationError.ContentInput.ChildrenRelatedInput
            )

            data object DefaultInvalidContentInput : InputRejected(
                reason = ModerationError.ContentInput.DefaultInvalidContentInput
            )

            data object ToxicInput : InputRejected(
                reason = ModerationError.ContentInput.ToxicInput
            )
        }
    }
}
