/*
 * Shows the terms-acceptance screen: a title, and a terms paragraph built from a string template
 * whose placeholders are filled with styled spans. Two of these spans are clickable links that
 * open CTATermsActivity with a page address. Agree records acceptance through CtaRepository,
 * starts this app's main action with the extras this screen was launched with, and closes. Cancel
 * only closes.
 */
package com.motorola.welvozo.dashboard.presentation.cta.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cta.CtaRepository
import app.databinding.ImageDetailBinding
import org.koin.android.ext.android.inject
import resources.R
import uiutils.ToastUtils
import uiutils.ToolbarHelper
import uiutils.WindowHelper

class CTAActivity : AppCompatActivity() {
    /**
     * Created lazily on first use, which is setContentView in onCreate, so the views exist before
     * setupViews runs.
     */
    private val binding by lazy { ImageDetailBinding.inflate(layoutInflater) }
    private val ctaRepository by inject<CtaRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        WindowHelper.enableEdgeToEdge(window)
        with(binding) {
            WindowHelper.applyInsets(root, useTopInset = true, useBottomInset = true)

            ToolbarHelper.applyStatusBarStyle(this@CTAActivity, ToastUtils.isDarkTheme(this@CTAActivity))
            ToolbarHelper.applyNavigationBarStyle(this@CTAActivity, ToastUtils.isDarkTheme(this@CTAActivity))

            setupViews()
        }
    }

    private fun ImageDetailBinding.setupViews() {
        buttonFirst.setOnClickListener { onAgreeClicked() }
        buttonSecond.setOnClickListener { onCancelClicked() }

        setupTermsText()

        // The title format string is filled with a second string resource, so both parts can be
        // translated separately.
        textValue1.text = String.format(getString(R.string.cta_title_format), getString(R.string.cta_title_value))
    }

    /**
     * The template's placeholders are filled from args in order, so the first placeholder gets the
     * privacy link and the fifth gets the fifth bold item. Reordering args changes which text
     * appears where.
     */
    private fun ImageDetailBinding.setupTermsText() {
        val template = getString(R.string.cta_terms_template)
        val args = arrayOf(
            makePrivacyLinkSpan(getString(R.string.privacy_policy_link)),
            makeServiceAgreementLinkSpan(getString(R.string.service_agreement_link)),
            makeBoldSpan(getString(R.string.cta_terms_third_item)),
            makeBoldSpan(getString(R.string.cta_terms_fourth_item)),
            makeBoldSpan(getString(R.string.cta_terms_fifth_item)),
        )

        textValue2.apply {
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan
            // handlers, and the links would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            // expandTemplate keeps each argument's spans, so the bold, color, click and underline
            // styling survive in the final text.
            text = TextUtils.expandTemplate(template, *args)
        }
    }

    /**
     * Stacks four spans over the whole text: bold, link color, a click handler that opens the
     * privacy page, and an underline. The click span draws nothing itself, so the look comes only
     * from the color and underline spans.
     */
    private fun makePrivacyLinkSpan(text: String): SpannableString {
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(getColor(R.color.link_text)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        // do not use color or style changes
                    }

                    override fun onClick(view: View) {
                        launchTermsActivity("https://cdn.example/web/aidraw/privacy_2.0.html")
                    }
                },
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Flags of 0 are used here, while the other spans use SPAN_EXCLUSIVE_EXCLUSIVE; all
            // cover the full text either way.
            setSpan(
                UnderlineSpan(),
                0,
                text.length,
                0
            )
        }
    }

    /**
     * Builds the same four spans as makePrivacyLinkSpan; only the page opened on click is
     * different.
     */
    private fun makeServiceAgreementLinkSpan(text: String): SpannableString {
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(getColor(R.color.link_text)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        // do not use color or style changes
                    }

                    override fun onClick(view: View) {
                        launchTermsActivity("https://cdn.example/web/aidraw/service_eula.html")
                    }
                },
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                UnderlineSpan(),
                0,
                text.length,
                0
            )
        }
    }

    /**
     * Used for the three non-link template items, which get bold styling and no click behavior.
     */
    private fun makeBoldSpan(text: String): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun onAgreeClicked() {
        // Acceptance is stored before the main screen starts, so whatever opens next can already
        // see it.
        ctaRepository.acceptTerms()
        startActivity(buildResultIntent())
        finish()
    }

    private fun onCancelClicked() {
        finish()
    }

    /**
     * The action is limited to this app's own package with setPackage, so no other app can handle
     * it. putExtras copies the extras of the intent that launched this screen onto the new intent.
     */
    private fun buildResultIntent(): Intent {
        return Intent().apply {
            action = "com.motorola.welvozo.ACTION_MAIN"
            setPackage(packageName)
            putExtras(intent)
        }
    }

    private fun launchTermsActivity(toOpenUrl: String) {
        val intent = Intent(this, CTATermsActivity::class.java).also {
            // CTATermsActivity reads the address back under this same key; if the key name
            // differs, it opens no page.
            it.putExtra("url_key", toOpenUrl)
        }
        startActivity(intent)
    }

    companion object
}
