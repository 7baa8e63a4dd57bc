/*
 * Backs the launch pad screen: it loads the feature list once, keeps it in SavedStateHandle so it
 * survives recreation, and exposes account status and suggestions as LiveData bound to
 * viewModelScope. Suggestions are resolved against whatever feature list is cached when each
 * emission is mapped. Disclaimer and onboarding calls go straight to their repositories.
 */
package launchpad

import account2.AccountManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import domain.ApiService
import data.ContentService
import domain.DataSourceA
import app.launchpad.LaunchPadFeature
import app.nextmove.NextMove
import app.feature2.FeatureListLoader

class LaunchPadViewModel(
    private val loadLaunchPadFeatures: FeatureListLoader,
    private val disclaimerRepository: ContentService,
    private val accountManager: AccountManager,
    private val onboardingRepository: ApiService,
    private val featureRepository: DataSourceA,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Restored from saved state so a recreated ViewModel skips reloading; an empty list means
     * fetchFeatures must load.
     */
    private var features: List<LaunchPadFeature> =
        savedStateHandle.get<ArrayList<LaunchPadFeature>>(LAUNCH_PAD_FEATURES) ?: emptyList()

    val accountStatus =
        accountManager.accountStatusFlow()
            .asLiveData(viewModelScope.coroutineContext)

    val suggestions: LiveData<List<NextMove>> = featureRepository
        .getSuggestions()
        .asLiveData(viewModelScope.coroutineContext).map { suggestions ->
            val nextMoves = ArrayList<NextMove>()
            for (suggestion in suggestions) {
                // Suggestions whose featureKey matches no entryPointValue are dropped, and only
                // the first matching feature is used. With an empty cache the result is empty, and
                // it is recomputed only on the next suggestions emission, not when features
                // change.
                features.firstOrNull { it.entryPointValue == suggestion.featureKey }?.let {
                    nextMoves.add(NextMove(suggestion.description, suggestion.extras, it))
                }
            }
            nextMoves
        }

    suspend fun fetchFeatures(): List<LaunchPadFeature> {
        // A non-empty cache is returned as is; an empty load result is cached as empty, so the
        // next call loads again.
        return if (features.isNotEmpty()) {
            features
        } else {
            loadLaunchPadFeatures.loadFeatures().also {
                saveFeatures(it)
            }
        }
    }

    private fun saveFeatures(features: List<LaunchPadFeature>) {
        // Stored as an ArrayList because that is the type read back when features is initialised.
        savedStateHandle[LAUNCH_PAD_FEATURES] = ArrayList(features)
        this.features = features
    }

    fun isOnboarded(): Boolean {
        return onboardingRepository.isEnabled()
    }

    fun signOut() {
        accountManager.signOut()
    }

    /** The account SDK's sign-in; accountStatus tells the outcome. */
    fun signIn(context: Context) {
        viewModelScope.launch(Dispatchers.IO) { accountManager.signUp(context) }
    }

    fun acceptDisclaimer() {
        onboardingRepository.setEnabled(true)
    }

    fun resetDisclaimer() {
        disclaimerRepository.reset()
    }

    fun isDisclaimerAccepted(): Boolean {
        return disclaimerRepository.isAccepted()
    }

    companion object {
        private const val LAUNCH_PAD_FEATURES = "lp_features"
    }
}
