package com.caltano.platform.framework.reactnative

import kotlinx.serialization.Serializable

/**
 * Private and serializable; trace may be omitted and then decodes as null.
 */
@Serializable
private data class SdkExceptionData(
    val type: SdkExceptionType,
    val message: String,
    val trace: String? = null,
)
