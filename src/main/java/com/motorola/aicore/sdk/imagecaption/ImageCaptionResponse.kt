package com.motorola.aicore.sdk.imagecaption

import com.motorola.aicore.sdk.model.UseCaseResponseImpl

object ImageCaptionResponse : UseCaseResponseImpl() {

    object Failure : UseCaseResponseImpl.Failure() {
        /**
         * Error when the input image is too big
         */
        val INPUT_IMAGE_BIG = "input_text_big"

        /**
         * Safety failures for image caption; adds nothing to the base Safety type.
         */
        object Safety : UseCaseResponseImpl.Failure.Safety()
    }
}
