/*
 * Serializable rectangle of four float edge coordinates, with no check that opposite edges are
 * ordered.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

@Serializable
data class Rectangle(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
