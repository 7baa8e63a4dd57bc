package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * An explicit key wins; otherwise the qualifier's value is used, with "_suffix" added when a
 * suffix is given (value "a", suffix "b" gives "a_b"). With neither key nor qualifier, the result
 * is null.
 */
fun tj.a_2?.resolveKey(key: String?, suffix: String?): String? = key
    ?: this?.let { "${it.value}${if (suffix == null) "" else "_$suffix"}" }

fun createViewModel(vmClass: KClass<out ViewModel>, viewModelStore: ViewModelStore, key: String? = null,
  extras: CreationExtras, qualifier: tj.a_2? = null, scope: vj.a_2,
  defaultParams: (() -> Any?)? = null): ViewModel {
  val javaClass = vmClass.java
  val viewModelProvider = ViewModelProvider(viewModelStore,
      gj.a_2(vmClass, scope, qualifier, defaultParams), extras)
  // With no resolved key, the provider's default class-based key is used, so qualified instances
  // stay apart from the unqualified one in the same store.
  return qualifier.resolveKey(key, javaClass.canonicalName)?.let { customKey ->
    viewModelProvider.get(customKey, javaClass)
  } ?: viewModelProvider.get(javaClass)
}
