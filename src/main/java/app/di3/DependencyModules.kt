/*
 * Registers a Koin module that builds three view models by constructor injection and declares both
 * mappers as factories, so each lookup creates a new mapper.
 */
package app.di3

import app.mapping.FailureMapper
import app.mapping.StyleMapper
import app.sketchimage.viewmodel.SketchEditorViewModel
import app.sketchimage.viewmodel.SketchGenerateViewModel
import app.sketchimage.viewmodel.UsageAnalyticsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {

    // Each get() resolves one constructor argument by type from the loaded modules, filled in the
    // constructor's parameter order.
    viewModel { SketchEditorViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { UsageAnalyticsViewModel(get(), get()) }
    viewModel { SketchGenerateViewModel(get()) }

    factory { FailureMapper() }
    factory { StyleMapper() }
}
