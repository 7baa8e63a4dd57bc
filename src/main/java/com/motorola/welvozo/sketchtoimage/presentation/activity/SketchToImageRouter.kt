/*
 * Gatekeeps the sketch screen for a caller that must supply a packageName extra. onCreate checks
 * the extra, then verifyAndLaunch asks SketchGenerateViewModel whether generation is allowed and
 * either opens SketchToImageActivity with every incoming extra or finishes with RESULT_FIRST_USER.
 * The sketch screen's result code and data go back to the caller unchanged, through resultLauncher
 * and finishWithResult. sketchLaunched is saved in the instance state, so a recreated router does
 * not open a second sketch screen.
 */
package com.motorola.welvozo.sketchtoimage.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sketchimage.viewmodel.SketchGenerateViewModel

class SketchToImageRouter : AppCompatActivity() {

    private val viewModel: SketchGenerateViewModel by viewModel()

    private var sketchLaunched = false

    /**
     * Registered at construction, since the Activity Result API rejects registration once the
     * activity has started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(result = result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle on first launch compares false, so the flag starts cleared.
        sketchLaunched = savedInstanceState?.getBoolean("sketchLaunched") == true
        // The sketch screen is already open; its result still arrives through resultLauncher.
        if (sketchLaunched) return
        when {
            intent.hasExtra("packageName") -> verifyAndLaunch()
            else -> {
                finishWithResult(Activity.RESULT_CANCELED)
                Log.e(AppLogger.tag, "Missing extra packageName")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("sketchLaunched", sketchLaunched)
    }

    private fun verifyAndLaunch() {
        lifecycleScope.launch {
            val canGenerate = viewModel.generate()
            if (canGenerate) launchSketchActivity() else finishWithResult(RESULT_FIRST_USER)
        }
    }

    private fun finishWithResult(resultCode: Int, data: Intent? = null) {
        data?.let { setResult(resultCode, it) } ?: setResult(resultCode)
        finishAndRemoveTask()
    }

    private fun handleActivityResult(result: ActivityResult) {
        finishWithResult(result.resultCode, result.data)
    }

    private fun launchSketchActivity() {
        val intent = Intent(this, SketchToImageActivity::class.java).putExtras(this.intent)
        // Set before launching, so a state save while the sketch screen is open records it.
        sketchLaunched = true
        resultLauncher.launch(intent)
    }

    companion object
}
