/*
 * Kinds of image generation a request can name.
 */
package com.motorola.aicore.sdk.imagegeneration

import com.motorola.aicore.annotation.HardCouplingField

enum class ImageGenerationType {
    @HardCouplingField
    APP_ICON,

    @HardCouplingField
    AVATAR,

    @HardCouplingField
    SKETCH,

    @HardCouplingField
    STYLES,

    @HardCouplingField
    FASHION,

    @HardCouplingField
    STICKER;

    val lowercaseName get() = name.lowercase()

    companion object {
        // Case-insensitive match where spaces count as underscores: "App Icon" gives APP_ICON, and
        // no match gives null.
        fun fromString(name: String) =
            entries.firstOrNull {
                it.name.lowercase() ==
                        name.replace(" ", "_").lowercase()
            }
    }
}
