package di3

import app.repository2.BooleanFlagRepository
// startup: waits for app.repository2.FeatureRepository
//import app.repository2.FeatureRepository
// startup: waits for app.repository2.ImageRepository
//import app.repository2.ImageRepository
// startup: waits for app.repository2.SharedPrefsFlagRepository
//import app.repository2.SharedPrefsFlagRepository
import app.prefs.DashboardImagePrefs
import app.prefs.OnboardingPrefs
// startup: waits for di.codes.CodeTable
//import di.codes.CodeTable
import di.codes.FeatureDataSource
import features.FeatureLoader
import features.FeaturesLoader
// startup: waits for app.mapper3.FeatureMapper
//import app.mapper3.FeatureMapper
// startup: waits for app.mapper3.FeatureSuggestionMapper
//import app.mapper3.FeatureSuggestionMapper
// startup: waits for app.mapper3.RouteMapper
//import app.mapper3.RouteMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import provider.AppInitializer2
// startup: waits for providers.MediaCache
//import providers.MediaCache
import domain.ApiService
// startup: waits for domain.ContentService
//import domain.ContentService
// startup: waits for domain.DataSourceA
//import domain.DataSourceA
// startup: waits for domain.DataSourceB
//import domain.DataSourceB

object AppModules {

    private val appModule = module {
        //data layer
        single { FeatureDataSource() }
        // getAll gathers every registered AppInitializer2, so adding another binding extends the
        // loader without editing this line.
        factory<FeaturesLoader> { FeatureLoader(getAll<AppInitializer2>(), get<FeatureDataSource>()) }
        /* startup: waits for app.repository2.FeatureRepository, app.mapper3, providers.MediaCache, domain.DataSourceA
        // Factory means each injection builds a new repository, while FeatureDataSource stays
        // shared.
        factory<DataSourceA> { FeatureRepository(get<FeatureDataSource>(),get<FeatureMapper>(), getAll<MediaCache>(), get<FeatureSuggestionMapper>()) }

        factory { FeatureMapper(get<RouteMapper>()) }
        factory { FeatureSuggestionMapper() }
        factory { RouteMapper() }



        // data layer
        */

        single<OnboardingPrefs> { OnboardingPrefs(get()) }
        single<DashboardImagePrefs> { DashboardImagePrefs(get()) }
        /* startup: waits for app.repository2 (ImageRepository, SharedPrefsFlagRepository), di.codes.CodeTable (app.launchpad.LaunchPadCode), domain.ContentService/DataSourceB
        factory<ContentService>{SharedPrefsFlagRepository(get()) }
        factory<DataSourceB>{ ImageRepository(get(), get()) }
        factory<CodeTable>{ CodeTable() }
        */
        factory<ApiService>{BooleanFlagRepository(get())}



    }

    /**
     * DataModules' module comes before appModule in the returned modules.
     */
    private val dataModules = DataModules.getDataModule()+appModule

    fun getModules(): List<Module> {
        return dataModules
    }
}
