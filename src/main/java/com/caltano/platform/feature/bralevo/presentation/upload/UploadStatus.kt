/*
 * A sealed set of upload states, so a when expression must handle each one. Only Uploading and
 * Error carry data.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

sealed class UploadStatus {
    data object NotStarted : UploadStatus()

    data object Reading : UploadStatus()

    data class Uploading(val progress: Float, val max: Float) : UploadStatus()

    data object Polling : UploadStatus()

    data object Success : UploadStatus()

    data class Error(val reason: UploadError) : UploadStatus()

    data object Cleanup : UploadStatus()
}
