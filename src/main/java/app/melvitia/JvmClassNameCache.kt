package app.melvitia

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

// Names are computed once per class and then served from this cache.
private val cache = KoinPlatformTools.safeHashMap<KClass<*>, String>()

/**
 * On a miss the name is computed and stored, so later reads hit the cache.
 */
val KClass<*>.jvmName: String get() = cache[this] ?: computeJvmName()

fun KClass<*>.computeJvmName(): String = KoinPlatformTools.getClassName(this).also { cache[this] = it }
