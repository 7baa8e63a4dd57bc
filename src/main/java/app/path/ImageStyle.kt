package app.path

/**
 * Only isSelected has a default, so every other field must be supplied.
 */
data class ImageStyle(
    val analyticsEventId: String,
    val name: Int,
    val imageResId: Int,
    val isSelected: Boolean = false,
    val additionalInstructions: Int,
    val negativePrompt: Int
)
