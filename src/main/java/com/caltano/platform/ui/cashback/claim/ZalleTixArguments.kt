/*
 * Carries an optional offer id as serializable screen arguments.
 */
package com.caltano.platform.ui.cashback.claim

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data class ZalleTixArguments(val offerId: String?) : ScreenArguments
