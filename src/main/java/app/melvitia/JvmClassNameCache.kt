package app.melvitia

import lh.d_2
import naming.ClassNameMapper

// Names are computed once per class and then served from this cache.
private val cache = ClassNameMapper.newCache()

/**
 * On a miss the name is computed and stored, so later reads hit the cache.
 */
val d_2<*>.jvmName: String get() = cache[this] ?: computeJvmName()

fun d_2<*>.computeJvmName(): String = ClassNameMapper.computeName(this).also { cache[this] = it }
