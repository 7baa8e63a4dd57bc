/*
 * Pairs a module with one Koin instance factory as one value.
 */
package di.core

import org.koin.core.instance.InstanceFactory as FactoryDefinition
import di.module2.Module

data class KoinDefinition(
    val module: Module,
    val factory: FactoryDefinition<*>
)
