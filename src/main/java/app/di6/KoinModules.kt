package app.di6

import app.launch.LaunchViewModel
import cta.CtaRepository
import org.koin.dsl.module

val koinModule = module {
    // Named arguments keep apiService and checkable tied to their parameters.
    factory {
        LaunchViewModel(
            apiService = get(),
            checkable = get()
        )
    }
    factory { CtaRepository(get()) }
}
