package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Ad size descriptor given as width and height.
 */
@Serializable
data class AdSize(val width: Int, val height: Int)
