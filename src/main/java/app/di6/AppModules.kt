/*
 * Registers Koin factories for the view models and default state, so each get() builds a fresh
 * instance, then joins them with koinModule into the one modules list.
 */
package app.di6

import app.features.HomeViewModel
import app.launch.OnboardingViewModel
import auth2.SignInViewModel
import launchpad.LaunchPadViewModel
import app.state.DefaultState
import org.koin.dsl.module

private val appModule = module {
    factory { HomeViewModel(get(), get(), get(), get()) }
    factory { DefaultState() }
    factory { SignInViewModel(get(), get()) }
    factory { OnboardingViewModel(get()) }
    factory {
        // Named arguments bind each get() to its parameter, so reordering the constructor cannot
        // swap dependencies.
        LaunchPadViewModel(
            loadLaunchPadFeatures = get(),
            disclaimerRepository = get(),
            accountManager = get(),
            onboardingRepository = get(),
            featureRepository = get(),
            savedStateHandle = get()
        )
    }
}
val modules = appModule + koinModule
