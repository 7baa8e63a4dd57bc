package app.mapping2

import app.generation.GenerationResult.GenerationError
import app.talberen.model.GenerationResult.Error

/**
 * Translates generation-layer errors into the image studio error model.
 */
class ResultMapper {

    /**
     * The when is an expression without else, so every GenerationError case must be listed here or
     * this stops compiling.
     */
    fun mapResult(result: GenerationError) = when (result) {
        GenerationError.NoInternetConnectionError ->
            Error.NoInternetConnection

        // A missing face is not reported separately; callers receive it as an unknown error.
        GenerationError.NoFaceDetectedError,
        GenerationError.UnknownError ->
            Error.UnknownError

        // Each content policy subtype maps one to one onto its own image studio case.
        GenerationError.ContentPolicyViolationError.ChildrenRelatedInputError ->
            Error.ContentPolicyViolation.ChildrenRelatedInput

        GenerationError.ContentPolicyViolationError.DangerousInputError ->
            Error.ContentPolicyViolation.DangerousInput

        GenerationError.ContentPolicyViolationError.DefaultInvalidContentInputError ->
            Error.ContentPolicyViolation.DefaultInvalidContentInput

        GenerationError.ContentPolicyViolationError.HarassmentRelatedInputError ->
            Error.ContentPolicyViolation.HarassmentRelatedInput

        GenerationError.ContentPolicyViolationError.HarmfulInputError ->
            Error.ContentPolicyViolation.HarmfulInput

        GenerationError.ContentPolicyViolationError.HateInputError ->
            Error.ContentPolicyViolation.HateInput

        GenerationError.ContentPolicyViolationError.SensitiveInputError ->
            Error.ContentPolicyViolation.SensitiveInput

        GenerationError.ContentPolicyViolationError.SexuallyExplicitInputError ->
            Error.ContentPolicyViolation.SexuallyExplicitInput

        GenerationError.ContentPolicyViolationError.ToxicInputError ->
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

        // Quota errors map to QuotaLimit, kept apart from LimitReached above.
        GenerationError.QuotaLimitReachedError ->
            Error.QuotaLimit
    }
}
