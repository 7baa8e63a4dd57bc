/*
 * Reports and records whether onboarding has been seen by delegating both calls straight to
 * FlagDataSource.
 */
package app.repository.impl

import datasource.FlagDataSource
import repository.FlagRepository

class FlagRepositoryImpl(private val dataSource: FlagDataSource) : FlagRepository {
    
    override fun isOnboarded(): Boolean {
        return dataSource.isOnboardingSeen()
    }
    
    override fun completeOnboarding() {
        dataSource.markOnboardingSeen()
    }
    
}
