/*
 * Converts a generation error into the verification failure that callers report. The mapping is
 * one to one by name, with the trailing "Error" dropped, except for one case. Both UnknownError
 * and LanguageNotSupportedError become the single UnknownError failure. The class holds no state,
 * so one instance can serve every call.
 */
package mapping

import app.generation.GenerationResult.GenerationError
import verification.result.VerificationResult

class ResultStateMapper {

    /**
     * The when is returned as an expression with no else branch, so it must cover every
     * GenerationError case. A new error type will not compile until it gets a branch here.
     */
    fun map(result: GenerationError): VerificationResult.VerificationFailure {
        return when (result) {
            // The nine content-violation errors stay grouped and map into the ContentViolation
            // family of failures, which keeps the kind of violation. For example, HateInputError
            // becomes ContentViolation.HateInput.
            GenerationError.ContentViolationError.ChildrenRelatedInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.ChildrenRelatedInput
            }
            GenerationError.ContentViolationError.DangerousInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.DangerousInput
            }
            GenerationError.ContentViolationError.DefaultInvalidContentInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.DefaultInvalidContentInput
            }
            GenerationError.ContentViolationError.HarassmentRelatedInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.HarassmentRelatedInput
            }
            GenerationError.ContentViolationError.HarmfulInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.HarmfulInput
            }
            GenerationError.ContentViolationError.HateInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.HateInput
            }
            GenerationError.ContentViolationError.SensitiveInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.SensitiveInput
            }
            GenerationError.ContentViolationError.SexuallyExplicitInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.SexuallyExplicitInput
            }
            GenerationError.ContentViolationError.ToxicInputError -> {
                VerificationResult.VerificationFailure.ContentViolation.ToxicInput
            }
            // The errors from here on map to top-level failures rather than to the
            // ContentViolation group.
            GenerationError.InvalidInputError -> VerificationResult.VerificationFailure.InvalidInput
            GenerationError.LimitReachedError -> VerificationResult.VerificationFailure.LimitReached
            GenerationError.MissingAuthenticationError -> VerificationResult.VerificationFailure.MissingAuthentication
            GenerationError.NoInternetConnectionError -> VerificationResult.VerificationFailure.NoInternetConnection
            // Both errors share one branch, so downstream code cannot tell an unsupported language
            // apart from an unknown error. Keeping them apart would need a separate failure type.
            GenerationError.UnknownError,
            GenerationError.LanguageNotSupportedError -> VerificationResult.VerificationFailure.UnknownError
            // These five map to same-named failures, just as the others do.
            GenerationError.AccountForbiddenError -> VerificationResult.VerificationFailure.AccountForbidden
            GenerationError.FeatureNotSupportedError -> VerificationResult.VerificationFailure.FeatureNotSupported
            GenerationError.TypeNotSupportedError -> VerificationResult.VerificationFailure.TypeNotSupported
            GenerationError.NoFaceDetectedError -> VerificationResult.VerificationFailure.NoFaceDetected
            GenerationError.QuotaLimitReachedError -> VerificationResult.VerificationFailure.QuotaLimitReached
        }
    }
}
