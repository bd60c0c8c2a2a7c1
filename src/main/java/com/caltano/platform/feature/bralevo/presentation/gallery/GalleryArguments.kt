/*
 * Serializable ScreenArguments holding a list of preview image paths and offer data that can be
 * null.
 */
package com.caltano.platform.feature.bralevo.presentation.gallery

import app.viewmodel.ScreenArguments
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

@Serializable
class GalleryArguments(
    val previewImagePaths: List<String>,
    val offerData: OfferData?
) : ScreenArguments
