/*
 * Serializable model of one flyer item: only the type is required, and every other field defaults
 * to null, so it may be absent when deserialized.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

@Serializable
data class FlyerItem(
    val type: Type,
    val itemId: List<String>? = null,
    val areaRect: Rectangle? = null,
    val externalUrl: String? = null,
    val name: String? = null,
    val offerDescription: String? = null,
    val altText: String? = null,
    val subtitle: String? = null,
    val subtitleNote: String? = null,
    val tapTargetId: String? = null
) {

    /**
     * Each entry's value string equals its name, so either spelling identifies the same entry.
     */
    @Serializable
    enum class Type(val value: String) {
        PRODUCT("PRODUCT"),
        COUPON("COUPON"),
        URL("URL"),
        VIDEO("VIDEO");
    }
}
