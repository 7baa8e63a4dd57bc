/*
 * Hosts the PribeTor screen by showing its generated view binding edge to edge, with no other
 * logic.
 */
package com.motorola.welvozo.pribetor.presentation

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import tc.PribeTorActivityBinding

class PribeTorActivity : AppCompatActivity() {

    /**
     * Inflated once, on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { PribeTorActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
    }
}
