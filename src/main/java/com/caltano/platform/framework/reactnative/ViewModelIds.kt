/*
 * Serializable record of one view model id and its children's ids.
 */
package com.caltano.platform.framework.reactnative

import kotlinx.serialization.Serializable

@Serializable
data class ViewModelIds(
    val viewModelId: String,
    val childrenIds: List<String>,
)
