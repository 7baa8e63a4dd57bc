package app.repository.impl

import app.datasource.FlagDataSource
import app.repository.FlagRepository

/**
 * Passes both calls straight to FlagDataSource with no caching.
 */
class FlagRepositoryImpl(private val dataSource: FlagDataSource) : FlagRepository {
    
    override fun isEnabled(): Boolean {
        return dataSource.isEnabled()
    }
    
    override fun reset() {
        dataSource.reset()
    }
    
}
