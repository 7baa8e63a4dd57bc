/*
 * Defines a closed set of error kinds that a when expression can match exhaustively. Every case is
 * a singleton data object, and the interface extends Serializable, so the values can pass through
 * Java serialization.
 */
package app.model

import java.io.Serializable

sealed interface ModerationError : Serializable {

    data object Unauthorized : ModerationError

    data object UsageLimit : ModerationError

    data object QuotaLimit : ModerationError

    data object InvalidInput : ModerationError

    /**
     * Sealed, so a when over ContentInput is exhaustive; among the listed cases, code is null only
     * for DefaultInvalidContentInput.
     */
    sealed class ContentInput(val code: String?) : ModerationError {
        data object ToxicInput : ContentInput("tc")
        data object HateInput : ContentInput("he")
        data object HarassmentRelatedInput : ContentInput("ht")
        data object DangerousInput : ContentInput("dg")
        data object SexuallyExplicitInput : ContentInput("st")
        data object ChildrenRelatedInput : ContentInput("cn")
        data object HarmfulInput : ContentInput("hl")
        data object SensitiveInput : ContentInput("se")
        data object DefaultInvalidContentInput : ContentInput(null)
    }

    data object AccountForbidden : ModerationError

    data object NoFaceDetected : ModerationError

    data object LanguageNotSupported : ModerationError

    data object UnknownError : ModerationError

    data object NoConnection : ModerationError
}
