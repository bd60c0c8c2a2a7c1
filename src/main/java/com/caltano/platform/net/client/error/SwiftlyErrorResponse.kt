/*
 * Maps a second error body shape onto nullable fields, all four of which override members of the
 * interface it implements.
 */
package com.caltano.platform.net.client.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Unlike ErrorResponse, errorCode is an Int here, and additionalData stays an untyped JsonObject
 * for callers to inspect; each field becomes null when its key is absent.
 */
@Serializable
internal class SwiftlyErrorResponse(@SerialName("errorCode") override val errorCode: Int? = null,
                                   @SerialName("errorTitle") override val errorTitle: String? = null,
                                   @SerialName("traceId") override val traceId: String? = null,
                                   @SerialName("additionalData") override val additionalData: JsonObject? = null,
): SwiftlyErrorInfo
