package com.caltano.platform.swiftlyservice.bralevo.api

import kotlinx.serialization.Serializable

/**
 * Decoding fails if braleVoId is absent, since it has no default.
 */
@Serializable
data class UploadReceiptResponseDto(
    val braleVoId: String,
)
