package q6

/** The languages text to image accepts prompts in. */
interface TextToImageRepository {
    suspend fun getSupportedLanguages(): List<String>
}
