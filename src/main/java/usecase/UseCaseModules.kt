package usecase

import org.koin.dsl.module
//import app.usecase.RandomPromptExample
//import app.usecase.RandomPromptText
//import app.usecase.TextToImageLanguageChecker

/**
 * A factory builds a new instance on every injection.
 */
object UseCaseModules {
val module = module {
    /* startup: waits for app.usecase (TextToImageLanguageChecker, RandomPromptExample, RandomPromptText)
    factory { TextToImageLanguageChecker(get()) }
    factory { RandomPromptExample(get()) }
    factory { RandomPromptText(get()) }
    */
}
}
