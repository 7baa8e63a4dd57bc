/*
 * Translates each stylize failure into the moderation error that the app reports. The mapping is a
 * single stateless when expression. Because the when is used as a value and has no else branch,
 * any new Failure subtype needs its own branch here before the code builds.
 */
package app.hint2

import app.model.ModerationError
import app.stylize.StylizeResult
import app.stylize.StylizeResult.Failure
import app.stylize.StylizeResult.Failure.*

class FailureMapper {
    fun mapFailure(failure: StylizeResult.Failure): ModerationError = when (failure) {
        InvalidInput -> ModerationError.InvalidInput
        NoInternetConnection -> ModerationError.NoConnection
        MissingAuthentication -> ModerationError.Unauthorized
        LimitReached -> ModerationError.UsageLimit
        QuotaLimitReached -> ModerationError.QuotaLimit
        AccountForbidden -> ModerationError.AccountForbidden
        // Each unsafe-input variant maps one to one onto its ContentInput counterpart, so the
        // specific content category is kept.
        UnsafeInputError.DangerousInput -> ModerationError.ContentInput.DangerousInput
        UnsafeInputError.DefaultInvalidContentInput -> ModerationError.ContentInput.DefaultInvalidContentInput
        UnsafeInputError.HarassmentRelatedInput -> ModerationError.ContentInput.HarassmentRelatedInput
        UnsafeInputError.HateInput -> ModerationError.ContentInput.HateInput
        UnsafeInputError.HarmfulInput -> ModerationError.ContentInput.HarmfulInput
        UnsafeInputError.ChildrenRelatedInput -> ModerationError.ContentInput.ChildrenRelatedInput
        UnsafeInputError.SensitiveInput -> ModerationError.ContentInput.SensitiveInput
        UnsafeInputError.SexuallyExplicitInput -> ModerationError.ContentInput.SexuallyExplicitInput
        UnsafeInputError.ToxicInput -> ModerationError.ContentInput.ToxicInput
        // These three failures all become UnknownError, so callers cannot tell them apart.
        Failure.FeatureNotSupported,
        Failure.UnknownError,
        Failure.TypeNotSupported -> ModerationError.UnknownError
    }
}
