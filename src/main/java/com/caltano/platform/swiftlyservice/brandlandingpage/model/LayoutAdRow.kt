/*
 * Serializable ad row: a list of columns plus an optional height, which is null when omitted.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public data class LayoutAdRow(
    val columns: List<LayoutAdCol>,
    val height: Int? = null,
)
