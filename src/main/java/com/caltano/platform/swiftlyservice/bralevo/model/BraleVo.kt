package com.caltano.platform.swiftlyservice.bralevo.model

import kotlinx.serialization.Serializable

/**
 * A receipt scan: its status and, when it failed, why.
 */
@Serializable
public data class BraleVo(
    public val status: BraleVoStatus,
    public val substatus: BraleVoSubstatus? = null,
)
