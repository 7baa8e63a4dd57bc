/*
 * Declares a Koin module with two view model definitions and three factories. Each get<T>() runs
 * when Koin creates the view model, so every requested type must be declared in a loaded module or
 * that creation fails at runtime. Several types are fetched under import aliases, so the class
 * actually resolved is the aliased one, not the alias name.
 */
package app.viewmodel4

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.clipboard.ImageClipboard
import app.datetime.ShortDateFormatter
import app.prompt2.FirstPromptExample
import app.prompt2.LanguageSupportChecker
import app.prompt2.PromptExampleLoader
import settings.SecureSettings as Cache4
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prompts.HintMapper
import prompts.StickerPromptFactory
import repository.NextMoveRepository
import app.repository.ImageStorageRepository as RandomImageRepository
import app.repository.TermsRepository as StickerHistoryRepository
import app.repository.OnboardingRepository as TermsAndConditionsRepository
import domain.StickerRepository as TextStickerRepository

val viewModelModule = module {
    viewModel {
        AnalyticsViewModel(
            usageEvent = get<LongPreferenceStore>(),
            concatenatedUsageEvent = get<TextPreferenceStore>()
        )
    }
    // Thirteen dependencies are injected by parameter name, so reordering them is harmless;
    // HintMapper and StickerPromptFactory are declared as factories below.
    viewModel {
        TextToStickerViewModel(
            getRandomImageExample = get<FirstPromptExample>(),
            textToStickerRepository = get<TextStickerRepository>(),
            imageStorageRepository = get<RandomImageRepository>(),
            hintMapper = get<HintMapper>(),
            copyImageToClipboard = get<ImageClipboard>(),
            isLanguageSupported = get<LanguageSupportChecker>(),
            onboardingRepository = get<TermsAndConditionsRepository>(),
            termsAndConditionsRepository = get<StickerHistoryRepository>(),
            stickerResultMapper = get<StickerPromptFactory>(),
            savedStateHandle = get<SavedStateHandle>(),
            getPredefinedExamples = get<PromptExampleLoader>(),
            motorolaSettingsSecure = get<Cache4>(),
            nextMoveRepository = get<NextMoveRepository>()
        )
    }
    // A factory rather than a single, so every get<HintMapper>() receives a fresh instance and no
    // view model shares one with other consumers.
    factory<HintMapper> {
        HintMapper()
    }
    factory {
        ShortDateFormatter()
    }
    factory {
        StickerPromptFactory()
    }
}
