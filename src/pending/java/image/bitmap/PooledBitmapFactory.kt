/*
 * Serves each bitmap request from bitmapPool by a size key computed from width, height and config,
 * reconfigures that bitmap in place and returns it wrapped together with the pool.
 */
package image.bitmap

import android.graphics.Bitmap
import h8.d_2
import o8.c_2

class PooledBitmapFactory(
    private val bitmapPool: d_2,
    private val closeableReferenceFactory: Z7.a_2,
) : BitmapFactory() {
    override fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config,
    ): Z6.a_2<Bitmap> {
        val size = c_2.i(width, height, bitmapConfig)
        val bitmap = bitmapPool[size]
        // Throws IllegalStateException before reconfigure when the pooled bitmap's allocation is
        // too small.
        check(bitmap.getAllocationByteCount() >= width * height * c_2.h(bitmapConfig))
        bitmap.reconfigure(width, height, bitmapConfig)
        return closeableReferenceFactory.c(bitmap, bitmapPool)
    }
}
