package i4

/**
 * A feature module started one by one, on the main thread, by ModulesStarter at app start.
 */
interface FeatureStarter {
    fun start()
}
