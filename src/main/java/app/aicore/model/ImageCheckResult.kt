/*
 * The outcome of one AI image request, as a closed hierarchy, so a when over it must cover every
 * case or use else. Success carries the returned images as raw bytes plus optional usage text.
 * Every Failure is a payload-free singleton. The content-policy refusals sit under
 * ContentViolation.
 */
package app.aicore.model

/**
 * What the AI service answered to one image request: the image bytes (with the usage text that came
 * along) or the reason it failed.
 */
sealed class ImageCheckResult {
    /**
     * List equality compares ByteArray elements by reference. Two Success values holding identical
     * bytes in different arrays are therefore not equal.
     */
    data class Success(val images: List<ByteArray>, val usageLimits: String?) : ImageCheckResult()

    sealed class Failure : ImageCheckResult() {
        data object FeatureNotSupported : Failure()
        data object TypeNotSupported : Failure()
        data object NoInternetConnection : Failure()
        data object AccountForbidden : Failure()
        data object MissingAuthentication : Failure()
        data object UnknownError : Failure()
        data object InvalidInput : Failure()
        data object LimitReached : Failure()
        data object QuotaLimitReached : Failure()
        data object NoFaceDetected : Failure()
        data object LanguageNotSupported : Failure()

        /**
         * One `is ContentViolation` check catches all nine refusal kinds. Listing them one by one
         * is only needed for distinct messages.
         */
        sealed class ContentViolation : Failure() {
            data object DangerousInput : ContentViolation()
            data object DefaultInvalidContentInput : ContentViolation()
            data object HarassmentRelatedInput : ContentViolation()
            data object HarmfulInput : ContentViolation()
            data object HateInput : ContentViolation()
            data object ChildrenRelatedInput : ContentViolation()
            data object SensitiveInput : ContentViolation()
            data object SexuallyExplicitInput : ContentViolation()
            data object ToxicInput : ContentViolation()
        }
    }
}
