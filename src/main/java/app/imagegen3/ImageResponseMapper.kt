/*
 * Turns raw image-generation output from AICore into the app's result types in two stages.
 * mapOutput reads the status and either collects the generated image data with any usage-limit
 * text, or decodes a failure code into an ImageCheckResult.Failure. For content-safety failures it
 * also decodes a second sub-code. mapFailure then converts each such failure into the matching
 * GenerationError for the generation layer. The two companion constants cover failure codes that
 * are compared as plain strings alongside the SDK's own constants.
 */
package app.imagegen3

import ai.operation.AppLogger
import android.util.Log
import app.aicore.model.ImageCheckResult
import app.generation.GenerationResult.GenerationError
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationResponse

/**
 * Holds no state, so one instance can serve any number of responses.
 */
class ImageResponseMapper {
    fun mapOutput(
        result: OutputData,
    ): ImageCheckResult {
        // Only a COMPLETE status is read as success; every other status falls through to the
        // failure branch below.
        return if (result.status == ImageGenerationResponse.COMPLETE) {
            // A null or empty binary list counts as no images and ends in UnknownError through the
            // run block; otherwise each entry's data becomes one image, so three entries give a
            // list of three, paired with the first text entry as usage limits.
            result.data?.binary.takeUnless { it.isNullOrEmpty() }?.map { output ->
                output.data
            }?.also {
                // The count is logged only when debug logging is on; the list passes through also
                // unchanged.
                if (AppLogger.isDebugEnabled) {
                    Log.d(AppLogger.tag, "${it.count()} images generated.")
                }
            }?.let { images ->
                ImageCheckResult.Success(
                    images = images,
                    usageLimits = result.data?.text?.firstOrNull(),
                )
            } ?: run {
                // Reached whether the output data itself was null or its binary list was null or
                // empty; the result is UnknownError either way.
                if (AppLogger.isDebugEnabled) {
                    Log.d(AppLogger.tag, "No image received.")
                }
                ImageCheckResult.Failure.UnknownError
            }
        } else {
            // Only FAILED carries a decoded reason; any other status that is not COMPLETE maps
            // straight to UnknownError.
            when (result.status) {
                ImageGenerationResponse.FAILED -> {
                    // The first text entry is the error code and, for content-safety failures, the
                    // second entry is the safety sub-code.
                    val responseDetailCount = result.data?.text
                    val errorCode = responseDetailCount?.firstOrNull()
                    // Logged at error level regardless of the debug flag.
                    Log.e(AppLogger.tag, "Fail generating summary: ${result.status}, $errorCode")

                    // Branches are tried top to bottom and the first match wins, so the substring
                    // test for a 401 code runs only when no exact code matched; a null errorCode
                    // passes every branch and ends in UnknownError.
                    when {
                        errorCode == ImageGenerationResponse.Failure.INTERNET -> {
                            ImageCheckResult.Failure.NoInternetConnection
                        }
                        errorCode == ImageGenerationResponse.Failure.AUTHENTICATION -> {
                            ImageCheckResult.Failure.MissingAuthentication
                        }
                        errorCode == ImageGenerationResponse.Failure.INPUT -> {
                            ImageCheckResult.Failure.InvalidInput
                        }
                        errorCode == QUOTA_USED_UP -> {
                            ImageCheckResult.Failure.QuotaLimitReached
                        }
                        errorCode == NO_FACE_DETECTED -> {
                            ImageCheckResult.Failure.NoFaceDetected
                        }
                        errorCode == ImageGenerationResponse.Failure.LANGUAGE_NOT_AVAILABLE -> {
                            ImageCheckResult.Failure.LanguageNotSupported
                        }
                        errorCode == ImageGenerationResponse.Failure.INPUT_CONTENT_SAFETY -> {
                            // A missing second entry gives null, which matches no safety constant
                            // and falls to the default content violation.
                            val errorSubCode = result.data?.text?.getOrNull(1)
                            if (AppLogger.isDebugEnabled) {
                                Log.d(AppLogger.tag, "safety type: $errorSubCode")
                            }
                            when (errorSubCode) {
                                ImageGenerationResponse.Failure.Safety.CHILDREN -> {
                                    ImageCheckResult.Failure.ContentViolation.ChildrenRelatedInput
                                }

                                ImageGenerationResponse.Failure.Safety.HARASSMENT -> {
                                    ImageCheckResult.Failure.ContentViolation.HarassmentRelatedInput
                                }

                                ImageGenerationResponse.Failure.Safety.HARMFUL -> {
                                    ImageCheckResult.Failure.ContentViolation.HarmfulInput
                                }

                                ImageGenerationResponse.Failure.Safety.HATE -> {
                                    ImageCheckResult.Failure.ContentViolation.HateInput
                                }

                                ImageGenerationResponse.Failure.Safety.SENSITIVE -> {
                                    ImageCheckResult.Failure.ContentViolation.SensitiveInput
                                }

                                ImageGenerationResponse.Failure.Safety.SEXUALLY_EXPLICIT -> {
                                    ImageCheckResult.Failure.ContentViolation.SexuallyExplicitInput
                                }

                                ImageGenerationResponse.Failure.Safety.TOXIC -> {
                                    ImageCheckResult.Failure.ContentViolation.ToxicInput
                                }

                                ImageGenerationResponse.Failure.Safety.DANGEROUS -> {
                                    ImageCheckResult.Failure.ContentViolation.DangerousInput
                                }

                                // MUST be the last clause
                                else -> {
                                    ImageCheckResult.Failure.ContentViolation.DefaultInvalidContentInput
                                }
                            }
                        }

                        errorCode == ImageGenerationResponse.Failure.LIMIT -> {
                            ImageCheckResult.Failure.LimitReached
                        }
                        errorCode == ImageGenerationResponse.Failure.ACCOUNT_FORBIDDEN -> {
                            ImageCheckResult.Failure.AccountForbidden
                        }

                        // Catches error text that embeds a JSON-style 401 code, such as a body
                        // containing "code":401, and treats it as missing authentication, like the
                        // AUTHENTICATION code.
                        errorCode?.contains("\"code\":401,") == true -> {
                            ImageCheckResult.Failure.MissingAuthentication
                        }

                        else -> {
                            ImageCheckResult.Failure.UnknownError
                        }
                    }
                }

                else -> {
                    ImageCheckResult.Failure.UnknownError
                }
            }
        }
    }

