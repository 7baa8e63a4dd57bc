/*
 * Declares a Koin dependency graph: view models are built through viewModel definitions, and the
 * formatter and mappers through factory definitions. Each get() fills a constructor argument from
 * the graph when the object is requested.
 */
package di

import app.datetime.ShortDateFormatter
import app.mapper.AspectRatioMapper
import app.mapper.GeneratedImageMapper
import app.mapper.StyleMapper
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.LanguageViewModel
import app.texttoimage.TextToImageViewModel
import app.texttoimage.TextToImageViewModel2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel {
        // Each of the fifteen get() calls resolves by its parameter's type, so every such type
        // needs a definition in a loaded module or creation fails.
        TextToImageViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        AnalyticsViewModel(
            usageEvent = get(),
            concatenatedUsageEvent = get(),
        )
    }

    viewModel {
        LanguageViewModel(
            repository = get(),
        )
    }

    viewModel {
        TextToImageViewModel2(
            textToImageRepository = get(),
        )
    }

    // A factory builds a new instance on every injection.
    factory {
        ShortDateFormatter()
    }

    factory {
        StyleMapper()
    }

    factory {
        AspectRatioMapper()
    }

    factory {
        GeneratedImageMapper()
    }
}
