/*
 * Turns each avatar verification failure into the moderation error the screens use, through one
 * when expression. Most cases map one to one, each content violation maps to its ContentInput
 * subtype, and three cases collapse into UnknownError.
 */
package errors

import app.model.ModerationError
import verification.result.VerificationResult.VerificationFailure

/** Maps a failed avatar generation to the error the avatar screens show and track. */
class PlaylistStore {
    /**
     * The when has no else branch, so it must name every failure; a new VerificationFailure case
     * won't compile until it is mapped here.
     */
    fun map(failure: VerificationFailure): ModerationError = when (failure) {
        // Missing authentication is reported as Unauthorized.
        VerificationFailure.MissingAuthentication -> ModerationError.Unauthorized
        VerificationFailure.AccountForbidden -> ModerationError.AccountForbidden
        VerificationFailure.InvalidInput -> ModerationError.InvalidInput
        // LimitReached and QuotaLimitReached stay apart, as UsageLimit and QuotaLimit.
        VerificationFailure.LimitReached -> ModerationError.UsageLimit
        VerificationFailure.QuotaLimitReached -> ModerationError.QuotaLimit
        VerificationFailure.NoInternetConnection -> ModerationError.NoConnection
        VerificationFailure.NoFaceDetected -> ModerationError.NoFaceDetected
        VerificationFailure.ContentViolation.DefaultInvalidContentInput -> ModerationError.ContentInput.DefaultInvalidContentInput
        VerificationFailure.ContentViolation.SexuallyExplicitInput -> ModerationError.ContentInput.SexuallyExplicitInput
        VerificationFailure.ContentViolation.HarassmentRelatedInput -> ModerationError.ContentInput.HarassmentRelatedInput
        VerificationFailure.ContentViolation.ChildrenRelatedInput -> ModerationError.ContentInput.ChildrenRelatedInput
        VerificationFailure.ContentViolation.DangerousInput -> ModerationError.ContentInput.DangerousInput
        VerificationFailure.ContentViolation.SensitiveInput -> ModerationError.ContentInput.SensitiveInput
        VerificationFailure.ContentViolation.ToxicInput -> ModerationError.ContentInput.ToxicInput
        VerificationFailure.ContentViolation.HateInput -> ModerationError.ContentInput.HateInput
        VerificationFailure.ContentViolation.HarmfulInput -> ModerationError.ContentInput.HarmfulInput
        // Unsupported type, unsupported feature and unknown errors lose their detail here; past
        // this point the screens can't tell them apart.
        VerificationFailure.TypeNotSupported,
        VerificationFailure.FeatureNotSupported,
        VerificationFailure.UnknownError -> ModerationError.UnknownError
    }
}
