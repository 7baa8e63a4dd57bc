/*
 * Wraps dismissing one balloon in a Runnable so it can be posted or scheduled.
 */
package app.popup

import com.skydoves.balloon.Balloon

class DismissRunnable(private val balloon: Balloon) : Runnable {
    override fun run() {
        balloon.dismiss()
    }
}
