package app.format

import android.graphics.Bitmap
import imaging.BitmapDecoder

/** The account's cached avatar (Base64) as the bitmap the account header shows. */
fun formatUsage(avatar: String): Bitmap? = BitmapDecoder.decode(avatar)
