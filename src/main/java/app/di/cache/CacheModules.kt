/*
 * Koin module: InteractionProvider is rebuilt on every request, while single makes one
 * StiInteractionDataSourceImpl shared container-wide.
 */
package app.di.cache

import app.choices.ChoicesProvider
import app.interaction.InteractionProvider
import app.interaction.StiInteractionDataSource
import app.interaction.impl.StiInteractionDataSourceImpl
import org.koin.dsl.module

val cacheModule = module {
    factory<InteractionProvider> { ChoicesProvider() }

    single<StiInteractionDataSource> {
        StiInteractionDataSourceImpl(
            get()
        )
    }
}
