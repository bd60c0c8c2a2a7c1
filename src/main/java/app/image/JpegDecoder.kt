package app.image

import android.graphics.BitmapFactory
import korlibs.image.bitmap.Bitmap32

/**
 * Reads JPEG bytes through Android's decoder into korim's RGBA bitmaps.
 */
internal object JpegDecoder {
    class Header(val width: Int, val height: Int)

    fun readHeader(bytes: ByteArray): Header {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        require(options.outWidth > 0 && options.outHeight > 0) { "Not a JPEG image" }
        return Header(options.outWidth, options.outHeight)
    }

    fun decode(bytes: ByteArray): Bitmap32 {
        val bitmap = requireNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) { "Not a JPEG image" }
        val argb = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return Bitmap32(bitmap.width, bitmap.height, IntArray(argb.size) { swapRedBlue(argb[it]) }, false)
    }

    /** Android packs pixels as ARGB, korim as ABGR: the two differ by red and blue. */
    fun swapRedBlue(pixel: Int): Int =
        (pixel and 0xFF00FF00.toInt()) or ((pixel shr 16) and 0xFF) or ((pixel and 0xFF) shl 16)
}
