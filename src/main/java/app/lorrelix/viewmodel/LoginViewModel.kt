/*
 * Exposes login-screen state to the UI through LiveData. observeAuth collects the account
 * manager's auth flow and updates the login flag. When the user is logged in, it also adds user
 * info, a decoded avatar bitmap and session info to that state. signIn runs the account call on
 * the IO dispatcher; on success it completes onboarding, posts a success flag and increments a
 * usage counter. loadStartScreen posts whatever modal screen the initializer returns.
 */
package app.lorrelix.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.operation.AppLogger
import account.AccountUiState
import account2.AccountManager
import app.account.AccountResult
import app.analytics3.LongPreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playlist.PlaylistInitializer
import repository.FlagRepository
import com.motorola.welvozo.lorrelix.domain.model.ModalScreens
import imaging.BitmapDecoder

class LoginViewModel(
    private val accountManager: AccountManager,
    private val startScreenUseCase: PlaylistInitializer,
    private val usageEvent: LongPreferenceStore,
    private val onboardingRepository: FlagRepository
) : ViewModel() {

    private var loginFinished = false

    private val accountState = MutableLiveData(AccountUiState())
    val stateLive: LiveData<AccountUiState> = accountState

    private val loginSuccess = MutableLiveData<Boolean>()
    val loginSuccessLive: LiveData<Boolean> = loginSuccess

    private val startScreenState = MutableLiveData<ModalScreens.ModalScreen>()
    val startScreenLive: LiveData<ModalScreens.ModalScreen> = startScreenState

    fun loadStartScreen(forceUpdate: Boolean) {
        viewModelScope.launch {
            val state = startScreenUseCase.initialize(forceUpdate, null)
            startScreenState.postValue(state)
        }
    }

    fun observeAuth() {
        viewModelScope.launch {
            // The collect call suspends for as long as viewModelScope lives, so each call to
            // observeAuth adds another collector.
            accountManager.authState().collect { isLoggedIn ->
                val updated = accountState.value?.copy(isUserLoggedIn = isLoggedIn)
                // Setting value directly is allowed here because viewModelScope dispatches on the
                // main thread.
                accountState.value = updated

                if (isLoggedIn) {
                    val userInfo = accountManager.fetchUserInfo()

                    // Only the first value of the avatar flow is taken for each auth emission, and
                    // a null URL leaves the bitmap null.
                    val avatarUrl = accountManager.avatarUrl().first()
                    val avatarBitmap = avatarUrl?.let(BitmapDecoder::decode)

                    // Any result other than Success leaves sessionInfo null.
                    val sessionInfo =
                        (accountManager.fetchSessionInfo() as? AccountResult.Success)?.sessionInfo

                    // Builds on the state captured above, not on the current value
                    accountState.value = updated?.copy(
                        userAvatar = avatarBitmap,
                        userInfo = userInfo,
                        sessionInfo = sessionInfo
                    )
                }
            }
        }
    }

    fun doNothing() { }

    fun onButtonClicked() {
        if (accountManager.isLoggedIn()) {
            accountManager.signOut()
        } else {
            // When not logged in, only the state's login flag is cleared and the state is set
            // again.
            accountState.value = accountState.value?.copy(isUserLoggedIn = false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        loginFinished = false
    }

    fun signIn(activityContext: Context, isCreate: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A true isCreate calls signIn and a false one calls signUp, both on the IO
                // dispatcher.
                val ok = if (isCreate) accountManager.signIn(activityContext) else accountManager.signUp(activityContext)
                loginFinished = true
                if (ok) {
                    Log.i(AppLogger.LogTag(), "Success on singin/singup")
                    onboardingRepository.completeOnboarding()
                    // postValue is needed because this block runs on the IO dispatcher, where
                    // setting the value directly would throw.
                    loginSuccess.postValue(true)
                    usageEvent.increment("aphmlogma")
                } else Log.i(AppLogger.LogTag(), "Error on singin/singup")
            }
        }
    }
}
