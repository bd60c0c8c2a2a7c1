/*
 * Serializable pairing of a name and target string with an AdActionType.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class AdAction(
    val name: String,
    val action: AdActionType,
    val target: String
)
