package app.capture

import app.core.logger
import app.image.JpegCodec
import co.touchlab.kermit.Severity
import korlibs.image.bitmap.Bitmap
import korlibs.image.format.ImageData
import korlibs.image.format.ImageDecodingProps
import korlibs.image.format.ImageEncodingProps
import korlibs.image.format.RegisteredImageFormats
import korlibs.io.file.VfsFile
import korlibs.io.file.baseName
import korlibs.io.file.deleteRecursively
import korlibs.io.file.extensionLC
import korlibs.io.file.std.localVfs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.time.TimeSource

/**
 * Compresses images (recursively if necessary) to fit within a target size and moves them to a final directory.
 */
class ImageCompressor(
    coroutineDispatcher: CoroutineDispatcher
) : ImageProcessor {

    private val separator: String = "_"
    private val compressedSuffix: String = "_compressed"
    /**
     * Only the context is kept. Work run through withContext(scopeContext) becomes a child of this
     * SupervisorJob, not of the caller's job.
     */
    private val scopeContext = CoroutineScope(coroutineDispatcher + SupervisorJob()).coroutineContext
    private var width: Int = 0
    private var height: Int = 0

    init {
        RegisteredImageFormats.register(JpegCodec)
    }

    // ===== Helpers =====

    /**
     * Returns a smaller scale based on how much bigger the image is than the target.
     */
    private fun computeScale(currentMb: Double, targetMb: Double): Double {
        // Callers reach this only with currentMb above targetMb, so the ratio caps at 1.0 and the
        // scale is 0.2. For example, 5 MB against a 2 MB target gives a ratio of 2.5, capped to
        // 1.0, so 0.2 + 0 = 0.2. Ratios under 1 would give up to 0.7.
        val sizeRatio = (currentMb / targetMb).coerceAtMost(1.0)
        val baseScale = 0.2 + (1 - sizeRatio) * 0.5
        return baseScale
    }

    private suspend fun compressImage(
        image: Bitmap,
        data: ImageCaptureData,
        currentMb: Double,
        targetMb: Double,
        suffix: String
    ): ImageCaptureData {

        val scale : Double = computeScale(currentMb, targetMb)
        // This drops as many trailing characters as the suffix has. Each recursive pass appends
        // another "_0.2_compressed" before the suffix, so names grow with every pass.
        val rawPath = data.path.dropLast(suffix.length)
        val compressedPath =  "$rawPath$separator$scale$compressedSuffix.$suffix"
        // Width and height are carried over unchanged and do not reflect the scale.
        val cachedData = ImageCaptureData(compressedPath, data.width, data.height)
        val compressedBytes = JpegCodec.encode(ImageData(image), ImageEncodingProps(compressedPath, scale))
        val compressedMb = compressedBytes.size.toMegabytes()

        // Only the last pass is written to disk. Larger results stay in memory and are decoded
        // again for the next pass, so recursion ends once a pass reaches targetMb or less, or
        // stops getting smaller.
        return if (compressedMb <= targetMb || compressedMb >= currentMb) {
            val file = localVfs(compressedPath)
            file.writeBytes(compressedBytes)
            cachedData
        } else {
            val nextImage = JpegCodec.decode(compressedBytes, ImageDecodingProps(cachedData.path, cachedData.width, cachedData.height))
            compressImage(
                nextImage,
                cachedData,
                compressedBytes.size.toMegabytes(),
                targetMb,
                suffix
            )
        }
    }

    private suspend fun moveFile(file: VfsFile, newFile: VfsFile): Boolean {
        file.copyTo(newFile)
        return  newFile.exists()
    }

    private suspend fun checkAndDelete(file: VfsFile): Boolean {

        if(file.exists() || file.mkdirs()){
            return file.isDirectory()
        }

        return false
    }

    // ===== Main Logic =====

    /**
     * Processes a JPEG from cache:
     * - Compresses if necessary
     * - Moves it to the processed directory
     */
    private suspend fun processImage(
        data: ImageCaptureData,
        maxMb: Double,
        cacheDir: String,
        outputDir: String
    ): ImageCaptureData? {

        val imageFile = localVfs(data.path)

        if (!imageFile.exists()) {
            val log = logger
            val message = "Error in processImage: ${data.path}"
            val tag = log.tag
            if (log.config.minSeverity <= Severity.Debug) {
                log.processLog(Severity.Debug, tag, null, message)
            }
            return null
        }

        val imageMb = imageFile.size().toMegabytes()

        val fileToMove = if (imageMb > maxMb) {
            val image = JpegCodec.decode(imageFile.readBytes())
            compressImage(
                image,
                data,
                imageMb,
                maxMb,
                imageFile.extensionLC
            )
        }else{
            data
        }

        // The flag is true only when a compressed copy was produced, and it controls the extra c()
        // call after the move.
        return storeProcessedFile(cacheDir, outputDir, fileToMove, imageMb > maxMb)
    }

    /**
     * Converts bytes to megabytes.
     */
    private fun Number.toMegabytes(): Double = this.toDouble() / (1024.0 * 1024.0)

    override suspend fun prepareFileForUpload(
        targetMb: Double,
        data: ImageCaptureData,
        cacheDir: String,
        outputDir : String
    ): ImageCaptureData? = withContext(scopeContext) {
        // The elapsed time covers reading, every compression pass and the move. It is logged only
        // at Debug level.
        val mark = TimeSource.Monotonic.markNow()
        val rtn = processImage(data, targetMb, cacheDir, outputDir)
        val diff = mark.elapsedNow()
        val log = logger
        val message = "prepareFileForUpload - Total time in seconds: $diff"
        val tag = log.tag
        if (log.config.minSeverity <= Severity.Debug) {
            log.processLog(Severity.Debug, tag, null, message)
        }
        rtn
    }

    override suspend fun deleteMatchingFiles(dir: String, name: String) {

        val directory = localVfs(dir)

        if(!directory.exists()){
            return
        }

        if(!directory.isDirectory()){
            return
        }

        directory.list().collect(
            object : FlowCollector<VfsFile>{

                /**
                 * Deletes the file if its path matches the given `name` string.
                 *
                 * @param file The file to check and potentially delete.
                 */
                private suspend fun deleteIfNameMatches(file : VfsFile){
                    // The name must equal h() exactly. That is the same form listCachedFiles
                    // reports as the path.
                    if(file.absolutePath == name){
                        file.delete()
                    }
                }

                /**
                 * Processes the given file by checking if it matches the specified name
                 * and deleting it if necessary.
                 *
                 * This function is called for every file emitted by the flow collection.
                 *
                 * @param value The file to be checked and potentially deleted.
                 */
                override suspend fun emit(value: VfsFile) {
                    deleteIfNameMatches(value)
                }

            }
        )


    }

    override suspend fun loadImageBytes(data: ImageCaptureData): ByteArray? {
        val imageFile = localVfs(data.path)

        if (!imageFile.exists()) {
            val log = logger
            val message = "Error loading image: ${data.path}"
            val tag = log.tag
            if (log.config.minSeverity <= Severity.Debug) {
                log.processLog(Severity.Debug, tag, null, message)
            }
            return null
        }

        return imageFile.readBytes()
    }

    override suspend fun deleteFile(path: String) {

        val file = localVfs(path)

        if(!file.exists()){
            return
        }

        file.deleteRecursively()
    }

    override suspend fun listCachedFiles(dir: String): List<ImageCaptureData> {

        val directory = localVfs(dir)
        val result = mutableListOf<ImageCaptureData>()

        // Return early if the directory doesn't exist or isn't a directory
        if (!directory.exists() || !directory.isDirectory()) {
            return result
        }

        // Collect all file paths from the directory
        directory.list().collect(
            object : FlowCollector<VfsFile> {

                /**
                 * Adds an [ImageCaptureData] object built from the file's path and current width/height.
                 *
                 * @param file The file to process.
                 */
                private suspend fun getCachedData(file : VfsFile){
                    result.add(
                        ImageCaptureData(
                            file.absolutePath,
                            this@ImageCompressor.width,
                            this@ImageCompressor.height
                        )
                    )
                }

                /**
                 * Emits the given file by adding it to the result list
                 * as an [ImageCaptureData] object.
                 *
                 * @param value The file to process and add to the result.
                 */
                override suspend fun emit(value: VfsFile) {
                    getCachedData(value)
                }

            }
        )

        return result
    }

    override suspend fun storeProcessedFile(cacheDir: String, outputDir: String, data: ImageCaptureData, move: Boolean): ImageCaptureData? = withContext(scopeContext){

        val fileToMove = localVfs(data.path)
        var cacheDir = localVfs(cacheDir)

        val photoDir = localVfs(outputDir)
        // These instance fields are shared state. listCachedFiles stamps every listed file with
        // the dimensions of the last file stored here.
        this@ImageCompressor.width = data.width
        this@ImageCompressor.height = data.height

        // Both directories must pass checkAndDelete before anything moves. A failure returns null
        // and leaves the file where it is.
        if(!checkAndDelete(cacheDir))return@withContext null

        if(!checkAndDelete(photoDir))return@withContext null

        val destinationFile = localVfs("${photoDir.absolutePath}/${fileToMove.baseName}")

        // Success is judged by d() on the destination after the move, not by the move call itself.
        if(!moveFile(fileToMove, destinationFile))return@withContext null

        if(move)fileToMove.delete()

        ImageCaptureData(destinationFile.absolutePath, data.width, data.height)
    }

    override suspend fun findCachedPath(dir : String, name: String): String? {

        val directory = localVfs(dir)
        var matchPath : String? = null

        if(!directory.exists())return matchPath
        if(!directory.isDirectory())return matchPath

        val file = localVfs(name)
        val size = file.extensionLC.length
        // This strips the suffix length from the name. Any cached file whose name starts with the
        // remainder matches, including its compressed variants, and the first match in listing order wins.
        val rawPath = file.baseName.dropLast(size)

        listCachedFiles(dir).find { s -> localVfs(s.path).baseName.startsWith(rawPath) }?.let { cachedPath ->
            matchPath = cachedPath.path
        }

        return matchPath
    }
}
