package app.viewmodel3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.parameters.a_2
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    provider: (() -> a_2?)?,
    private val extras: CreationExtras
) : a_2(provider?.invoke()?.e()?.toMutableList() ?: mutableListOf()) {

    override fun d(clazz: KClass<*>): Any? {
        return createHandle(clazz) {
            super.d(clazz)
        }
    }

    private fun createHandle(clazz: KClass<*>, factory: () -> Any?): Any? {
        // SavedStateHandle is built from the creation extras, while every other class falls
        // through to super.d.
        return if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle()
        } else {
            factory()
        }
    }
}
