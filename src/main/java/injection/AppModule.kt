/*
 * Registers the prompt classes as Koin factories, so each request builds a new instance whose
 * repository is resolved by get().
 */
package injection

import org.koin.core.module.Module
import org.koin.dsl.module
import app.prompt2.FirstPromptExample
import app.prompt2.LanguageSupportChecker
import app.prompt2.PromptExampleLoader

object AppModule {

    private val module: Module = module {

        factory { FirstPromptExample(promptExampleRepository = get()) }

        factory { PromptExampleLoader(promptExampleRepository = get()) }

        factory { LanguageSupportChecker(textToStickerRepository = get()) }

    }

    fun getModule(): Module = module

}
