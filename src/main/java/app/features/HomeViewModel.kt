/*
 * Publishes a category-filtered feature list to the home screen and builds the intents that screen
 * launches. loadFeatures collects the provider's flow in viewModelScope, filters each emitted list
 * and writes it to mutableFeatures. loadJob keeps the running collection so that the next call can
 * cancel it. Help and feedback intents and their availability checks go to the injected providers,
 * while the about and gallery intents are built here.
 */
package app.features

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feature2.FeatureFlowProvider
import app.feature2.FeatureSelector
import app.feedback.FeedbackIntentFactory
import app.help.MotoHelpIntents as HelpIntentProvider
import app.launchpad.Feature as FeatureItem
import app.logging.AppLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HomeViewModel(
    private val loadFeaturesUseCase: FeatureFlowProvider,
    private val helpManager: HelpIntentProvider,
    private val feedbackManager: FeedbackIntentFactory,
    private val loadDashboardImage: FeatureSelector
) : ViewModel() {

    private companion object

    private val mutableFeatures = MutableLiveData<List<FeatureItem>>()
    /**
     * Gives observers a read-only view of the same LiveData, so only this class can set the list.
     */
    val features = mutableFeatures as LiveData<List<FeatureItem>>
    /**
     * Null until the first loadFeatures call, then the collection job of the latest call.
     */
    private var loadJob: Job? = null

    /**
     * A null category shows every feature, and an empty array shows none. Each call cancels the
     * previous collector before starting another, so only the latest category publishes.
     */
    fun loadFeatures(category: Array<String>? = null) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadFeaturesUseCase.features().collect(
                object : FlowCollector<List<FeatureItem>> {
                    override suspend fun emit(features: List<FeatureItem>) {
                        publishFeatures(features)
                    }

                    private suspend fun publishFeatures(features: List<FeatureItem>) {
                        val filteredFeatures =
                            if (category != null) {
                                features.filter {
                                    // Keeps the flow's order and drops each feature whose
                                    // featureId is absent from category; repeated ids in category
                                    // change nothing.
                                    category.contains(it.featureId)
                                }
                            } else {
                                features
                            }
                        // Setting value needs the main thread, and it gets one because
                        // viewModelScope runs on the main dispatcher and collect calls emit in the
                        // collector's context.
                        mutableFeatures.value = filteredFeatures
                    }
                }
            )
        }
    }

    fun getHelpIntent(): Intent? {
        return helpManager.createHelpIntent()
    }

    fun getFeedbackIntent(): Intent? {
        return feedbackManager.createIntent()
    }

    fun getAboutIntent(): Intent {
        val intent = Intent()
        intent.action = "com.motorola.welvozo.ACTION_ABOUT"
        // Limiting the intent to one package means only that app can resolve the about action.
        intent.setPackage("com.motorola.welvozo")
        return intent
    }

    fun getGalleryIntent(version: Long?): Intent {
        val intent = Intent()
        val tag = AppLog.tag()
        if (AppLog.isDebugEnabled()) {
            Log.d(tag, "version: 700048000")
        }
        intent.setPackage("com.motorola.cn.gallery")
        // A null version or one below the threshold takes the explicit-component launch. For
        // example, 700048000 opens the album browser and 700047999 the main activity.
        if (version != null && version >= 700048000L) {
            intent.action = "com.moto.gallery.action.browse.album"
            intent.type = "image/*"
            intent.putExtra("album_path", "/storage/emulated/0/Pictures/AI\u2009Drawing")
        } else {
            intent.action = Intent.ACTION_MAIN
            intent.setComponent(
                ComponentName(
                    "com.motorola.cn.gallery",
                    "com.motorola.cn.gallery.app.GalleryActivity"
                )
            )
        }
        return intent
    }

    fun getDashboardImageCount(): Int {
        // Returns whatever selectNextId yields, unchanged.
        return loadDashboardImage.selectNextId()
    }

    fun isHelpEnabled(): Boolean {
        return helpManager.isHelpAvailable()
    }

    fun isFeedbackEnabled(): Boolean {
        return feedbackManager.isFeedbackAppAvailable()
    }
}
