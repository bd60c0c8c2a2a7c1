/*
 * Maps a JSON error body onto nullable string fields by the key names given in @SerialName, and
 * exposes the error code through ErrorInfo.
 */
package com.caltano.platform.net.client.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a body missing any key still decodes; errorCode is the only
 * field overriding ErrorInfo, and the rest are read directly.
 */
@Serializable
internal class ErrorResponse(
    @SerialName("data")  val data: String? = null,
    @SerialName("desc")  val desc: String? = null,
    @SerialName("errorCode") override val errorCode: String? = null,
    @SerialName("operation_id") val operation_id: String? = null,
    @SerialName("requestId")  val requestId: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("errorMessage") val errorMessage: String? = null,
) : ErrorInfo
