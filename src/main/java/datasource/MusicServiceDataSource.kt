package datasource

/**
 * Keeps the cloud name of the music service the user linked last (see LorreLixLinkedServiceStore).
 */
interface MusicServiceDataSource {
    fun getLinkedService(): String?
    fun setLinkedService(serviceName: String)
}
