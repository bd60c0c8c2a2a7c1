/*
 * Serializable ad action; @Required makes the action key mandatory when decoding, despite its NONE
 * default.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class AdAction(

    val name: String,

    @Required
    val action: AdActionType = AdActionType.NONE,

    val target: String,

    )
