/*
 * Holds immutable state for an image upload flow: the image paths, the send status, the
 * back-confirmation dialog flag, animation data, offer data and shopper account fields. Only
 * imageSendState and showBackConfirmationDialog have no defaults, so every caller must supply
 * them.
 */
package feature.bralevo.state

import app.viewmodel.ModelState2
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.feature.bralevo.presentation.upload.UploadStatus
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class UploadBraleVoModelState(
  override val commonState: CommonState = CommonState(),
  override val childrenViewState: CommonViewState = CommonViewState(),
  val uploadImagePaths: List<String> = emptyList(),
  val imageSendState: UploadStatus,
  val showBackConfirmationDialog: Boolean,
  val isNavigateFromGallery: Boolean = false,
  val animationLoaded: Boolean = false,
  val animationUrl: String? = null,
  val offerData: OfferData? = null,
  val shopperAccountEmail: String? = null,
  val shopperAccountLoyaltyId: String? = null,
) : ModelState2 {

  /**
   * Returns a copy, leaving this instance unchanged and carrying over all other fields.
   */
  override fun withCommonState(commonState: CommonState): UploadBraleVoModelState = copy(commonState = commonState)

  override fun withStates(
    common: CommonState,
    childrenViewState: CommonViewState,
  ): UploadBraleVoModelState =
    copy(commonState = common, childrenViewState = childrenViewState)
}
