package od

/** The languages the AI service takes sticker prompts in (ISO codes such as "en"). */
interface TextToStickerRepository {
    suspend fun getSupportedLanguages(): List<String>
}
