package app.generation

/**
 * Each result is Success or a GenerationError. Matching on ContentViolationError covers every
 * content violation at once, and new subtypes force exhaustive when expressions to update.
 */
sealed class GenerationResult {
    /**
     * Nothing here requires the list to hold at least one image.
     */
    data class Success(val images: List<GeneratedImage>) : GenerationResult()

    sealed class GenerationError : GenerationResult() {
        sealed class ContentViolationError : GenerationError() {
            data object ToxicInput : ContentViolationError()
            data object HarassmentRelatedInput : ContentViolationError()
            data object HateInput : ContentViolationError()
            data object SexuallyExplicitInput : ContentViolationError()
            data object DangerousInput : ContentViolationError()
            data object HarmfulInput : ContentViolationError()
            data object ChildrenRelatedInput : ContentViolationError()
            data object SensitiveInput : ContentViolationError()
            data object DefaultInvalidContentInput : ContentViolationError()
        }

        data object AccountForbidden : GenerationError()
        data object LanguageNotSupported : GenerationError()
        data object NoInternetConnection : GenerationError()
        data object NoFaceDetected : GenerationError()
        data object TypeNotSupported : GenerationError()
        data object FeatureNotSupported : GenerationError()
        data object QuotaLimitReached : GenerationError()
        data object UnknownError : GenerationError()
        data object InvalidInput : GenerationError()
        data object LimitReached : GenerationError()
        data object MissingAuthentication : GenerationError()
    }
}
