/*
 * Hosts a fragment container layout whose binding is lazily inflated on first access in onCreate,
 * once layoutInflater is usable, and set as content.
 */
package com.motorola.welvozo.elvero.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding2.FragmentContainerBinding

class GenerativeStyleActivity : AppCompatActivity() {

    private val binding by lazy {
        FragmentContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
