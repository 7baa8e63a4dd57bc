package di3

import app.repository2.BooleanFlagRepository
import app.repository2.FeatureRepository
import app.repository2.ImageRepository
import app.repository2.SharedPrefsFlagRepository
import app.prefs.DashboardImagePrefs
import app.prefs.OnboardingPrefs
import di.codes.CodeTable
import di.codes.FeatureDataSource
import features.FeatureLoader
import features.FeaturesLoader
import app.mapper3.FeatureMapper
import app.mapper3.FeatureSuggestionMapper
import app.mapper3.RouteMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import provider.AppInitializer2
import providers.MediaCache
import domain.ApiService
import domain.ContentService
import domain.DataSourceA
import domain.DataSourceB

object AppModules {

    private val appModule = module {
        //data layer
        single { FeatureDataSource() }
        // getAll gathers every registered AppInitializer2, so adding another binding extends the
        // loader without editing this line.
        factory<FeaturesLoader> { FeatureLoader(getAll<AppInitializer2>(), get<FeatureDataSource>()) }
        // Factory means each injection builds a new repository, while FeatureDataSource stays
        // shared.
        factory<DataSourceA> { FeatureRepository(get<FeatureDataSource>(),get<FeatureMapper>(), getAll<MediaCache>(), get<FeatureSuggestionMapper>()) }

        factory { FeatureMapper(get<RouteMapper>()) }
        factory { FeatureSuggestionMapper() }
        factory { RouteMapper() }



        // data layer

        single<OnboardingPrefs> { OnboardingPrefs(get()) }
        single<DashboardImagePrefs> { DashboardImagePrefs(get()) }
        factory<ContentService>{SharedPrefsFlagRepository(get()) }
        factory<DataSourceB>{ ImageRepository(get(), get()) }
        factory<CodeTable>{ CodeTable() }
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
