/*
 * Models the outcome of a generation request as a closed hierarchy: either a success carrying the
 * produced image URIs, or one of a fixed set of error objects, with content-policy rejections
 * grouped under their own sealed subtype.
 */
package app.talberen.model

import android.net.Uri

sealed class GenerationResult {
    /**
     * The URI list may be empty; nothing here requires at least one image.
     */
    data class Success(
        val imagesUris: List<Uri>,
    ) : GenerationResult()

    /**
     * Sealed, so a when over Error can be exhaustive without an else branch; each case is a
     * stateless data object.
     */
    sealed class Error : GenerationResult() {
        data object MissingAuthentication : Error()

        data object AccountForbidden : Error()

        data object LimitReached : Error()

        data object QuotaLimit : Error()

        data object NoInternetConnection : Error()

        data object LanguageNotSupported : Error()

        data object InvalidInput : Error()

        data object TypeNotSupported : Error()

        data object FeatureNotSupported : Error()

        data object UnknownError : Error()

        /**
         * Nested sealed type lets callers match every policy rejection as one case or branch on
         * the specific category.
         */
        sealed class ContentPolicyViolation : Error() {
            data object DangerousInput : ContentPolicyViolation()

            data object HarmfulInput : ContentPolicyViolation()

            data object HarassmentRelatedInput : ContentPolicyViolation()

            data object HateInput : ContentPolicyViolation()

            data object SensitiveInput : ContentPolicyViolation()

            data object SexuallyExplicitInput : ContentPolicyViolation()

            data object ToxicInput : ContentPolicyViolation()

            data object ChildrenRelatedInput : ContentPolicyViolation()

            data object DefaultInvalidContentInput : ContentPolicyViolation()
        }
    }
}
