/*
 * Declares the Koin module that builds the style sync view models and the objects they receive
 * through get(). viewModel bindings are created per view model owner. Repositories, data sources
 * and mappers are factory bindings, so each lookup makes a new instance. Interfaces such as
 * PribeTorRepository and TermsRepository are bound to their implementations here.
 */
package viewmodel

import app.hint2.FailureMapper
import app.hint2.HintMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.access.FirstRunGate
import app.access.HintDataSource
import app.access.StyleSyncHints
import app.datasource.ImageGenerationDataSource
import app.datasource.ServiceStyleSyncDataSource
import app.firstrun.FirstRunPrefs
import app.imagegen.FlagStoreAdapter
import app.imagegen.ImageGenerationRepository
import app.imagegen.domain.PribeTorRepository
import app.imagegen.domain.TermsRepository
import app.pribetor.PribeTorViewModel
import app.pribetor.UsageAnalyticsViewModel

object ViewModelModules {
    private val viewModelModule = module {
        viewModel {
            // Each get() is resolved by the parameter's type, so every type needs a binding in a
            // loaded module or creation fails at runtime.
            PribeTorViewModel(
                imagesRepository = get(),
                pribeTorRepository = get(),
                copyImageToClipboard = get(),
                termsAndConditionsRepository = get(),
                hintMapper = get(),
                processErrorMapper = get(),
                savedStateHandle = get(),
                wallpaperRepository = get(),
                intentProvider = get(),
            )
        }
        viewModel { UsageAnalyticsViewModel(get(), get()) }
        // The photo pickers (photo to avatar and style sync).
        viewModel { PhotoPickerViewModel(get(), get()) }
        // Style sync's repository and what it reads.
        factory<PribeTorRepository> {
            // The nine get() calls are resolved in constructor order by parameter type.
            ImageGenerationRepository(get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        factory<ImageGenerationDataSource> { ServiceStyleSyncDataSource(get()) }
        factory<FirstRunGate> { FirstRunPrefs(get()) }
        factory<HintDataSource> { StyleSyncHints() }
        factory<TermsRepository> { FlagStoreAdapter(get()) }
        factory { app.hint.ResultMapper() }
        factory { app.hint.UsageLimitsMapper() }
        // Two HintMapper types are registered, and the app.hint one is written fully qualified so
        // it does not clash with the imported app.hint2.HintMapper.
        factory { app.hint.HintMapper() }
        factory { HintMapper() }
        factory { FailureMapper() }
    }
    val module: Module =
        viewModelModule
}
