/*
 * Serializable arguments for the deal details screen: a required deal id and a productUpcs list
 * that defaults to empty when not given.
 */
package com.caltano.platform.feature.deals.presentation.dealdetails

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data class DealDetailsArguments(
    val dealId: String,
    val productUpcs:      List<String> = emptyList(),
) : ScreenArguments
