/*
 * Translates each image-stack generation error into the sketch layer's result. The when has no
 * else branch, so a new upstream error case stops this from compiling until it is mapped.
 */
package mapper

import app.generation.GenerationResult.GenerationError
import app.image2.GenerationResult

/**
 * Maps an image-stack failure to the sketch result the sketch screens show.
 */
class FailureResultMapper {
    /**
     * Content violations land under SafetyViolation, and the other errors map straight to
     * top-level GenerationError cases.
     */
    fun map(error: GenerationError): GenerationResult = when (error) {
        // The nine content-violation errors map one to one onto SafetyViolation cases, dropping
        // only the Error suffix.
        GenerationError.ContentViolationError.ToxicInputError -> GenerationResult.GenerationError.SafetyViolation.ToxicInput
        GenerationError.ContentViolationError.HarassmentRelatedInputError -> GenerationResult.GenerationError.SafetyViolation.HarassmentRelatedInput
        GenerationError.ContentViolationError.HateInputError -> GenerationResult.GenerationError.SafetyViolation.HateInput
        GenerationError.ContentViolationError.SexuallyExplicitInputError -> GenerationResult.GenerationError.SafetyViolation.SexuallyExplicitInput
        GenerationError.ContentViolationError.DangerousInputError -> GenerationResult.GenerationError.SafetyViolation.DangerousInput
        GenerationError.ContentViolationError.HarmfulInputError -> GenerationResult.GenerationError.SafetyViolation.HarmfulInput
        GenerationError.ContentViolationError.ChildrenRelatedInputError -> GenerationResult.GenerationError.SafetyViolation.ChildrenRelatedInput
        GenerationError.ContentViolationError.SensitiveInputError -> GenerationResult.GenerationError.SafetyViolation.SensitiveInput
        GenerationError.ContentViolationError.DefaultInvalidContentInputError -> GenerationResult.GenerationError.SafetyViolation.DefaultInvalidContentInput
        // Account, network, type, feature and quota errors also map one to one.
        GenerationError.AccountForbiddenError -> GenerationResult.GenerationError.AccountForbidden
        GenerationError.NoInternetConnectionError -> GenerationResult.GenerationError.NoInternetConnection
        GenerationError.TypeNotSupportedError -> GenerationResult.GenerationError.TypeNotSupported
        GenerationError.FeatureNotSupportedError -> GenerationResult.GenerationError.FeatureNotSupported
        GenerationError.QuotaLimitReachedError -> GenerationResult.GenerationError.QuotaLimitReached
        // Three causes collapse into InvalidInput: an unsupported language and a photo with no
        // face detected give the same result as plain invalid input, so the sketch screens cannot
        // tell them apart.
        GenerationError.InvalidInputError, GenerationError.LanguageNotSupportedError, GenerationError.NoFaceDetectedError ->
            GenerationResult.GenerationError.InvalidInput
        // LimitReached stays apart from QuotaLimitReached; each has its own sketch case.
        GenerationError.LimitReachedError -> GenerationResult.GenerationError.LimitReached
        GenerationError.MissingAuthenticationError -> GenerationResult.GenerationError.MissingAuthentication
        // Unknown stays unknown rather than merging into another case.
        GenerationError.UnknownError -> GenerationResult.GenerationError.UnknownError
    }
}
