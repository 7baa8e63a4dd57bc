/*
 * Reports WebView page events to three callbacks: onError(false) at each page start clears an
 * earlier error, onLoadingFinished on a real page finish or a main-frame error, and authCallback
 * when navigation reaches the app callback URI.
 */
package auth.webview

import ai.operation.AppLogger
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AuthWebViewClient(
    private val authCallback: (AuthResult) -> Unit,
    private val onLoadingFinished: () -> Unit,
    private val onError: (Boolean) -> Unit
) : WebViewClient() {
    private fun isCallbackUri(uri: Uri): Boolean = uri.scheme == "myapp" && uri.host == "callback"

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onError(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Null, blank and about:blank URLs are skipped, so placeholder loads do not signal that
        // loading has ended.
        if (url.isNullOrBlank().not() && url != "about:blank") {
            onLoadingFinished()
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        super.onReceivedError(view, request, e)
        if (AppLogger.LogTag.isEnabled()) {
            Log.d(AppLogger.LogTag.tag(), "onReceivedError $request - $e")
        }
        // This also fires for failed subresources; only a failed main page flags an error.
        if (request?.isForMainFrame != true) return
        // On a main-frame error, loading is ended first and then the error flag is raised.
        onLoadingFinished()
        onError(true)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL gives false, so the WebView loads it normally.
        val isRedirection = request?.url?.let { isCallbackUri(it) } == true
        if (isRedirection) {
            authCallback(AuthResult.parseStatus(request!!.url))
        }
        // Returning true keeps the WebView from loading the callback URI once its status has been
        // reported.
        return isRedirection
    }
}
