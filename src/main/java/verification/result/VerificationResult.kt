/*
 * Models a verification outcome as a sealed hierarchy: a success that carries avatar URI strings,
 * or one failure from a closed set. Because the classes are sealed, a `when` over them can be
 * exhaustive without an else branch, so adding a case makes every such `when` fail to compile
 * until it is handled.
 */
package verification.result

sealed class VerificationResult {
    data class Success(val avatarsUris: List<String>) : VerificationResult()

    /**
     * Content violations sit in their own nested sealed class, so callers can match
     * ContentViolation once to cover all nine kinds.
     */
    sealed class VerificationFailure : VerificationResult() {
        data object MissingAuthentication : VerificationFailure()

        data object AccountForbidden : VerificationFailure()

        data object InvalidInput : VerificationFailure()

        data object TypeNotSupported : VerificationFailure()

        data object LimitReached : VerificationFailure()

        data object QuotaLimitReached : VerificationFailure()

        data object NoInternetConnection : VerificationFailure()

        data object UnknownError : VerificationFailure()

        data object NoFaceDetected : VerificationFailure()

        sealed class ContentViolation : VerificationFailure() {
            data object DefaultInvalidContentInput : ContentViolation()

            data object SexuallyExplicitInput : ContentViolation()

            data object HarassmentRelatedInput : ContentViolation()

            data object ChildrenRelatedInput : ContentViolation()

            data object DangerousInput : ContentViolation()

            data object SensitiveInput : ContentViolation()

            data object ToxicInput : ContentViolation()

            data object HateInput : ContentViolation()

            data object HarmfulInput : ContentViolation()
        }

        data object FeatureNotSupported : VerificationFailure()
    }
}
