/*
 * Fetches language codes from the repository and maps each to its language name as Locale renders
 * it in the default display locale.
 */
package app.texttoimage

import androidx.lifecycle.ViewModel
import repository.GenerationRepository
import java.util.Locale

class LanguageViewModel(
    private val repository: GenerationRepository
) : ViewModel() {

    suspend fun loadDisplayLanguages(): List<String> {
        val languageCodes = repository.getLanguageCodes()
        return languageCodes.map {
            Locale(it).displayLanguage
        }
    }
}
