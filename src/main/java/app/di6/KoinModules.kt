package app.di6

import app.launch.LaunchViewModel
import cta.CtaRepository
import org.koin.dsl.module

val koinModule = module {
    // Named arguments keep onboardingRepository and ctaRepository tied to their parameters.
    factory {
        LaunchViewModel(
            onboardingRepository = get(),
            ctaRepository = get()
        )
    }
    factory { CtaRepository(get()) }
}
