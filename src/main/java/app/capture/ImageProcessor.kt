package app.capture

/**
 * The receipt images on disk: captured into a cache folder, stored in the output folder, compressed
 * for upload, listed, read and deleted.
 */
interface ImageProcessor {
    /** Compresses the image to at most [targetMb] when it is larger, and stores the result in [outputDir]. */
    suspend fun prepareFileForUpload(targetMb: Double, data: ImageCaptureData, cacheDir: String, outputDir: String): ImageCaptureData?

    /** Deletes the files of [dir] whose path is [name]. */
    suspend fun deleteMatchingFiles(dir: String, name: String)

    suspend fun loadImageBytes(data: ImageCaptureData): ByteArray?

    /** Deletes the file or folder at [path]. */
    suspend fun deleteFile(path: String)

    suspend fun listCachedFiles(dir: String): List<ImageCaptureData>

    /** Moves the image into [outputDir]; with [move], the source is deleted after the move. */
    suspend fun storeProcessedFile(cacheDir: String, outputDir: String, data: ImageCaptureData, move: Boolean): ImageCaptureData?

    /** The path in [dir] that stems from the image [name], as compression names it. */
    suspend fun findCachedPath(dir: String, name: String): String?
}
