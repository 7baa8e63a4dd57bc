package app.path

/**
 * Only analyticsEventId and isSelected have defaults, so every other field must be supplied.
 */
data class ImageStyle(
    val analyticsEventId: String = "",
    val name: Int,
    val style: Int,
    val imageResId: Int,
    val isSelected: Boolean = false,
    val additionalInstructions: Int,
    val negativePrompt: Int
) {
    fun isSelectedStyle() = isSelected
}
