/*
 * Converts the app's image style choice into the SDK generation type for an image request, one
 * style to one type.
 */
package app.imagegen3

import app.generation.ImageStyle
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationType

internal class GenerationTypeMapper {
    fun mapGenerationType(generationType: ImageStyle): ImageGenerationType {
        // The when has no else, so a new ImageStyle value stops compilation until it is mapped
        // here.
        return when (generationType) {
            ImageStyle.AppIconStyle -> ImageGenerationType.APP_ICON
            ImageStyle.AvatarStyle -> ImageGenerationType.AVATAR
            ImageStyle.FashionStyle -> ImageGenerationType.FASHION
            ImageStyle.SketchStyle -> ImageGenerationType.SKETCH
            ImageStyle.StickerStyle -> ImageGenerationType.STICKER
            ImageStyle.StyleCollection -> ImageGenerationType.STYLES
        }
    }
}
