/*
 * Throws a ValidationException naming a definition and its mapping, and flattens modules with all
 * nested submodules, depth-first, into an ordered set.
 */
package di.module2

import app.error.ValidationException
import org.koin.core.instance.InstanceFactory as FactoryDefinition

fun throwAlreadyDefined(factory: FactoryDefinition<*>, mapping: String) {
    val def = factory.beanDefinition
    throw ValidationException(
        "Already existing definition for $def at $mapping"
    )
}

fun flatten(modules: List<Module>): Set<Module> {
    val set: LinkedHashSet<Module> = LinkedHashSet()
    collectModules(modules, set)
    return set
}

private fun collectModules(modules: List<Module>, set: MutableSet<Module>) {
    for (module in modules) {
        // Adding before recursing keeps each parent ahead of its submodules; a repeated module
        // keeps its first position.
        set.add(module)
        collectModules(module.submodules, set)
    }
}
