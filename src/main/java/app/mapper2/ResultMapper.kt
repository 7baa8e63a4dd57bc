/*
 * Translates generation-layer error results into the imagegen4 GenerationError values, so that
 * code using imagegen4 sees a single error model. Each source case in the when picks exactly one
 * target. Every content-violation case lands in the ContentInputError group. Two distinct sources
 * collapse into UnknownError. The when has no else branch, so each GenerationError case must
 * appear in it.
 */
package app.mapper2

import app.generation.GenerationResult
import app.imagegen4.GenerationResult as ImageGenResult

internal class ResultMapper {

    /**
     * Accepts only the error side of GenerationResult, so a successful result must be handled
     * before this is called.
     */
    fun mapResult(result: GenerationResult.GenerationError) =
        when (result) {
            GenerationResult.GenerationError.NoInternetConnectionError ->
                ImageGenResult.GenerationError.NoInternetConnection

            // Each ContentViolationError maps into ContentInputError with the Error suffix
            // dropped, for example HateInputError becomes ContentInputError.HateInput.
            GenerationResult.GenerationError.ContentViolationError.ChildrenRelatedInputError ->
                ImageGenResult.GenerationError.ContentInputError.ChildrenRelatedInput

            GenerationResult.GenerationError.ContentViolationError.DangerousInputError ->
                ImageGenResult.GenerationError.ContentInputError.DangerousInput

            GenerationResult.GenerationError.ContentViolationError.DefaultInvalidContentInputError ->
                ImageGenResult.GenerationError.ContentInputError.DefaultInvalidContentInput

            GenerationResult.GenerationError.ContentViolationError.HarassmentRelatedInputError ->
                ImageGenResult.GenerationError.ContentInputError.HarassmentRelatedInput

            GenerationResult.GenerationError.ContentViolationError.HarmfulInputError ->
                ImageGenResult.GenerationError.ContentInputError.HarmfulInput

            GenerationResult.GenerationError.ContentViolationError.HateInputError ->
                ImageGenResult.GenerationError.ContentInputError.HateInput

            GenerationResult.GenerationError.ContentViolationError.SensitiveInputError ->
                ImageGenResult.GenerationError.ContentInputError.SensitiveInput

            GenerationResult.GenerationError.ContentViolationError.SexuallyExplicitInputError ->
                ImageGenResult.GenerationError.ContentInputError.SexuallyExplicitInput

            GenerationResult.GenerationError.ContentViolationError.ToxicInputError ->
                ImageGenResult.GenerationError.ContentInputError.ToxicInput

            GenerationResult.GenerationError.InvalidInputError ->
                ImageGenResult.GenerationError.InvalidInput

            // LimitReachedError and QuotaLimitReachedError keep separate targets, so callers can
            // still tell the two limits apart.
            GenerationResult.GenerationError.LimitReachedError ->
                ImageGenResult.GenerationError.LimitReached

            GenerationResult.GenerationError.MissingAuthenticationError ->
                ImageGenResult.GenerationError.MissingAuthentication

            // NoFaceDetectedError has no target of its own and is reported as UnknownError, so
            // above this layer it cannot be told apart from a genuine unknown failure.
            GenerationResult.GenerationError.UnknownError,
            GenerationResult.GenerationError.NoFaceDetectedError
                -> ImageGenResult.GenerationError.UnknownError

            // These five map one-to-one by name, again dropping the Error suffix.
            GenerationResult.GenerationError.AccountForbiddenError -> ImageGenResult.GenerationError.AccountForbidden
            GenerationResult.GenerationError.FeatureNotSupportedError -> ImageGenResult.GenerationError.FeatureNotSupported
            GenerationResult.GenerationError.TypeNotSupportedError -> ImageGenResult.GenerationError.TypeNotSupported
            GenerationResult.GenerationError.QuotaLimitReachedError -> ImageGenResult.GenerationError.QuotaLimitReached
            GenerationResult.GenerationError.LanguageNotSupportedError -> ImageGenResult.GenerationError.LanguageNotSupported
        }
}