    /**
     * The when has no else, so any new Failure subtype must gain a branch here before the code
     * compiles; each failure maps one to one onto a GenerationError of the same meaning.
     */
    fun mapFailure(failure: ImageCheckResult.Failure): GenerationError = when (failure) {
        ImageCheckResult.Failure.FeatureNotSupported -> GenerationError.FeatureNotSupportedError
        ImageCheckResult.Failure.TypeNotSupported -> GenerationError.TypeNotSupportedError
        ImageCheckResult.Failure.NoInternetConnection -> GenerationError.NoInternetConnectionError
        ImageCheckResult.Failure.AccountForbidden -> GenerationError.AccountForbiddenError
        ImageCheckResult.Failure.MissingAuthentication -> GenerationError.MissingAuthenticationError
        ImageCheckResult.Failure.UnknownError -> GenerationError.UnknownError
        ImageCheckResult.Failure.InvalidInput -> GenerationError.InvalidInputError
        ImageCheckResult.Failure.LimitReached -> GenerationError.LimitReachedError
        ImageCheckResult.Failure.QuotaLimitReached -> GenerationError.QuotaLimitReachedError
        ImageCheckResult.Failure.NoFaceDetected -> GenerationError.NoFaceDetectedError
        ImageCheckResult.Failure.LanguageNotSupported -> GenerationError.LanguageNotSupportedError
        ImageCheckResult.Failure.ContentViolation.DangerousInput -> GenerationError.ContentViolationError.DangerousInputError
        ImageCheckResult.Failure.ContentViolation.DefaultInvalidContentInput -> GenerationError.ContentViolationError.DefaultInvalidContentInputError
        ImageCheckResult.Failure.ContentViolation.HarassmentRelatedInput -> GenerationError.ContentViolationError.HarassmentRelatedInputError
        ImageCheckResult.Failure.ContentViolation.HarmfulInput -> GenerationError.ContentViolationError.HarmfulInputError
        ImageCheckResult.Failure.ContentViolation.HateInput -> GenerationError.ContentViolationError.HateInputError
        ImageCheckResult.Failure.ContentViolation.ChildrenRelatedInput -> GenerationError.ContentViolationError.ChildrenRelatedInputError
        ImageCheckResult.Failure.ContentViolation.SensitiveInput -> GenerationError.ContentViolationError.SensitiveInputError
        ImageCheckResult.Failure.ContentViolation.SexuallyExplicitInput -> GenerationError.ContentViolationError.SexuallyExplicitInputError
        ImageCheckResult.Failure.ContentViolation.ToxicInput -> GenerationError.ContentViolationError.ToxicInputError
    }

    companion object {
        /**
         * Failure codes with no SDK constant, compared by exact string equality against the first
         * text entry.
         */
        private const val QUOTA_USED_UP = "quota_used_up"
        private const val NO_FACE_DETECTED = "no_face_detected"
    }
}
