package utils

import android.content.Context
import android.widget.Toast

/**
 * Short messages shown as a toast.
 */
object ToastUtils {
    fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }
}

fun Context.showToast(message: String) = ToastUtils.showToast(this, message)
