/*
 * Turns AccountManager flows into LiveData for a sign-in screen: a signed-in flag, a usage bitmap
 * and account status. observeState collects both flows in the owner's lifecycleScope, and only
 * while the owner is at least STARTED. Each call to observeState starts two more collectors.
 * authenticate and signOut act on AccountManager, and signed-in changes come back through the
 * observed flow.
 */
package auth2

import account2.AccountManager
import ai.operation.AppLogger
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics3.LongPreferenceStore
import app.format.formatUsage
import app.account.UserAccountInfo
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignInViewModel(private val accountManager: AccountManager, private val usageEvent: LongPreferenceStore): ViewModel() {
    private val signedInState = MutableLiveData(false)
    val signedIn: LiveData<Boolean> = signedInState

    private val usageState = MutableLiveData<Bitmap?>(null)
    val usage: LiveData<Bitmap?> = usageState

    private val statusState = MutableLiveData<UserAccountInfo?>(null)
    val status: LiveData<UserAccountInfo?> = statusState

    /**
     * Becomes true once an authenticate attempt finishes, whatever its result, and is reset in
     * onCleared.
     */
    var ready = false

    fun observeState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            accountManager.observeSignedIn()
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    signedInState.postValue(it)
                    // Status is fetched only when the flag is true. On false it keeps its last
                    // value rather than being cleared.
                    if (it) {
                        statusState.postValue(accountManager.fetchStatus())
                    }
                }
        }
        lifecycleOwner.lifecycleScope.launch {
            accountManager.observeUsage()
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // A null usage value becomes a null bitmap; any other value is rendered
                    // through formatUsage.
                    usageState.postValue(if (it != null) formatUsage(it) else null)
                }
        }
    }

    fun signOut() {
        // When signed in, signedIn changes only through the observed flow. Otherwise false is
        // posted directly so that observers still receive a value.
        if (accountManager.isSignedIn()) {
            accountManager.signOut()
        } else {
            signedInState.postValue(false)
        }
    }

    fun authenticate(context: Context, isSignUp: Boolean) {
        viewModelScope.launch {
            // The account call runs on the IO dispatcher; the LiveData fields are set through
            // postValue, which may be called from that thread.
            withContext(Dispatchers.IO) {
                // The flag picks which of signUp and signIn runs. Both return a Boolean success
                // result.
                val result = if (!isSignUp) {
                    accountManager.signUp(context)
                } else {
                    accountManager.signIn(context)
                }
                ready = true
                if (result) {
                    // The counter is incremented only on success.
                    usageEvent.increment("aphmlogma")
                    Log.i(AppLogger.tag, "Success on singin/singup")
                } else {
                    Log.i(AppLogger.tag, "Error on singin/singup")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        ready = false
    }
}
