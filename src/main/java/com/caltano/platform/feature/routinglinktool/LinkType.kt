/*
 * Serializable sealed base for link kinds, each carrying an app short name.
 */
package com.caltano.platform.feature.routinglinktool

import kotlinx.serialization.Serializable

@Serializable
sealed class LinkType(
    val appShortName: String
)
