/*
 * Turns app files into content URIs through FileProvider, using a fixed authority that must match
 * the provider's declared authority.
 */
package com.motorola.welvozo.fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class UriFileProvider : FileProvider() {

    companion object {

        fun toContentUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, "com.motorola.welvozo.fileprovider", file)
    }
}
