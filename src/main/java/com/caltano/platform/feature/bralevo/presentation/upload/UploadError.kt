package com.caltano.platform.feature.bralevo.presentation.upload

/**
 * Why a receipt upload ended in error, as the upload screen tells it.
 */
sealed class UploadError {
    data object QualityError : UploadError()
    data object DuplicateError : UploadError()
    data object UnknownError : UploadError()
    data object LocationError : UploadError()
    data object IneligibleError : UploadError()
    data object MissingInfoError : UploadError()
    data object WarningError : UploadError()
    data object ReceiptError : UploadError()
    data object NoValidItemsError : UploadError()
    data object LockedError : UploadError()
    data object NoEligibleError : UploadError()
}
