/*
 * Loads start-screen data from the playlist initializer into a LiveData, and can open the system
 * app-details settings page for the Play Store package. loadStartScreen first sets the value to
 * null, so observers see a reset, then posts the initializer's result when the coroutine finishes.
 */
package app.lorrelix.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import playlist.PlaylistInitializer

class StartScreenViewModel(
    private val applicationContext: Context,
    private val getStartScreenUseCase: PlaylistInitializer
) : ViewModel() {

    private companion object {
        const val PLAY_STORE_PACKAGE = "com.android.vending"
    }

    private val mutableLiveData = MutableLiveData<Any?>()
    private val liveData: LiveData<Any?> = mutableLiveData

    fun loadStartScreen(refresh: Boolean) {
        mutableLiveData.value = null
        viewModelScope.launch {
            mutableLiveData.postValue(getStartScreenUseCase.initialize(refresh, null))
        }
    }

    fun getLiveData(): LiveData<Any?> = liveData

    fun openAppSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$PLAY_STORE_PACKAGE")
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        applicationContext.startActivity(intent)
    }
}
