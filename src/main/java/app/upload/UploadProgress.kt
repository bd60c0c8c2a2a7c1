package app.upload

/**
 * Update state for a file that is being uploaded.
 * Tells total bytes required for upload and bytes uploaded till now.
 */
data class UploadProgress(val bytesUploaded: Long, val totalBytes: Long) {

    /**
     * ZERO has totalBytes of 0, so progress fractions need a zero guard.
     */
    companion object {
        /**
         * Upload progress state with both value set to 0 and can be used as the initial
         * state of progress
         */
        val ZERO = UploadProgress(0L, 0L)
    }
}
