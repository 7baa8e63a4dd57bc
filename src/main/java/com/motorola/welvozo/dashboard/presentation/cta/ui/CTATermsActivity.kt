/*
 * Shows a web page inside a toolbar screen. The page address comes from the "url_key" extra set by
 * CTAActivity. The WebView runs JavaScript, supports pinch zoom without on-screen controls and
 * skips the cache. Its client hides a secondary layout once a page finishes, closes the screen
 * when the main page fails to load, and keeps every link it navigates to inside the same WebView.
 */
package com.motorola.welvozo.dashboard.presentation.cta.ui

import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.databinding.WebPageBinding
import ai.operation.AppLogger
import resources.R
import uiutils.LocaleUtils
import uiutils.ToastUtils
import uiutils.ToolbarHelper
import uiutils.ViewUtils
import uiutils.WindowHelper

class CTATermsActivity : AppCompatActivity() {
    private val binding by lazy { WebPageBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        WindowHelper.enableEdgeToEdge(window)
        WindowHelper.applyInsets(binding.root, useTopInset = true, useBottomInset = true)

        setupToolbar()
        setupWebView()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        ToolbarHelper.configureToolbar(
            this,
            toolbar,
            transparent = true,
            action = {
                onBackPressed()
            }
        )

        ToolbarHelper.applyStatusBarStyle(this, ToastUtils.isDarkTheme(this))
        ToolbarHelper.applyNavigationBarStyle(this, ToastUtils.isDarkTheme(this))

        // In right-to-left layouts the back icon is swapped for a mirrored drawable, so the arrow
        // points the correct way.
        if (resources != null && LocaleUtils.isLayoutRtl(resources)) {
            toolbar.navigationIcon = ToolbarHelper.loadDrawable(this, R.drawable.navigation_back_rtl)
        }
    }

    private fun setupWebView() {
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                builtInZoomControls = true
                // Zoom gestures stay enabled, but the on-screen zoom buttons are hidden.
                displayZoomControls = false
                loadWithOverviewMode = true
            }

            webViewClient = createWebViewClient()
            // LOAD_NO_CACHE makes each visit fetch the page again rather than show a stored copy.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // If the extra is missing, nothing is loaded and the WebView stays blank.
            intent.getStringExtra("url_key")?.let { loadUrl(it) }
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            with(binding) {
                // This runs after every finished page, including pages opened later from links.
                ViewUtils.hide(layoutSecondary)
            }
        }

        // A failed main-frame request closes the screen; failed sub-resources are only logged.
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e(
                AppLogger.tag(),
                "Error on load url ${request?.url} \nerror: ${error?.description}"
            )
            if (request?.isForMainFrame == true) {
                finish()
            }
        }

        // Returning true after calling loadUrl on the same view keeps each followed link inside
        // this WebView, so it is never handed to another app.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val urlStr = request?.url.toString()
            AppLogger.apply {
                if (isLoggable()) {
                    Log.d(tag(), "shouldOverrideUrlLoading request: ${request?.url}")
                }
            }
            view?.loadUrl(urlStr)
            return true
        }
    }

    companion object
}
