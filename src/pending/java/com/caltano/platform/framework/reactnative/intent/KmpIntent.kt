package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

/**
 * Serialized polymorphically: kotlinx.serialization writes a "type" discriminator holding each
 * subclass's serial name, by default its fully qualified class name. Renaming or moving a subclass
 * changes that name, so payloads written under the old name no longer decode. No property here has
 * a default value, so every field must be present when decoding.
 */
@Serializable
sealed class KmpIntent {

    /**
     * Same fields as OnLocationChanged, but the discriminator differs, so a payload of one never
     * decodes as the other.
     */
    @Serializable
    data class DidUpdateCoordinates(
        val latitude: Double,
        val longitude: Double,
    ) : KmpIntent()

    @Serializable
    data class OnLocationChanged(val latitude: Double, val longitude: Double) : KmpIntent()

    @Serializable
    data class OnStoreIdChanged(val storeId: String) : KmpIntent()

    /**
     * A data object is a single instance, so every decode yields that same instance and equality
     * checks always match.
     */
    @Serializable
    data object OnDealsViewAllClicked : KmpIntent()

    @Serializable
    data class OnDealClicked(val id: String) : KmpIntent()

    /**
     * Position is taken as sent; any Int decodes, including negatives.
     */
    @Serializable
    data class OnDealCardVisible(val id: String, val offerIds: List<String>, val position: Int) : KmpIntent()

    @Serializable
    data class OnRewardClicked(val id: String) : KmpIntent()

    @Serializable
    data class OnRebateListCouponSelected(
        val couponId: String,
        val retailerId: Int,
        val retailerName: String,
    ) : KmpIntent()

    /**
     * Unlike OnRebateListCouponSelected, the coupon id may be null. A nullable property without a
     * default is still written as null and, under default Json settings, must still appear as a
     * key on decode.
     */
    @Serializable
    data class OnContainerListCouponSelected(
        val couponId: String?,
        val retailerId: Int,
        val retailerName: String,
    ) : KmpIntent()

    @Serializable
    data class OnCpgOfferClicked(val cpgOfferId: String) : KmpIntent()

    @Serializable
    data object OnSelectOfferRowClicked : KmpIntent()

    /**
     * A plain class with no properties compares by identity, so two decoded instances are never
     * equal, unlike the data objects here. It carries no payload, so its JSON holds only the
     * discriminator.
     */
    @Serializable
    class OnContainerListClipClicked : KmpIntent()

    @Serializable
    data class OnRebateListClipClicked(val couponId: String, val retailerId: Int, val retailerName: String) : KmpIntent()

    @Serializable
    class OnRebateDetailsClipClicked : KmpIntent()

    @Serializable
    class OnRebateCardVisible : KmpIntent()

    @Serializable
    data object OnClippedCouponsSelected : KmpIntent()

    @Serializable
    data object OnRedeemedQuanoTiaSelected : KmpIntent()

    @Serializable
    data object OnRedeemedCouponsSelected : KmpIntent()

    @Serializable
    data object OnAnimationLoaded : KmpIntent()

    @Serializable
    data object OnAnimationEnd : KmpIntent()

    @Serializable
    data object OnHelpPress : KmpIntent()

    @Serializable
    data object OnSubmitPressed : KmpIntent()

    @Serializable
    class OnTabPressed : KmpIntent()

    @Serializable
    class OnPointsBalancePress : KmpIntent()

    @Serializable
    class OnBalanceCoreSectionPressed : KmpIntent()

    @Serializable
    class OnActivitySectionRowPressed : KmpIntent()

    @Serializable
    class OnCashbackEmailChanged : KmpIntent()

    @Serializable
    data object OnCashbackEmailSaveClicked : KmpIntent()

    @Serializable
    data object OnRefresh : KmpIntent()

    @Serializable
    data object OnDialogDismissed : KmpIntent()

    @Serializable
    data object OnBackPressed : KmpIntent()

    @Serializable
    class OnPhoneNumberDialogCtaPressed : KmpIntent()

    @Serializable
    data object OnPhoneNumberDialogDismissed : KmpIntent()

    @Serializable
    data object OnEditPaypalEmailClicked : KmpIntent()

    @Serializable
    data object OnLanvoRaStatusClicked : KmpIntent()

    @Serializable
    data object OnAddPaypalAlertClicked : KmpIntent()

    @Serializable
    data object OnAddPaypalDialogConfirmed : KmpIntent()

    @Serializable
    data object OnAddPaypalDialogDismissed : KmpIntent()

