/*
 * Hosts the sketch-to-image screen by inflating FragmentContainerBinding lazily on first access in
 * onCreate and setting its root as the content view.
 */
package com.motorola.welvozo.sketchtoimage.presentation.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentContainerBinding

class SketchToImageActivity : AppCompatActivity() {
    private val binding by lazy {
        FragmentContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    companion object
}
