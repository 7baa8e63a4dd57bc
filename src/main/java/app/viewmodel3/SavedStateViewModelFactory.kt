/*
 * Supplies Koin parameters for a ViewModel by copying the values from the optional provider,
 * starting with an empty list when the provider or its result is null. SavedStateHandle lookups
 * are answered with a handle created from the CreationExtras instead of the stored values.
 */
package app.viewmodel3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    provider: (() -> ParametersHolder?)?,
    private val extras: CreationExtras
) : ParametersHolder(provider?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return createHandle(clazz) {
            super.getOrNull<T>(clazz)
        }
    }

    private fun <T> createHandle(clazz: KClass<*>, factory: () -> T?): T? {
        // SavedStateHandle is built from the creation extras, while every other class falls
        // through to super.getOrNull.
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            factory()
        }
    }
}
