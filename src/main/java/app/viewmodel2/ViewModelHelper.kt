/*
 * Obtains a ViewModel from a store through a Koin-backed factory, choosing the store key from an
 * explicit key or from a qualifier.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory

/**
 * An explicit key wins; otherwise qualifier "main" with suffix "a.B" gives "main_a.B", and with no
 * qualifier the result is null.
 */
fun Qualifier?.resolveKey(key: String?, suffix: String?): String? = key
    ?: this?.let { "${it.value}${if (suffix == null) "" else "_$suffix"}" }

fun createViewModel(vmClass: KClass<out ViewModel>, viewModelStore: ViewModelStore, key: String? = null,
  extras: CreationExtras, qualifier: Qualifier? = null, scope: Scope,
  defaultParams: ParametersDefinition? = null): ViewModel {
  val javaClass = vmClass.java
  val viewModelProvider = ViewModelProvider(viewModelStore,
      KoinViewModelFactory(vmClass, scope, qualifier, defaultParams), extras)
  // A null key falls back to the provider's default key for the class.
  return qualifier.resolveKey(key, javaClass.canonicalName)?.let { customKey ->
    viewModelProvider.get(customKey, javaClass)
  } ?: viewModelProvider.get(javaClass)
}
