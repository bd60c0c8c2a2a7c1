/*
 * Defines the closed set of messages that JavaScript can send to a view model. Each message is a
 * serializable subclass of one sealed root, so a single polymorphic decoder can turn a JSON
 * payload into a typed value. Subclasses without data are objects, so each decoding of that type
 * yields the one shared instance. Subclasses with data are data classes and compare by value. A
 * receiver decodes the payload against the root type, branches on the subclass and reads the
 * fields as sent, because none of these types checks its values.
 */
package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An intent sent from JS to a view model. Serialized polymorphically: the "type" discriminator
 * holds each subclass's SerialName, its simple name. No property here has a default value, so
 * every field must be present when decoding.
 */
@Serializable
sealed class KmpIntent {
    /**
     * Latitude and longitude are plain doubles with no range check here, so a payload with
     * latitude 91.0 decodes unchanged, and a JSON integer such as 40 decodes as 40.0. Its fields
     * are the same as OnLocationChanged's, so only the type name tells the two apart.
     */
    @Serializable
    @SerialName("DidUpdateCoordinates")
    data class DidUpdateCoordinates(
        val latitude: Double,
        val longitude: Double,
    ) : KmpIntent()

    /**
     * The SerialName, not the Kotlin name, is what JS must send. Renaming this class keeps the
     * wire format, but editing the SerialName breaks any sender still using the old string.
     */
    @Serializable
    @SerialName("OnLocationChanged")
    data class OnLocationChanged(val latitude: Double, val longitude: Double) : KmpIntent()

    /**
     * The storeId is taken as sent, and an empty string decodes without error, so any check on it
     * belongs to the receiver.
     */
    @Serializable
    @SerialName("OnStoreIdChanged")
    data class OnStoreIdChanged(val storeId: String) : KmpIntent()

    /**
     * As a data object it needs only the discriminator in JSON, as in
     * {"type":"OnDealsViewAllClicked"}. Its equality and toString come from data object semantics.
     */
    @Serializable
    @SerialName("OnDealsViewAllClicked")
    data object OnDealsViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnDealClicked")
    data class OnDealClicked(
        val dealId: String,
    ) : KmpIntent()

    /**
     * Being a data class, two instances with the same dealId are equal, so OnDealCardVisible("42")
     * == OnDealCardVisible("42") holds even when they come from separate payloads.
     */
    @Serializable
    @SerialName("OnDealCardVisible")
    data class OnDealCardVisible(
        val dealId: String,
    ) : KmpIntent()

    @Serializable
    @SerialName("OnRewardClicked")
    data class OnRewardClicked(val rewardId: String) : KmpIntent()

    @Serializable
    @SerialName("OnRebateListCouponSelected")
    data class OnRebateListCouponSelected(val rebateId: String) : KmpIntent()

