package com.caltano.platform.framework.reactnative

import kotlinx.serialization.Serializable

/**
 * The kinds of problem the bridge reports as SdkException analytics events.
 */
@Serializable
enum class SdkExceptionType {
    FatalException,
    MissingIntent,
    UnparseableEmission,
    InvalidLifecycleState,
    MissingId,
    MissingViewModel,
}
