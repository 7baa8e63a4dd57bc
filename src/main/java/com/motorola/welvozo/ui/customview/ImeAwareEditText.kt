/*
 * Edit text that reports the Back key to a listener before the input method handles it. While a
 * listener is set, both the down and the up Back events are consumed, and onBack fires once, on
 * the up event.
 */
package com.motorola.welvozo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class ImeAwareEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    fun interface OnBackKeyListener {
        fun onBack()
    }

    private var onBackKeyListener: OnBackKeyListener? = null

    fun setOnBackKeyListener(onBackKeyListener: OnBackKeyListener?) {
        this.onBackKeyListener = onBackKeyListener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (onBackKeyListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) onBackKeyListener!!.onBack()
            return true
        }
        return false
    }
}
