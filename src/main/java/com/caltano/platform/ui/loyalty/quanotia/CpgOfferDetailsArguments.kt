/*
 * Serializable screen arguments that carry a single offer's data to the screen that shows it.
 */
package com.caltano.platform.ui.loyalty.quanotia

import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

@Serializable
data class CpgOfferDetailsArguments(
    val offerData: OfferData
) : ScreenArguments
