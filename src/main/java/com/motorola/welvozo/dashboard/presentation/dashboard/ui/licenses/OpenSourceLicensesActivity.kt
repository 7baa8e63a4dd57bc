/*
 * Shows the bundled licenses.html asset as a page in a WebView under a toolbar. onCreate sets the
 * content view, applies edge-to-edge and system bar padding, sets up the toolbar and then loads
 * the licenses. The asset is read line by line, wrapped in an HTML head whose style takes its text
 * and background colours from the app theme and its side padding from a dimension resource, and
 * loaded as a string. A read failure is only logged, so the WebView is left without content.
 */
package com.motorola.welvozo.dashboard.presentation.dashboard.ui.licenses

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.databinding.WebToolbarBinding
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import ai.operation.AppLogger
import resource.AppColors
import resource.AppDimens
import resource.AppDrawables
import resource.AppStrings
import utils.applyEdgeToEdge
import utils.applySystemBarPadding
import utils.getDrawableCompat
import utils.getSystemBarColor
import utils.isRightToLeft
import utils.setNavigationBarColor
import utils.setStatusBarColor
import utils.setupTopToolbar

class OpenSourceLicensesActivity : AppCompatActivity() {
    /**
     * Inflated on first access; setContentView in onCreate touches it first, so the toolbar and
     * WebView used later belong to the view tree that is on screen.
     */
    private val binding: WebToolbarBinding by lazy { WebToolbarBinding.inflate(layoutInflater) }

    private fun loadLicenseHtml(content: String) {
        // Screen padding converted from device pixels to CSS pixels using the display density.
        val colorText =
            String.format(Locale.getDefault(), "#%06X", getColor(AppColors.accessibility_preferred_text_colour) and 0xFFFFFF)
        val colorBackground =
            String.format(Locale.getDefault(), "#%06X", 0xFFFFFF and getColor(AppColors.preferred_home_background_colour))
        // Pixels divided by density give CSS pixels, e.g. 32 px at density 2.0 becomes 16.0,
        // written into the style as "16.0px".
        val relativeSize = resources.getDimension(AppDimens.horizontal_padding) / resources.displayMetrics.density
        val paddingText =
            "<HTML><head>" +
                "<style  type=\"text/css\">" +
                "body{" +
                "  color: $colorText;" +
                "  padding-left: ${relativeSize}px;" +
                "  padding-right: ${relativeSize}px;" +
                "  background-color: $colorBackground;" +
                "}\n" +
                "</style>" +
                "</head>$content</HTML>"
        // The page is loaded from the built string with MIME type text/html in UTF-8 rather than
        // fetched from a URL.
        binding.webView.loadDataWithBaseURL("", paddingText, "text/html; charset=UTF-8", null, "license")
    }

    private fun loadLicenses() {
        // Only IOException is caught; any other exception from reading or loading propagates out
        // of onCreate.
        try {
            loadLicenseHtml(readLicenseFile())
        } catch (error: IOException) {
            Log.e(AppLogger.tag, "Unable to load license file, trace: $error")
        }
    }

    @Throws(IOException::class)
    private fun readLicenseFile(): String {
        val buffer = StringBuilder()
        // use closes the reader, and with it the asset stream, even when readLine throws; the
        // bytes are decoded with the default charset.
        InputStreamReader(assets.open("licenses.html")).use { streamReader ->
            val bufferedStream = BufferedReader(streamReader)
            while (true) {
                // readLine strips line terminators, so a '\n' is re-added after every line,
                // including the last; an empty asset yields an empty string.
                val line = bufferedStream.readLine() ?: break
                buffer.append(line)
                buffer.append('\n')
            }
        }
        return buffer.toString()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setupTopToolbar(toolbar, hasBackButton = true) { onBackPressed() }
        setTitle(getString(AppStrings.open_source_licenses))
        // Status and navigation bars get the same colour from getSystemBarColor.
        setStatusBarColor(getSystemBarColor(this))
        setNavigationBarColor(getSystemBarColor(this))
        // Right-to-left layouts use their own navigation icon
        if (resources?.isRightToLeft() == true) {
            binding.toolbar.navigationIcon = getDrawableCompat(AppDrawables.ic_arrow_back_rtl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Edge-to-edge and bar padding run after setContentView so they act on the attached root;
        // the page loads last, once the toolbar is configured.
        window.applyEdgeToEdge()
        binding.root.applySystemBarPadding(isTopPaddingEnabled = true, isBottomPaddingEnabled = true)
        setupToolbar()
        loadLicenses()
    }

    private companion object
}
