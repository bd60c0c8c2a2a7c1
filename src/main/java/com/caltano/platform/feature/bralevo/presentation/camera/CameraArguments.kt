/*
 * Passes an optional offer to the camera screen as serializable screen arguments.
 */
package com.caltano.platform.feature.bralevo.presentation.camera

import app.viewmodel.ScreenArguments
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

/**
 * OfferData must be serializable too, and a null offer is allowed.
 */
@Serializable
data class CameraArguments(val offerData: OfferData?) : ScreenArguments
