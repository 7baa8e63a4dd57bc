/*
 * Starts features by delegating straight to the loader's load call.
 */
package app.startup3

import i4.FeatureStarter
import features.FeaturesLoader

class FeaturesStarter(private val featuresLoader: FeaturesLoader) : FeatureStarter {
    override fun start() = featuresLoader.load()
}
