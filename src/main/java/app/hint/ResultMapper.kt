/*
 * Translates a generation-layer error into the stylize-layer failure type. The when has no else
 * branch, so it must cover every GenerationError subtype, and adding a subtype fails compilation
 * until it is mapped here. Most errors map one-to-one by name, for example LimitReachedError to
 * LimitReached and QuotaLimitReachedError to the separate QuotaLimitReached.
 */
package app.hint

import app.generation.GenerationResult
import app.stylize.StylizeResult

internal class ResultMapper {
    fun mapResult(result: GenerationResult.GenerationError): StylizeResult.Failure {
        return when (result) {
            // Content-violation errors all map into the UnsafeInputError group. Callers can then
            // handle any unsafe input together and still tell the specific reason apart.
            GenerationResult.GenerationError.ContentViolationError.ChildrenRelatedInputError -> StylizeResult.Failure.UnsafeInputError.ChildrenRelatedInput
            GenerationResult.GenerationError.ContentViolationError.DangerousInputError -> StylizeResult.Failure.UnsafeInputError.DangerousInput
            GenerationResult.GenerationError.ContentViolationError.DefaultInvalidContentInputError -> StylizeResult.Failure.UnsafeInputError.DefaultInvalidContentInput
            GenerationResult.GenerationError.ContentViolationError.HarassmentRelatedInputError -> StylizeResult.Failure.UnsafeInputError.HarassmentRelatedInput
            GenerationResult.GenerationError.ContentViolationError.HarmfulInputError -> StylizeResult.Failure.UnsafeInputError.HarmfulInput
            GenerationResult.GenerationError.ContentViolationError.HateInputError -> StylizeResult.Failure.UnsafeInputError.HateInput
            GenerationResult.GenerationError.ContentViolationError.SensitiveInputError -> StylizeResult.Failure.UnsafeInputError.SensitiveInput
            GenerationResult.GenerationError.ContentViolationError.SexuallyExplicitInputError -> StylizeResult.Failure.UnsafeInputError.SexuallyExplicitInput
            GenerationResult.GenerationError.ContentViolationError.ToxicInputError -> StylizeResult.Failure.UnsafeInputError.ToxicInput
            GenerationResult.GenerationError.InvalidInputError -> StylizeResult.Failure.InvalidInput
            GenerationResult.GenerationError.LimitReachedError -> StylizeResult.Failure.LimitReached
            GenerationResult.GenerationError.MissingAuthenticationError -> StylizeResult.Failure.MissingAuthentication
            GenerationResult.GenerationError.NoInternetConnectionError -> StylizeResult.Failure.NoInternetConnection
            GenerationResult.GenerationError.TypeNotSupportedError -> StylizeResult.Failure.TypeNotSupported
            // These three collapse into UnknownError. After mapping, callers cannot tell a missing
            // face or unsupported language from a generic failure; giving either its own outcome
            // needs a new StylizeResult case.
            GenerationResult.GenerationError.UnknownError,
            GenerationResult.GenerationError.NoFaceDetectedError,
            GenerationResult.GenerationError.LanguageNotSupportedError -> StylizeResult.Failure.UnknownError
            GenerationResult.GenerationError.AccountForbiddenError -> StylizeResult.Failure.AccountForbidden
            GenerationResult.GenerationError.FeatureNotSupportedError -> StylizeResult.Failure.FeatureNotSupported
            GenerationResult.GenerationError.QuotaLimitReachedError -> StylizeResult.Failure.QuotaLimitReached
        }
    }
}
