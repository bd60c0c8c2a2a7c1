/*
 * Serializable record of one page's number, the total page count, an optional rectangle and
 * optional flyer items.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

@Serializable
data class InteractiveData(
    val totalPageCount: Int,
    val pageNumber: Int,
    val rect: Rectangle? = null,
    val items: List<FlyerItem>? = null,
)
