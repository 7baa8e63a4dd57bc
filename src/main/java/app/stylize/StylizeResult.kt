/*
 * Models the outcome of a stylize operation as a closed hierarchy: either a success carrying image
 * URI strings, or one of several singleton failures. Because every level is sealed, a when over
 * these types can be exhaustive without an else branch.
 */
package app.stylize

sealed class StylizeResult {
    /**
     * Nothing here requires the list to be non-empty.
     */
    data class Success(val stylizedImageUris: List<String>) : StylizeResult()

    sealed class Failure : StylizeResult() {
        data object QuotaLimitReached : Failure()
        data object InvalidInput : Failure()
        data object TypeNotSupported : Failure()
        data object NoInternetConnection : Failure()
        data object AccountForbidden : Failure()
        data object FeatureNotSupported : Failure()
        data object MissingAuthentication : Failure()
        data object LimitReached : Failure()
        data object UnknownError : Failure()

        /**
         * Grouping content rejections under one sealed subtype lets callers match all of them
         * together or each one separately.
         */
        sealed class UnsafeInputError : Failure() {
            data object DefaultInvalidContentInput : UnsafeInputError()
            data object SensitiveInput : UnsafeInputError()
            data object HarmfulInput : UnsafeInputError()
            data object HateInput : UnsafeInputError()
            data object ChildrenRelatedInput : UnsafeInputError()
            data object HarassmentRelatedInput : UnsafeInputError()
            data object SexuallyExplicitInput : UnsafeInputError()
            data object DangerousInput : UnsafeInputError()
            data object ToxicInput : UnsafeInputError()
        }
    }
}
