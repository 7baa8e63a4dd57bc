package repository

/** Text to image as seen from outside its screens: can it run, and in which languages. */
interface GenerationRepository {
    /** True when text to image can be used now. */
    suspend fun generateTextToImage(): Boolean

    suspend fun getLanguageCodes(): List<String>

    /** The name the text-to-image launcher card (app.suggestions.TextToImageAction) asks it by. */
    suspend fun isEnabled() = generateTextToImage()
}
