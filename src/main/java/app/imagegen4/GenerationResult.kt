/*
 * Represents the outcome of an image generation request: a Success holding the produced images as
 * strings, or one of a fixed set of error objects. Every level is sealed, so a when over these
 * types can be exhaustive, and adding a case makes such whens fail to compile until it is handled.
 */
package app.imagegen4

sealed class GenerationResult {
  data class Success(val images: List<String>) : GenerationResult()

  sealed class GenerationError : GenerationResult() {
    data object AccountForbidden : GenerationError()
    data object FeatureNotSupported : GenerationError()
    /**
     * Groups the content rejections so a caller can match the whole group or a single reason.
     */
    sealed class ContentInputError : GenerationError() {
      data object ChildrenRelatedInput : ContentInputError()
      data object DangerousInput : ContentInputError()
      data object DefaultInvalidContentInput : ContentInputError()
      data object HarassmentRelatedInput : ContentInputError()
      data object HarmfulInput : ContentInputError()
      data object HateInput : ContentInputError()
      data object SensitiveInput : ContentInputError()
      data object SexuallyExplicitInput : ContentInputError()
      data object ToxicInput : ContentInputError()
    }
    data object InvalidInput : GenerationError()
    data object LanguageNotSupported : GenerationError()
    data object LimitReached : GenerationError()
    data object MissingAuthentication : GenerationError()
    data object NoInternetConnection : GenerationError()
    data object QuotaLimitReached : GenerationError()
    data object TypeNotSupported : GenerationError()
    data object UnknownError : GenerationError()
  }
}
