package util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** View helpers of the photo pickers. */
object ViewUtils {
    /** Runs [action] on clicks of [view] until [owner] reaches [event], which drops the listener. */
    fun onEvent(view: View, owner: LifecycleOwner, event: Lifecycle.Event, action: () -> Unit) {
        view.setOnClickListener { action() }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                if (e == event) {
                    view.setOnClickListener(null)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
