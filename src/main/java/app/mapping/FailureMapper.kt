/*
 * Translates each generation failure into the moderation error used by the rest of the app, one
 * case per branch. The when is used as a return value with no else, so it must cover every
 * GenerationError case. A case added there fails to compile here until it is mapped.
 */
package app.mapping

import app.image2.GenerationResult.GenerationError
import app.model.ModerationError

class FailureMapper {

    fun toState(failure: GenerationError): ModerationError {
        return when (failure) {
            // The nine SafetyViolation cases map name for name onto ModerationError.ContentInput.
            GenerationError.SafetyViolation.ChildrenRelatedInput -> {
                ModerationError.ContentInput.ChildrenRelatedInput
            }

            GenerationError.SafetyViolation.DangerousInput -> {
                ModerationError.ContentInput.DangerousInput
            }

            GenerationError.SafetyViolation.DefaultInvalidContentInput -> {
                ModerationError.ContentInput.DefaultInvalidContentInput
            }

            GenerationError.SafetyViolation.HarassmentRelatedInput -> {
                ModerationError.ContentInput.HarassmentRelatedInput
            }

            GenerationError.SafetyViolation.HarmfulInput -> {
                ModerationError.ContentInput.HarmfulInput
            }

            GenerationError.SafetyViolation.HateInput -> {
                ModerationError.ContentInput.HateInput
            }

            GenerationError.SafetyViolation.SensitiveInput -> {
                ModerationError.ContentInput.SensitiveInput
            }

            GenerationError.SafetyViolation.SexuallyExplicitInput -> {
                ModerationError.ContentInput.SexuallyExplicitInput
            }

            GenerationError.SafetyViolation.ToxicInput -> {
                ModerationError.ContentInput.ToxicInput
            }

            // Non-content failures map to top-level ModerationError values, some under a different
            // name.
            GenerationError.AccountForbidden -> {
                ModerationError.AccountForbidden
            }

            GenerationError.InvalidInput -> {
                ModerationError.InvalidInput
            }

            // Usage and quota limits stay distinct: LimitReached becomes UsageLimit and
            // QuotaLimitReached becomes QuotaLimit.
            GenerationError.LimitReached -> {
                ModerationError.UsageLimit
            }

            GenerationError.QuotaLimitReached -> {
                ModerationError.QuotaLimit
            }

            GenerationError.MissingAuthentication -> {
                ModerationError.Unauthorized
            }

            GenerationError.NoInternetConnection -> {
                ModerationError.NoConnection
            }

            // TypeNotSupported, FeatureNotSupported and UnknownError all map to UnknownError, so
            // callers cannot tell these three apart.
            GenerationError.TypeNotSupported -> {
                ModerationError.UnknownError
            }

            GenerationError.FeatureNotSupported -> {
                ModerationError.UnknownError
            }

            GenerationError.UnknownError -> {
                ModerationError.UnknownError
            }
        }
    }
}
