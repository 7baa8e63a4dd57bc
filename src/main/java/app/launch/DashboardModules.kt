package app.launch

import app.callback2.Checkable
import app.prefs.CtaPrefs
import app.prefs.OnboardingPrefs
import app.repository2.BooleanFlagDataSourceAdapter
import app.repository2.BooleanFlagRepository
import cta.CtaRepository
import domain.ApiService
import org.koin.dsl.module

/**
 * Koin definitions of the first-run path (router, terms, onboarding): the lead joins this module
 * to one of the holders WelvoZoApplication loads.
 */
val dashboardModule = module {
    single { CtaPrefs(get()) }
    factory<Checkable> { BooleanFlagDataSourceAdapter(get()) }
    single { OnboardingPrefs(get()) }
    factory<ApiService> { BooleanFlagRepository(get()) }
    factory { CtaRepository(get()) }
    factory { LaunchViewModel(get(), get()) }
    factory { OnboardingViewModel(get()) }
}
