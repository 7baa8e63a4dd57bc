/*
 * Models a sketch generation's outcome as a closed hierarchy. Success carries the image paths, and
 * every failure is a singleton GenerationError. Content-policy rejections are grouped under
 * SafetyViolation. Because each level is sealed, an exhaustive when over GenerationResult must
 * name every case, so adding an error forces each such when to change.
 */
package app.image2

/**
 * Result of a sketch generation as the sketch screens see it: the cached image paths, or the
 * reason it failed.
 */
sealed class GenerationResult {
    data class Success(val images: List<String>) : GenerationResult()

    sealed class GenerationError : GenerationResult() {
        /**
         * A single "is SafetyViolation" branch in a when matches all nine objects below. Their
         * order has no meaning.
         */
        sealed class SafetyViolation : GenerationError() {
            data object ChildrenRelatedInput : SafetyViolation()
            data object DangerousInput : SafetyViolation()
            data object DefaultInvalidContentInput : SafetyViolation()
            data object HarassmentRelatedInput : SafetyViolation()
            data object HarmfulInput : SafetyViolation()
            data object HateInput : SafetyViolation()
            data object SensitiveInput : SafetyViolation()
            data object SexuallyExplicitInput : SafetyViolation()
            data object ToxicInput : SafetyViolation()
        }

        data object AccountForbidden : GenerationError()
        data object InvalidInput : GenerationError()
        data object LimitReached : GenerationError()
        data object QuotaLimitReached : GenerationError()
        data object MissingAuthentication : GenerationError()
        data object NoInternetConnection : GenerationError()
        data object TypeNotSupported : GenerationError()
        data object FeatureNotSupported : GenerationError()
        data object UnknownError : GenerationError()
    }
}