    /**
     * Has the same single rebateId field as OnRebateListCouponSelected, so a sender that uses the
     * wrong type name reaches the other branch without any decoding error.
     */
    @Serializable
    @SerialName("OnContainerListCouponSelected")
    data class OnContainerListCouponSelected(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnCpgOfferClicked")
    data class OnCpgOfferClicked(val offerId: String) : KmpIntent()

    @Serializable
    @SerialName("OnSelectOfferRowClicked")
    data object OnSelectOfferRowClicked : KmpIntent()

    @Serializable
    @SerialName("OnContainerListClipClicked")
    data class OnContainerListClipClicked(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnRebateListClipClicked")
    data class OnRebateListClipClicked(val rebateId: String) : KmpIntent()

    /**
     * Unlike the rebate and container clip intents, which use rebateId, this one names its field
     * couponId. A payload that sends rebateId here leaves couponId unset and does not decode.
     */
    @Serializable
    @SerialName("OnRebateDetailsClipClicked")
    data class OnRebateDetailsClipClicked(val couponId: String) : KmpIntent()

    @Serializable
    @SerialName("OnRebateCardVisible")
    data class OnRebateCardVisible(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnClippedCouponsSelected")
    data object OnClippedCouponsSelected : KmpIntent()

    @Serializable
    @SerialName("OnRedeemedQuanoTiaSelected")
    data object OnRedeemedQuanoTiaSelected : KmpIntent()

    @Serializable
    @SerialName("OnRedeemedCouponsSelected")
    data object OnRedeemedCouponsSelected : KmpIntent()

    @Serializable
    @SerialName("OnAnimationLoaded")
    data object OnAnimationLoaded : KmpIntent()

    @Serializable
    @SerialName("OnAnimationEnd")
    data object OnAnimationEnd : KmpIntent()

    @Serializable
    @SerialName("OnHelpPress")
    data object OnHelpPress : KmpIntent()

    @Serializable
    @SerialName("OnSubmitPressed")
    data object OnSubmitPressed : KmpIntent()

    /**
     * The id is an Int, so a fractional JSON number such as 2.5 does not decode rather than being
     * truncated. Compare OnBalanceCoreSectionPressed, whose id is a String.
     */
    @Serializable
    @SerialName("OnTabPressed")
    data class OnTabPressed(val id: Int) : KmpIntent()

    @Serializable
    @SerialName("OnPointsBalancePress")
    data class OnPointsBalancePress(val id: Int) : KmpIntent()

    @Serializable
    @SerialName("OnBalanceCoreSectionPressed")
    data class OnBalanceCoreSectionPressed(val id: String) : KmpIntent()

    @Serializable
    @SerialName("OnActivitySectionRowPressed")
    data class OnActivitySectionRowPressed(val transactionId: String) : KmpIntent()

    /**
     * The email is raw text as typed, so a partial value such as "a@" decodes as-is.
     * OnEmailFieldUpdated carries its email the same way.
     */
    @Serializable
    @SerialName("OnCashbackEmailChanged")
    data class OnCashbackEmailChanged(val email: String) : KmpIntent()

    @Serializable
    @SerialName("OnCashbackEmailSaveClicked")
    data object OnCashbackEmailSaveClicked : KmpIntent()

    @Serializable
    @SerialName("OnRefresh")
    data object OnRefresh : KmpIntent()

    @Serializable
    @SerialName("OnDialogDismissed")
    data object OnDialogDismissed : KmpIntent()

    @Serializable
    @SerialName("OnBackPressed")
    data object OnBackPressed : KmpIntent()

    /**
     * phoneNumber is passed as raw text with no format check. Three other intents carry the same
     * field under different type names, so each dialog's handling is reached only through its own
     * type name.
     */
    @Serializable
    @SerialName("OnPhoneNumberDialogCtaPressed")
    data class OnPhoneNumberDialogCtaPressed(val phoneNumber: String) : KmpIntent()

    @Serializable
    @SerialName("OnPhoneNumberDialogDismissed")
    data object OnPhoneNumberDialogDismissed : KmpIntent()

    @Serializable
    @SerialName("OnEditPaypalEmailClicked")
    data object OnEditPaypalEmailClicked : KmpIntent()

    @Serializable
    @SerialName("OnLanvoRaStatusClicked")
    data object OnLanvoRaStatusClicked : KmpIntent()

    @Serializable
    @SerialName("OnAddPaypalAlertClicked")
    data object OnAddPaypalAlertClicked : KmpIntent()

    @Serializable
    @SerialName("OnAddPaypalDialogConfirmed")
    data object OnAddPaypalDialogConfirmed : KmpIntent()

    @Serializable
    @SerialName("OnAddPaypalDialogDismissed")
    data object OnAddPaypalDialogDismissed : KmpIntent()

    /**
     * OnDialogDismissed and OnDismissDialog are separate types with separate type names. Each
     * SerialName must stay unique within this sealed class, because the serialization library
     * rejects two subclasses that share one.
     */
    @Serializable
    @SerialName("OnDismissDialog")
    data object OnDismissDialog : KmpIntent()

    @Serializable
    @SerialName("OnGalleryPressed")
    data object OnGalleryPressed : KmpIntent()

    @Serializable
    @SerialName("OnCashOutButtonClicked")
    data object OnCashOutButtonClicked : KmpIntent()

    @Serializable
    @SerialName("OnFindMoreDealsClicked")
    data object OnFindMoreDealsClicked : KmpIntent()

    @Serializable
    @SerialName("OnUploadSuccessCtaButtonClicked")
    data object OnUploadSuccessCtaButtonClicked : KmpIntent()

    @Serializable
    @SerialName("OnUploadErrorCloseButtonClicked")
    data object OnUploadErrorCloseButtonClicked : KmpIntent()

    @Serializable
    @SerialName("OnCouponClippedDialogDismissed")
    data object OnCouponClippedDialogDismissed : KmpIntent()

    @Serializable
    @SerialName("OnViewAllClicked")
    data object OnViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnTakePictureClicked")
    data object OnTakePictureClicked : KmpIntent()

    @Serializable
    @SerialName("OnCustomDealsViewAllClicked")
    data object OnCustomDealsViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnCustomRebatesViewAllClicked")
    data object OnCustomRebatesViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnCtaClicked")
    data object OnCtaClicked : KmpIntent()

    @Serializable
    @SerialName("OnBraleVoClicked")
    data object OnBraleVoClicked : KmpIntent()

    @Serializable
    @SerialName("OnLockedReceiptSubmissionDialogDismissed")
    data object OnLockedReceiptSubmissionDialogDismissed : KmpIntent()

    @Serializable
    @SerialName("OnLockedReceiptSubmissionDialogConfirmed")
    data object OnLockedReceiptSubmissionDialogConfirmed : KmpIntent()

    @Serializable
    @SerialName("OnRebatesViewAllClicked")
    data object OnRebatesViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnFileClaimRowClicked")
    data object OnFileClaimRowClicked : KmpIntent()

    @Serializable
    @SerialName("OnDetailsRowClicked")
    data object OnDetailsRowClicked : KmpIntent()

    /**
     * Adding a subclass anywhere in this sealed class makes every exhaustive when over KmpIntent
     * that has no else branch fail to compile until it handles the new type.
     */
    @Serializable
    @SerialName("OnHistoryRowClicked")
    data class OnHistoryRowClicked(val id: String) : KmpIntent()

    @Serializable
    @SerialName("OnTermsAndConditionsLinkClicked")
    data object OnTermsAndConditionsLinkClicked : KmpIntent()

    @Serializable
    @SerialName("OnClaimConfirmationDialogCancelClicked")
    data object OnClaimConfirmationDialogCancelClicked : KmpIntent()

    @Serializable
    @SerialName("OnClaimConfirmationDialogProceedClicked")
    data object OnClaimConfirmationDialogProceedClicked : KmpIntent()

    @Serializable
    @SerialName("OnSegmentTapped")
    data class OnSegmentTapped(val segmentId: String) : KmpIntent()

    /**
     * newIndex is not bounded here, so a negative or out-of-range index decodes as given and must
     * be checked against the list by the receiver.
     */
    @Serializable
    @SerialName("OnScrolledToItem")
    data class OnScrolledToItem(val newIndex: Int) : KmpIntent()

    @Serializable
    @SerialName("OnKeyTilePhoneDialogCtaPressed")
    data class OnKeyTilePhoneDialogCtaPressed(val phoneNumber: String) : KmpIntent()

    @Serializable
    @SerialName("OnKeyTilePhoneDialogClosePressed")
    data object OnKeyTilePhoneDialogClosePressed : KmpIntent()

    @Serializable
    @SerialName("OnChallengeCardVisible")
    data class OnChallengeCardVisible(val challengeId: String) : KmpIntent()

    @Serializable
    @SerialName("OnChallengeDetailsPhoneDialogClosePressed")
    data object OnChallengeDetailsPhoneDialogClosePressed : KmpIntent()

    @Serializable
    @SerialName("OnChallengeDetailsPhoneDialogCtaPressed")
    data class OnChallengeDetailsPhoneDialogCtaPressed(val phoneNumber: String) : KmpIntent()

    @Serializable
    @SerialName("OnChallengeActivateClicked")
    data class OnChallengeActivateClicked(val challengeId: String) : KmpIntent()

    @Serializable
    @SerialName("OnChallengeClicked")
    data class OnChallengeClicked(val challengeId: String) : KmpIntent()

    @Serializable
    @SerialName("OnModalDiscardPress")
    data object OnModalDiscardPress : KmpIntent()

    @Serializable
    @SerialName("OnModalCancelPress")
    data object OnModalCancelPress : KmpIntent()

    @Serializable
    @SerialName("OnSelectionRowPress")
    data class OnSelectionRowPress(val rowId: String) : KmpIntent()

    @Serializable
    @SerialName("OnNearbyStorePressed")
    data class OnNearbyStorePressed(
        val storeId: String,
    ) : KmpIntent()

    @Serializable
    @SerialName("OnPhoneFieldUpdated")
    data class OnPhoneFieldUpdated(
        val phone: String,
    ) : KmpIntent()

    @Serializable
    @SerialName("OnEmailFieldUpdated")
    data class OnEmailFieldUpdated(val email: String) : KmpIntent()

    @Serializable
    @SerialName("OnCameraReady")
    data object OnCameraReady : KmpIntent()

    /**
     * isSupported arrives as a JSON boolean and is stored exactly as sent; nothing here compares
     * it with what the device reports.
     */
    @Serializable
    @SerialName("OnUpdateFlashSupport")
    data class OnUpdateFlashSupport(val isSupported: Boolean) : KmpIntent()

    @Serializable
    @SerialName("OnFlashLightClicked")
    data object OnFlashLightClicked : KmpIntent()

    /**
     * fileName, width and height are decoded as given, and nothing here ties the numbers to the
     * file, so a width of 0 passes straight through.
     */
    @Serializable
    @SerialName("OnPictureCaptured")
    data class OnPictureCaptured(
        val fileName: String,
        val width: Int,
        val height: Int
    ) : KmpIntent()

    @Serializable
    @SerialName("OnTextInputChanged")
    data class OnTextInputChanged(val input: String) : KmpIntent()

    @Serializable
    @SerialName("OnCommentFieldUpdated")
    data class OnCommentFieldUpdated(val comment: String) : KmpIntent()

    @Serializable
    @SerialName("OnStoreAddressFieldUpdated")
    data class OnStoreAddressFieldUpdated(val address: String) : KmpIntent()

    @Serializable
    @SerialName("OnUpdatePhoneNumberPressed")
    data object OnUpdatePhoneNumberPressed : KmpIntent()

    @Serializable
    @SerialName("OnPhoneModalCtaPressed")
    data class OnPhoneModalCtaPressed(
        val phoneNumber: String,
    ) : KmpIntent()

    @Serializable
    @SerialName("OnPhoneModalClosed")
    data object OnPhoneModalClosed : KmpIntent()

    @Serializable
    @SerialName("OnDeletePressed")
    data object OnDeletePressed : KmpIntent()

    @Serializable
    @SerialName("OnDialogCtaPress")
    data object OnDialogCtaPress : KmpIntent()

    @Serializable
    @SerialName("OnLoginModalCancelPressed")
    data object OnLoginModalCancelPressed : KmpIntent()

    @Serializable
    @SerialName("OnLoginModalConfirmationPress")
    data object OnLoginModalConfirmationPress : KmpIntent()

    @Serializable
    @SerialName("OnPermissionRequest")
    data object OnPermissionRequest : KmpIntent()

    @Serializable
    @SerialName("OnSupportEmailClicked")
    data object OnSupportEmailClicked : KmpIntent()

    @Serializable
    @SerialName("OnSheetDismiss")
    data object OnSheetDismiss : KmpIntent()

    @Serializable
    @SerialName("OnSystemPreferenceRequest")
    data object OnSystemPreferenceRequest : KmpIntent()

    /**
     * itemUpc is nullable, so "itemUpc": null decodes to OnCouponRedemption(null) and handlers
     * must cope with having no code. OnAddItemToList treats its upc the same way.
     */
    @Serializable
    @SerialName("OnCouponRedemption")
    data class OnCouponRedemption(val itemUpc: String?) : KmpIntent()

    @Serializable
    @SerialName("OnAddItemToList")
    data class OnAddItemToList(val upc: String?) : KmpIntent()

    /**
     * containerId is opaque text here, and an empty or unknown id decodes the same as a valid one.
     */
    @Serializable
    @SerialName("OnContainerListTabSelected")
    data class OnContainerListTabSelected(val containerId: String) : KmpIntent()

    @Serializable
    @SerialName("OnContainerListClipFailedReloadClicked")
    data object OnContainerListClipFailedReloadClicked : KmpIntent()

    @Serializable
    @SerialName("OnContainerListClipFailedContinueClicked")
    data object OnContainerListClipFailedContinueClicked : KmpIntent()

    /**
     * Apply, remove and view-details share the rebateId shape, so only the type name selects which
     * action the receiver takes for that rebate.
     */
    @Serializable
    @SerialName("OnCouponItemCardApplyClicked")
    data class OnCouponItemCardApplyClicked(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnCouponItemCardRemoveClicked")
    data class OnCouponItemCardRemoveClicked(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnCouponItemCardViewDetailsClicked")
    data class OnCouponItemCardViewDetailsClicked(val rebateId: String) : KmpIntent()

    /**
     * actionValue is an opaque string passed through unchanged, and this class gives it no
     * structure or allowed set of values.
     */
    @Serializable
    @SerialName("OnFrontSectionItemAction")
    data class OnFrontSectionItemAction(val actionValue: String) : KmpIntent()
}
