package util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/* The LaunchPad photo picker's (photopicker.PhotoPickerFragment) names for the photo pickers' helpers. */

fun Fragment.hasPermission(permission: String): Boolean = FragmentNavigator.isGranted(this, permission)

fun Fragment.showDialog(dialog: DialogFragment) = FragmentNavigator.show(this, dialog)

fun Context.hasCamera(): Boolean = ToastUtils.hasCamera(this)

fun Activity.openAppSettings() = ToolbarHelper.openAppSettings(this)

/** Runs [action] on clicks until [owner] reaches [until], when the listener is dropped. */
fun View.bindAction(owner: LifecycleOwner, until: Lifecycle.Event, action: () -> Unit) {
    setOnClickListener { action() }
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == until) setOnClickListener(null) })
}
