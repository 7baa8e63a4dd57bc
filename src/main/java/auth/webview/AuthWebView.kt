/*
 * Provides a WebView for the auth flow that applies JavaScript, DOM storage, wide-viewport
 * settings and the system HTTP agent as user agent, and sends page events to an AuthWebViewClient
 * built from the caller's callbacks.
 */
package auth.webview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView

class AuthWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private fun configureSettings() {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            userAgentString = System.getProperty("http.agent")
        }
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun setCallbacks(
        authCallback: (AuthResult) -> Unit,
        onLoadingFinished: () -> Unit,
        onError: (Boolean) -> Unit
    ) {
        webViewClient = AuthWebViewClient(authCallback, onLoadingFinished, onError)
    }

    /**
     * Settings are reapplied on every attach, and layoutParams is replaced with match-parent at
     * that point, overriding any layout params set before attaching.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        configureSettings()
    }
}
