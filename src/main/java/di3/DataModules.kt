/*
 * Defines a Koin module that builds a new BooleanFlagDataSourceAdapter for each Checkable request
 * and one shared CtaPrefs; AppModules puts it before its own module.
 */
package di3

import app.callback2.Checkable
import app.prefs.CtaPrefs
import app.repository2.BooleanFlagDataSourceAdapter
import org.koin.core.module.Module
import org.koin.dsl.module

object DataModules {
  private val dataModule =  module {
        //data layer
        factory<Checkable>{ BooleanFlagDataSourceAdapter(get()) }
        single<CtaPrefs> { CtaPrefs(get()) }
    }

    fun getDataModule(): Module {
        return dataModule
    }
}
