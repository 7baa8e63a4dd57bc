/*
 * Reified helpers that read typed Parcelable values from a Bundle by key alone.
 */
package com.motorola.aicore.sdk.core.extensions

import android.os.Bundle
import android.os.Parcelable

/**
 * The class-taking getter needs API level 33 or later.
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = getParcelable(key, T::class.java)

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? = getParcelableArrayList(key, T::class.java)
