/*
 * Registers Koin factories for three feature classes, so each request builds a new instance; the
 * flow provider and list loader both receive the container's feature data source.
 */
package app.di.features2

import org.koin.dsl.module
import domain.DataSourceA as FeatureDataSource
import domain.DataSourceB as FeatureSelectionDataSource
import app.feature2.FeatureFlowProvider
import app.feature2.FeatureListLoader
import app.feature2.FeatureSelector

object FeatureModules {
    val featureModule = module {
        factory {
            FeatureFlowProvider(get<FeatureDataSource>())
        }
        factory {
            FeatureSelector(get<FeatureSelectionDataSource>())
        }
        factory {
            FeatureListLoader(get<FeatureDataSource>())
        }
    }
}
