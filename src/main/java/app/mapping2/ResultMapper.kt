/*
 * Translates generation-layer GenerationError values into the model layer's GenerationResult.Error
 * types, with one branch per error. Most branches map one-to-one by name, while a few errors are
 * merged or given shorter names.
 */
package app.mapping2

import app.generation.GenerationResult.GenerationError
import app.talberen.model.GenerationResult.Error

class ResultMapper {

    /**
     * The when is the expression body and has no else branch, so the compiler requires a branch
     * for every GenerationError case, and a new case will not build until it is mapped here. The
     * return type is inferred from the branches.
     */
    fun mapResult(result: GenerationError) = when (result) {
        GenerationError.NoInternetConnectionError ->
            Error.NoInternetConnection

        // A missing face is not reported on its own: it collapses into the same UnknownError as an
        // unknown failure.
        GenerationError.NoFaceDetectedError,
        GenerationError.UnknownError ->
            Error.UnknownError

        GenerationError.ContentViolationError.ChildrenRelatedInputError ->
            Error.ContentPolicyViolation.ChildrenRelatedInput

        GenerationError.ContentViolationError.DangerousInputError ->
            Error.ContentPolicyViolation.DangerousInput

        GenerationError.ContentViolationError.DefaultInvalidContentInputError ->
            Error.ContentPolicyViolation.DefaultInvalidContentInput

        GenerationError.ContentViolationError.HarassmentRelatedInputError ->
            Error.ContentPolicyViolation.HarassmentRelatedInput

        GenerationError.ContentViolationError.HarmfulInputError ->
            Error.ContentPolicyViolation.HarmfulInput

        GenerationError.ContentViolationError.HateInputError ->
            Error.ContentPolicyViolation.HateInput

        GenerationError.ContentViolationError.SensitiveInputError ->
            Error.ContentPolicyViolation.SensitiveInput

        GenerationError.ContentViolationError.SexuallyExplicitInputError ->
            Error.ContentPolicyViolation.SexuallyExplicitInput

        GenerationError.ContentViolationError.ToxicInputError ->
            Error.ContentPolicyViolation.ToxicInput

        GenerationError.InvalidInputError ->
            Error.InvalidInput

        GenerationError.LimitReachedError ->
            Error.LimitReached

        GenerationError.MissingAuthenticationError ->
            Error.MissingAuthentication

        GenerationError.AccountForbiddenError ->
            Error.AccountForbidden

        GenerationError.LanguageNotSupportedError ->
            Error.LanguageNotSupported

        GenerationError.TypeNotSupportedError ->
            Error.TypeNotSupported

        GenerationError.FeatureNotSupportedError ->
            Error.FeatureNotSupported

        // Quota exhaustion maps to QuotaLimit, which is kept apart from LimitReached above.
        GenerationError.QuotaLimitReachedError ->
            Error.QuotaLimit
    }
}
