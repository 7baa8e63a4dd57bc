package mapper

import app.generation.GenerationResult.GenerationError
import app.image2.GenerationResult

/**
 * Maps an image-stack failure to the sketch result the sketch screens show.
 */
class FailureResultMapper {
    fun map(error: GenerationError): GenerationResult = when (error) {
        GenerationError.ContentViolationError.ToxicInput -> GenerationResult.GenerationError.SafetyViolation.ToxicInput
        GenerationError.ContentViolationError.HarassmentRelatedInput -> GenerationResult.GenerationError.SafetyViolation.HarassmentRelatedInput
        GenerationError.ContentViolationError.HateInput -> GenerationResult.GenerationError.SafetyViolation.HateInput
        GenerationError.ContentViolationError.SexuallyExplicitInput -> GenerationResult.GenerationError.SafetyViolation.SexuallyExplicitInput
        GenerationError.ContentViolationError.DangerousInput -> GenerationResult.GenerationError.SafetyViolation.DangerousInput
        GenerationError.ContentViolationError.HarmfulInput -> GenerationResult.GenerationError.SafetyViolation.HarmfulInput
        GenerationError.ContentViolationError.ChildrenRelatedInput -> GenerationResult.GenerationError.SafetyViolation.ChildrenRelatedInput
        GenerationError.ContentViolationError.SensitiveInput -> GenerationResult.GenerationError.SafetyViolation.SensitiveInput
        GenerationError.ContentViolationError.DefaultInvalidContentInput -> GenerationResult.GenerationError.SafetyViolation.DefaultInvalidContentInput
        GenerationError.AccountForbidden -> GenerationResult.GenerationError.AccountForbidden
        GenerationError.NoInternetConnection -> GenerationResult.GenerationError.NoInternetConnection
        GenerationError.TypeNotSupported -> GenerationResult.GenerationError.TypeNotSupported
        GenerationError.FeatureNotSupported -> GenerationResult.GenerationError.FeatureNotSupported
        GenerationError.QuotaLimitReached -> GenerationResult.GenerationError.QuotaLimitReached
        GenerationError.InvalidInput, GenerationError.LanguageNotSupported, GenerationError.NoFaceDetected ->
            GenerationResult.GenerationError.InvalidInput
        GenerationError.LimitReached -> GenerationResult.GenerationError.LimitReached
        GenerationError.MissingAuthentication -> GenerationResult.GenerationError.MissingAuthentication
        GenerationError.UnknownError -> GenerationResult.GenerationError.UnknownError
    }
}
