package com.caltano.platform.framework.reactnative

import kotlinx.serialization.Serializable

/**
 * What the bridge reports to analytics; trace may be omitted and then decodes as null.
 */
@Serializable
internal data class SdkExceptionData(
    val type: SdkExceptionType,
    val message: String,
    val trace: String? = null,
)