    @Serializable
    data object OnDismissDialog : KmpIntent()

    @Serializable
    data object OnGalleryPressed : KmpIntent()

    @Serializable
    data object OnCashOutButtonClicked : KmpIntent()

    @Serializable
    data object OnFindMoreDealsClicked : KmpIntent()

    @Serializable
    data object OnUploadSuccessCtaButtonClicked : KmpIntent()

    @Serializable
    data object OnUploadErrorCloseButtonClicked : KmpIntent()

    @Serializable
    data object OnCouponClippedDialogDismissed : KmpIntent()

    @Serializable
    data object OnViewAllClicked : KmpIntent()

    @Serializable
    data object OnTakePictureClicked : KmpIntent()

    @Serializable
    data object OnCustomDealsViewAllClicked : KmpIntent()

    @Serializable
    data object OnCustomRebatesViewAllClicked : KmpIntent()

    @Serializable
    data object OnCtaClicked : KmpIntent()

    @Serializable
    data object OnBraleVoClicked : KmpIntent()

    @Serializable
    data object OnLockedReceiptSubmissionDialogDismissed : KmpIntent()

    @Serializable
    data object OnLockedReceiptSubmissionDialogConfirmed : KmpIntent()

    @Serializable
    data object OnRebatesViewAllClicked : KmpIntent()

    @Serializable
    data object OnFileClaimRowClicked : KmpIntent()

    @Serializable
    data object OnDetailsRowClicked : KmpIntent()

    @Serializable
    class OnHistoryRowClicked : KmpIntent()

    @Serializable
    data object OnTermsAndConditionsLinkClicked : KmpIntent()

    @Serializable
    data object OnClaimConfirmationDialogCancelClicked : KmpIntent()

    @Serializable
    data object OnClaimConfirmationDialogProceedClicked : KmpIntent()

    @Serializable
    class OnSegmentTapped : KmpIntent()

    @Serializable
    class OnScrolledToItem : KmpIntent()

    @Serializable
    class OnKeyTilePhoneDialogCtaPressed : KmpIntent()

    @Serializable
    data object OnKeyTilePhoneDialogClosePressed : KmpIntent()

    @Serializable
    class OnChallengeCardVisible : KmpIntent()

    @Serializable
    data object OnChallengeDetailsPhoneDialogClosePressed : KmpIntent()

    @Serializable
    class OnChallengeDetailsPhoneDialogCtaPressed : KmpIntent()

    @Serializable
    class OnChallengeActivateClicked : KmpIntent()

    @Serializable
    class OnChallengeClicked : KmpIntent()

    @Serializable
    data object OnModalDiscardPress : KmpIntent()

    @Serializable
    data object OnModalCancelPress : KmpIntent()

    @Serializable
    class OnSelectionRowPress : KmpIntent()

    @Serializable
    class OnNearbyStorePressed : KmpIntent()

    @Serializable
    class OnPhoneFieldUpdated : KmpIntent()

    @Serializable
    class OnEmailFieldUpdated : KmpIntent()

    @Serializable
    data object OnCameraReady : KmpIntent()

    @Serializable
    class OnUpdateFlashSupport : KmpIntent()

    @Serializable
    data object OnFlashLightClicked : KmpIntent()

    @Serializable
    class OnPictureCaptured : KmpIntent()

    @Serializable
    data class OnTextInputChanged(val sku: String, val text: String,) : KmpIntent()

    @Serializable
    data class OnCommentFieldUpdated(val sku: String, val comment: String,) : KmpIntent()

    @Serializable
    data class OnStoreAddressFieldUpdated(val sku: String, val storeAddressFrom: String, val storeAddressTo: String) : KmpIntent()

    @Serializable
    data object OnUpdatePhoneNumberPressed : KmpIntent()

    @Serializable
    class OnPhoneModalCtaPressed : KmpIntent()

    @Serializable
    data object OnPhoneModalClosed : KmpIntent()

    @Serializable
    data object OnDeletePressed : KmpIntent()

    @Serializable
    data object OnDialogCtaPress : KmpIntent()

    @Serializable
    data object OnLoginModalCancelPressed : KmpIntent()

    @Serializable
    data object OnLoginModalConfirmationPress : KmpIntent()

    @Serializable
    data object OnPermissionRequest : KmpIntent()

    @Serializable
    data object OnSupportEmailClicked : KmpIntent()

    @Serializable
    data object OnSheetDismiss : KmpIntent()

    @Serializable
    data object OnSystemPreferenceRequest : KmpIntent()
}
