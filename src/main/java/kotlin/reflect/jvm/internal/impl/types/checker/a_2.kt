package kotlin.reflect.jvm.internal.impl.types.checker

import kotlin.reflect.jvm.internal.impl.types.KotlinType

// A type linked to the entry that came before it
@Suppress("unused", "ClassName")
internal class a_2(type: KotlinType, private val b: a_2?) {
    /**
     * Held under a private name and exposed only through b().
     */
    private val a: KotlinType = type

    /**
     * Null marks the first entry in the chain.
     */
    fun a(): a_2? = b

    fun b(): KotlinType = a
}
