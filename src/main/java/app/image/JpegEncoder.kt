/*
 * Turns a korim bitmap into JPEG bytes. It converts the bitmap to 32-bit pixels, puts each pixel
 * back into Android's channel order, builds an Android bitmap from them and compresses it into an
 * in-memory stream.
 */
package app.image

import android.graphics.Bitmap as AndroidBitmap
import java.io.ByteArrayOutputStream
import korlibs.image.bitmap.Bitmap

/**
 * Writes korim bitmaps as JPEG bytes through Android's encoder; [quality] runs from 0 to 100.
 */
internal object JpegEncoder {
    fun encode(bitmap: Bitmap, quality: Int): ByteArray {
        val rgba = bitmap.toBMP32()
        // Channel order example: 0xFF112233 becomes 0xFF332211.
        val pixels = IntArray(rgba.width * rgba.height) { JpegDecoder.swapRedBlue(rgba.ints[it]) }
        val image = AndroidBitmap.createBitmap(pixels, rgba.width, rgba.height, AndroidBitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also {
            // Out-of-range quality is clamped, so 150 encodes at 100 and -5 encodes at 0.
            image.compress(AndroidBitmap.CompressFormat.JPEG, quality.coerceIn(0, 100), it)
        }.toByteArray()
    }
}
