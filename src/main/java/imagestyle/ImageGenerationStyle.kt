/*
 * Pairs an analytics event id with four integer style values.
 */
package imagestyle

data class ImageGenerationStyle(
    val analyticsEventId: String,
    val style: Int,
    val image: Int,
    val additionalInstructions: Int,
    val negativePrompt: Int
)
