/*
 * Holds the serializable arguments an upload screen receives: image paths, a gallery-origin flag
 * and optional offer data.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import app.viewmodel.ScreenArguments
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

/**
 * Only navigateFromGallery has a default, so offerData must always be passed, even when null.
 */
@Serializable
class UploadBraleVoArguments(
    val uploadImagePaths: List<String>,
    val navigateFromGallery: Boolean = false,
    val offerData: OfferData?,
) : ScreenArguments
