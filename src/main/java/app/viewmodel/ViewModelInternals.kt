/*
 * Returns the owner's default creation extras if it provides a default ViewModel factory;
 * otherwise it returns CreationExtras.Empty.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
fun defaultExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras {
  return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
      viewModelStoreOwner.defaultViewModelCreationExtras
  else CreationExtras.Empty
}
