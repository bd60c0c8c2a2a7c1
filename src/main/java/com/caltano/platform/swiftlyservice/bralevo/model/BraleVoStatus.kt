package com.caltano.platform.swiftlyservice.bralevo.model

import kotlinx.serialization.Serializable

/**
 * Where a receipt scan stands on the platform.
 *
 * Values: NEW,IN_PROGRESS,COMPLETED,FAILED
 */
@Serializable
public enum class BraleVoStatus {
    NEW,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
}
