package viewmodel

import app.hint2.FailureMapper
import app.hint2.HintMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for app.pribetor.PribeTorViewModel
//import app.pribetor.PribeTorViewModel
// startup: waits for app.pribetor.UsageAnalyticsViewModel
//import app.pribetor.UsageAnalyticsViewModel

object ViewModelModules {
    private val viewModelModule = module {
        // viewModel definitions are scoped to the owning screen and survive configuration changes;
        // the SavedStateHandle comes from that owner.
        /* startup: waits for app.pribetor (PribeTorViewModel, UsageAnalyticsViewModel)
        viewModel {
            PribeTorViewModel(
                imagesRepository = get(),
                pribeTorRepository = get(),
                imageClipboard = get(),
                termsRepository = get(),
                hintMapper = get(),
                failureMapper = get(),
                savedStateHandle = get(),
                verifyProfileUseCase = get(),
                wallpaperCropper = get(),
            )
        }
        viewModel { UsageAnalyticsViewModel(get(), get()) }
        */
        // factory gives every injection a fresh mapper instance.
        factory { HintMapper() }
        factory { FailureMapper() }
    }
    val module: Module =
        viewModelModule
}
