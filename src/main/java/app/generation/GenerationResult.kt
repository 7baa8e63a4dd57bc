/*
 * Models the outcome of an image generation request as a closed hierarchy: a success carrying
 * images, or one singleton error object. Because every level is sealed, a when over
 * GenerationResult, GenerationError or ContentViolationError can be exhaustive without an else
 * branch. Adding a subtype then makes every such when handle it.
 */
package app.generation

sealed class GenerationResult {
    /**
     * As a data class, two successes are equal when their image lists match element by element
     * through GeneratedImage.equals.
     */
    data class GenerationSuccess(val images: List<GeneratedImage>) : GenerationResult()

    sealed class GenerationError : GenerationResult() {
        /**
         * Grouping the content violations under one sealed parent lets a caller treat them all
         * with a single is-check.
         */
        sealed class ContentViolationError : GenerationError() {
            data object ToxicInputError : ContentViolationError()
            data object HarassmentRelatedInputError : ContentViolationError()
            data object HateInputError : ContentViolationError()
            data object SexuallyExplicitInputError : ContentViolationError()
            data object DangerousInputError : ContentViolationError()
            data object HarmfulInputError : ContentViolationError()
            data object ChildrenRelatedInputError : ContentViolationError()
            data object SensitiveInputError : ContentViolationError()
            data object DefaultInvalidContentInputError : ContentViolationError()
        }

        data object AccountForbiddenError : GenerationError()
        data object LanguageNotSupportedError : GenerationError()
        data object NoInternetConnectionError : GenerationError()
        data object NoFaceDetectedError : GenerationError()
        data object TypeNotSupportedError : GenerationError()
        data object FeatureNotSupportedError : GenerationError()
        data object QuotaLimitReachedError : GenerationError()
        data object UnknownError : GenerationError()
        data object InvalidInputError : GenerationError()
        data object LimitReachedError : GenerationError()
        data object MissingAuthenticationError : GenerationError()
    }
}
