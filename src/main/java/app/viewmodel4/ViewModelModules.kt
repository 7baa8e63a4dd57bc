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
import cache.Cache4
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prompts.HintMapper
import prompts.StickerPromptFactory
import repositories.NextMoveRepository
import repositories.RandomImageRepository
import repositories.StickerHistoryRepository
import repositories.TermsAndConditionsRepository
import repositories.TextStickerRepository

val viewModelModule = module {
    // viewModel ties each instance to its owner's ViewModelStore, so it survives configuration
    // changes.
    viewModel {
        AnalyticsViewModel(
            analytics = get<LongPreferenceStore>(),
            stringStore = get<TextPreferenceStore>()
        )
    }
    // SavedStateHandle is resolved per ViewModel owner, so this must be requested through Koin's
    // ViewModel APIs, not a plain get.
    viewModel {
        TextToStickerViewModel(
            firstPromptExample = get<FirstPromptExample>(),
            textToStickerDataSource = get<TextStickerRepository>(),
            randomImageRepository = get<RandomImageRepository>(),
            hintMapper = get<HintMapper>(),
            imageClipboard = get<ImageClipboard>(),
            languageSupportChecker = get<LanguageSupportChecker>(),
            termsAndConditionsRepository = get<TermsAndConditionsRepository>(),
            stickerHistoryRepository = get<StickerHistoryRepository>(),
            stickerPromptFactory = get<StickerPromptFactory>(),
            savedStateHandle = get<SavedStateHandle>(),
            promptExampleLoader = get<PromptExampleLoader>(),
            cache = get<Cache4>(),
            nextMoveRepository = get<NextMoveRepository>()
        )
    }
    // A fresh HintMapper is created per injection; instances are not shared.
    factory<HintMapper> {
        HintMapper()
    }
    // Bound by its inferred concrete type, so it resolves only as ShortDateFormatter.
    factory {
        ShortDateFormatter()
    }
    factory {
        StickerPromptFactory()
    }
}
