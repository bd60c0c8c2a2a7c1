/*
 * Serializable screen arguments carrying the tile context and a flag for showing the tile.
 */
package com.caltano.platform.ui.loyalty.common.phone

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable
import phonekey.PhoneKeyTileContext

@Serializable
class PhoneKeyTileArguments(
    val context: PhoneKeyTileContext,
    val shouldShowKeyTile: Boolean
) : ScreenArguments
