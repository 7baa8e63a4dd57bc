/*
 * Reports whether the device's default locale language code appears among the languages the
 * repository lists as supported.
 */
package app.prompt2

import java.util.Locale
import od.TextToStickerRepository

class LanguageSupportChecker(
    private val textToStickerRepository: TextToStickerRepository
) {
    suspend fun isLanguageSupported(): Boolean {
        val deviceLanguage = Locale.getDefault().language
        val supportedLanguages = textToStickerRepository.getSupportedLanguages()
        return deviceLanguage in supportedLanguages
    }
}
