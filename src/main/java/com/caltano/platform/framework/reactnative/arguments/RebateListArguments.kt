/*
 * Holds the arguments for a rebate list screen: a required display mode plus an optional list
 * state, store id and US state, serializable with kotlinx.serialization.
 */
package com.caltano.platform.framework.reactnative.arguments

import app.viewmodel.ScreenArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListState
import kotlinx.serialization.Serializable
import viewmodel.arguments.RebateListDisplayMode as DisplayMode

/**
 * Only displayMode lacks a default, so a caller can build this with just a mode; when decoding,
 * any absent optional field falls back to null.
 */
@Serializable
data class RebateListArguments(val displayMode: DisplayMode,
                               val state: RebatesListState? = null,
                               val storeId: String? = null,
                               val usaState: String? = null
): ScreenArguments
