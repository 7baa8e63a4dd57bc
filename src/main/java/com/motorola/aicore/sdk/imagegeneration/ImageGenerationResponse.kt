/*
 * Response codes for image generation, adding a failure for when no face is detected.
 */
package com.motorola.aicore.sdk.imagegeneration

import com.motorola.aicore.sdk.model.UseCaseResponseImpl

object ImageGenerationResponse : UseCaseResponseImpl() {

    object Failure : UseCaseResponseImpl.Failure() {

        val NO_FACE_DETECTED = "no_face_detected"

        object Safety : UseCaseResponseImpl.Failure.Safety()
    }
}
