package app.launch

import app.callback2.Checkable
import app.feature2.FeatureFlowProvider
import app.features.HomeViewModel
import app.state.DefaultState
import auth2.SignInViewModel
import app.feedback.FeedbackIntentFactory
import app.help.MotoHelpIntents
import app.intent.IntentChecker
import app.feature2.FeatureListLoader
import app.feature2.FeatureSelector
import app.mapper3.FeatureMapper
import app.mapper3.FeatureSuggestionMapper
import app.mapper3.RouteMapper
import app.prefs.CtaPrefs
import app.prefs.DashboardImagePrefs
import app.prefs.OnboardingPrefs
import app.repository2.BooleanFlagDataSourceAdapter
import app.repository2.BooleanFlagRepository
import app.repository2.FeatureRepository
import app.repository2.ImageRepository
import cta.CtaRepository
import di.codes.CodeTable
import di.codes.FeatureDataSource
import domain.ApiService
import domain.DataSourceA
import domain.DataSourceB
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import suggestion.MediaCache

/**
 * Koin definitions of the first-run path (router, terms, onboarding) and of the dashboard's and
 * LaunchPad's feature and header-picture readers: the lead joins this module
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
    single { DashboardImagePrefs(get()) }
    factory { CodeTable() }
    factory<DataSourceB> { ImageRepository(get(), get()) }
    factory { FeatureSelector(get()) }
    factory { RouteMapper() }
    factory { FeatureMapper(get()) }
    factory { FeatureSuggestionMapper() }
    factory { FeatureFlowProvider(get()) }
    factory { FeatureListLoader(get()) }
    single { FeatureDataSource() }
    factory<DataSourceA> { FeatureRepository(get(), get(), getAll<MediaCache>(), get()) }
    factory { IntentChecker(androidContext()) }
    factory { MotoHelpIntents(get()) }
    factory { FeedbackIntentFactory(androidContext(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get()) }
    viewModel { SignInViewModel(get(), get()) }
    viewModel { DefaultState() }
}
