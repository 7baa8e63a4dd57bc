/*
 * Supplies a Koin module that builds a new FeatureCatalog per request.
 */
package app.di.models

import provider.StyleProvider as FeatureCatalogProvider
import org.koin.dsl.module
import app.featurelist.FeatureCatalog

object ModelModules {
    val modelModule = module {
        factory<FeatureCatalogProvider> { FeatureCatalog() }
    }
}
