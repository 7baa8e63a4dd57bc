/*
 * Shows the privacy policy in a WebView under a toolbar, with the address picked by a region check
 * when the page is loaded. onCreate sets the layout and toolbar, then setupWebView configures
 * settings, attaches the client and loads that address. The client hides the secondary layout when
 * a page finishes and logs errors. It closes the activity only on a main-frame failure, and routes
 * every followed link back into the same WebView.
 */
package com.motorola.welvozo.dashboard.presentation.dashboard.ui.about

import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.databinding.WebFrameBinding
import devicecheck.RegionCheck
import ai.operation.AppLogger
import res.Drawables
import res.Strings
import utils.applyNavigationBarColor
import utils.applyStatusBarColor
import utils.applySystemBarInsets
import utils.getDrawableCompat
import utils.hide
import utils.initToolbar
import utils.isRtl
import utils.setupEdgeToEdge
import utils.systemBarColor

class PrivacyActivity : AppCompatActivity() {

    private val binding: WebFrameBinding by lazy {
        WebFrameBinding.inflate(layoutInflater)
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // Fires after every completed page load, not only the first.
        override fun onPageFinished(view: WebView, url: String) {
            binding.layoutSecondary.hide()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // Request and error may be null; they are then logged as the text null.
            Log.e(
                AppLogger.getTag(),
                "Error on load url " + request?.url + " \nerror: " + error?.description
            )
            // This overload is also called for subresources such as images or scripts; only a
            // failed main page closes the screen.
            if (request?.isForMainFrame != true) return
            // The qualified this targets the activity; a plain this would mean the client object.
            this@PrivacyActivity.finish()
        }

        // Every link is opened inside this WebView.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request is left to the WebView's default handling.
            val link = request?.url?.toString() ?: return false
            val tag = AppLogger.getTag()
            if (AppLogger.isDebugEnabled()) {
                Log.d(tag, "shouldOverrideUrlLoading request: " + request?.url)
            }
            view?.loadUrl(link)
            // Returning true after loading the link cancels the original navigation, so each link
            // loads once.
            return true
        }
    }

    // PRC devices get a separate privacy page.
    private fun getPrivacyUrl() = if (RegionCheck.PrcDevice.isSupported()) {
        // The check runs on each call, but setupWebView calls it once, so the region read at
        // creation holds for the life of this screen.
        PRIVACY_POLICY_PRC_URL
    } else {
        PRIVACY_POLICY_URL
    }

    private fun setupToolbar() {
        title = getString(Strings.privacyTitle)
        val toolbar = binding.toolbar
        initToolbar(toolbar, showNavigation = true) { onBackPressed() }
        applyStatusBarColor(systemBarColor())
        applyNavigationBarColor(systemBarColor())
        resources?.let {
            if (it.isRtl()) {
                binding.toolbar.navigationIcon =
                    getDrawableCompat(Drawables.navigationIconRtl)
            }
        }
    }

    private fun setupWebView() {
        binding.webView.let {
            with(it.settings) {
                // Zoom by gesture is allowed without on-screen buttons, and overview mode fits
                // wide pages to the view.
                javaScriptEnabled = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
            }
            it.webViewClient = createWebViewClient()
            // With no cache, every open fetches the page over the network, and an offline start
            // ends in onReceivedError closing the screen.
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.loadUrl(getPrivacyUrl())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.setupEdgeToEdge()
        binding.root.applySystemBarInsets(left = true, right = true)

        setupToolbar()
        setupWebView()
    }

    /**
     * Holds one address for each branch of getPrivacyUrl.
     */
    companion object {
        private const val PRIVACY_POLICY_PRC_URL =
            "https://cdn.vendor-cn.example/web/aidraw/privacy_2.0.html"
        private const val PRIVACY_POLICY_URL =
            "https://help.vendor.example/hc/apps/settings/index.php?type=privacy-product-cwai"
    }
}
