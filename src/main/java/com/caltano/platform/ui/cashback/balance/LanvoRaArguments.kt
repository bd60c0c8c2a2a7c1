/*
 * Serializable screen arguments as a single object that carries no parameters.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data object LanvoRaArguments : ScreenArguments
