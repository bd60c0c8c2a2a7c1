/*
 * Serializable screen arguments holding one LaunchSource value, unlike the parameterless
 * LanvoRaArguments object.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
public data class LanvoRaV2Arguments(
    val launchSource: LaunchSource,
) : ScreenArguments
