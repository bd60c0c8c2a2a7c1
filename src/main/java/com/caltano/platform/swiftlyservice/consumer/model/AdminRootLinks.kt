/*
 * Serializable link set for the admin root, holding only a self HalLink.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminRootLinks(
    val self: HalLink,
)
