/*
 * Routes a launch to whatever intent LaunchViewModel picks. It asks for the target first, then
 * observes launchEvent, and hands its own extras on before starting the target and finishing.
 */
package com.motorola.welvozo.dashboard.presentation.onboard.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.launch.LaunchViewModel
import org.koin.android.ext.android.inject

class OnBoardingRouterActivity : AppCompatActivity() {

    private val router: LaunchViewModel by inject()

    private fun observeRouting() {
        // Observation is tied to this activity's lifecycle. Each emitted intent gets the incoming
        // extras, is started, and closes this router.
        router.launchEvent.observe(this) { intent ->
            intent.putExtras(getIntent())
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.launchTarget(applicationContext)
        observeRouting()
    }
}
