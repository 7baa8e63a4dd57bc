/*
 * Collects dependency definitions: factories are indexed in a map under a string mapping, single
 * definitions go into a set, and submodules form a tree that flatten walks. Each module gets a
 * generated id when built, and equality and hashing rest only on that id, so two modules with
 * identical contents never compare equal.
 */
package di.module2

import di.core.instanceKey
import org.koin.core.instance.InstanceFactory as FactoryDefinition
import org.koin.core.instance.SingleInstanceFactory as SingleDefinition
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

class Module(val allowOverride: Boolean) {
    val scopedDefinitions: HashSet<SingleDefinition<*>> = HashSet()
    /**
     * Only this class can reassign the set; addDefinition adds to it, and a factory equal to one
     * already present is not added twice.
     */
    var definitions: HashSet<SingleDefinition<*>> = hashSetOf()
        private set

    /**
     * Putting a second factory under an existing mapping replaces the first one.
     */
    val factoriesByMapping: HashMap<String, FactoryDefinition<*>> = HashMap()
    /**
     * flatten descends into these after adding their parent.
     */
    val submodules: MutableList<Module> = ArrayList()

    private val moduleId: String

    init {
        moduleId = KoinPlatformTools.generateId()
    }
    
    /**
     * a + b gives the list [a, b]; neither module is merged or changed.
     */
    operator fun plus(module: Module): List<Module> {
        return listOf(this, module)
    }
    
    fun putFactory(mapping: String, factory: FactoryDefinition<*>) {
        factoriesByMapping[mapping] = factory
    }

    // Indexes the factory under the key built from its definition's type, qualifier and scope.
    fun registerFactory(instanceFactory: FactoryDefinition<*>) {
        val definition = instanceFactory.beanDefinition
        val instanceKey = instanceKey(definition.primaryType, definition.qualifier, definition.scopeQualifier)
        putFactory(instanceKey, instanceFactory)
    }

    fun addDefinition(instanceFactory: SingleDefinition<*>) {
        definitions.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val module = other as Module
        if (moduleId != module.moduleId) return false
        return true
    }

    override fun hashCode(): Int {
        return moduleId.hashCode()
    }
}
