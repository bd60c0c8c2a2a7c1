/*
 * Holds a captured image's file path together with its width and height.
 */
package app.capture

data class ImageCaptureData(
    val path: String,
    val width: Int,
    val height: Int,
)
