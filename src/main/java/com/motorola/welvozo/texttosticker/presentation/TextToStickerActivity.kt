package com.motorola.welvozo.texttosticker.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import viewbinding.FragmentContainerBinding

/**
 * An Activity to host the TextToSticker components.
 *
 * @constructor Create a new [TextToStickerActivity] instance.
 */
class TextToStickerActivity : AppCompatActivity() {
    /**
     * Lazy, so the layout is inflated only on first use in onCreate, once the activity has a
     * context and a layoutInflater.
     */
    private val binding = lazy {
        FragmentContainerBinding.inflate(
            layoutInflater
        )
    }

    /**
     * See [AppCompatActivity.onCreate].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated at most once per activity instance.
        setContentView(binding.value.root)
    }
}
