/*
 * Serializable pairing of an id with a view state held as text.
 */
package com.caltano.platform.framework.reactnative

import kotlinx.serialization.Serializable

@Serializable
data class ViewStateUpdate(
    val id: String,
    val viewState: String,
)
