package app.usecase

import q6.TextToImageRepository
import java.util.Locale

/**
 * Comprueba si el idioma del dispositivo está soportado en la generación.
 */
class TextToImageLanguageChecker(private val textToImageRepository: TextToImageRepository) {

    /**
     * Comprueba si el idioma por defecto del dispositivo está entre los idiomas soportados.
     *
     * @return `true` si está soportado o `false` si no.
     */
    suspend fun isLanguageSupported(): Boolean =
        Locale.getDefault().language.let { languageCode ->
            textToImageRepository.getSupportedLanguages().contains(languageCode)
        }
}
