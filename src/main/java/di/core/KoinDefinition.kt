package di.core

import di.factory.FactoryDefinition
import di.module2.Module

/**
 * Pairs a factory definition with the module it belongs to.
 */
data class KoinDefinition(
    val module: Module,
    val factory: FactoryDefinition
)
