/*
 * Shows the about screen: the app version plus three tappable text rows, each opening a page
 * inside this app through an implicit action intent limited to this package. onCreate sets the
 * inflated layout as content and extends it behind the system bars with horizontal insets. It then
 * configures the toolbar, and finally the text views and their click handlers.
 */
package com.motorola.welvozo.dashboard.presentation.dashboard.ui.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ToolbarTextBinding
import res.Drawables
import res.Strings
import utils.applyNavigationBarColor
import utils.applyStatusBarColor
import utils.applySystemBarInsets
import utils.getAppVersion
import utils.getDrawableCompat
import utils.initToolbar
import utils.isRtl
import utils.setupEdgeToEdge
import utils.systemBarColor

class AboutActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; later reads return the same
     * binding.
     */
    private val binding: ToolbarTextBinding by lazy {
        ToolbarTextBinding.inflate(layoutInflater)
    }

    /**
     * setPackage limits resolution to components of this app, so a matching action filter in
     * another app is ignored; if nothing here matches, startActivity throws
     * ActivityNotFoundException.
     */
    private fun createActionIntent(action: String) = Intent(action).setPackage(packageName)

    private fun setupToolbar() {
        title = getString(Strings.aboutTitle)
        val toolbar = binding.toolbar
        initToolbar(toolbar, showNavigation = true) { onBackPressed() }
        applyStatusBarColor(systemBarColor())
        applyNavigationBarColor(systemBarColor())
        // Replaces the navigation icon set by initToolbar with the RTL drawable when the layout
        // runs right to left.
        resources?.let {
            if (it.isRtl()) {
                binding.toolbar.navigationIcon =
                    getDrawableCompat(Drawables.navigationIconRtl)
            }
        }
    }

    private fun setupViews() {
        binding.textValue3.text = getString(Strings.versionLabel, applicationContext.getAppVersion())

        // The binding's view names do not describe their roles: the title row fires the
        // open-source action, the subtitle the privacy action, and the third value the terms
        // action.
        binding.textTitle.setOnClickListener { onOpenSourceClick(it) }
        binding.textSubtitle.setOnClickListener { onPrivacyClick(it) }
        binding.textValue2.setOnClickListener { onTermsClick(it) }
    }

    private fun onOpenSourceClick(view: View) {
        startActivity(createActionIntent(ACTION_OPEN_SOURCE))
    }

    private fun onPrivacyClick(view: View) {
        startActivity(createActionIntent(ACTION_PRIVACY))
    }

    private fun onTermsClick(view: View) {
        startActivity(createActionIntent(ACTION_TERMS_CONDITIONS))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.setupEdgeToEdge()
        binding.root.applySystemBarInsets(left = true, right = true)

        setupToolbar()
        setupViews()
    }

    companion object {
        private const val ACTION_OPEN_SOURCE = "com.motorola.welvozo.OPEN_SOURCE"
        private const val ACTION_PRIVACY = "com.motorola.welvozo.ACTION_PRIVACY"
        private const val ACTION_TERMS_CONDITIONS =
            "com.motorola.welvozo.ACTION_TERMS_CONDITIONS"
    }
}
