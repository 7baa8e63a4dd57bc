package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The dashboard's system-bar insets, handed from HomeActivity to the drawer it hosts
 * (shared through the activity's view models).
 */
class DefaultState : ViewModel() {

    /** Top and bottom system-bar sizes in pixels. */
    data class Padding(val topPadding: Int, val bottomPadding: Int)

    private val mutableInsets = MutableLiveData<Padding>()
    val insets: LiveData<Padding> = mutableInsets

    fun setInsets(top: Int, bottom: Int) {
        mutableInsets.value = Padding(top, bottom)
    }
}
