/*
 * Hosts the photo-to-avatar screen by showing its layout binding edge to edge.
 */
package com.motorola.welvozo.phototoavatar.presentation

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityBinding

class PhotoToAvatarActivity: AppCompatActivity() {
    /**
     * Lazy so inflation waits until onCreate first reads it, when layoutInflater is usable.
     */
    private val binding by lazy { ActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
    }

}
