/*
 * Holds one image-generation style as an analytics event id plus five Int values.
 */
package app.image

data class ImageGenerationStyle(
    val analyticsEventId: String,
    val style: Int,
    val image: Int,
    val additionalInstructions: Int,
    val negativePrompt: Int,
    val description: Int,
)
