package com.caltano.platform.framework.config

import app.config.serializers.BottomSegmentStaticImageSerializer
import com.caltano.platform.util.date.DateFormat
import kotlinx.serialization.Serializable

/**
 * @param ffWalletV2Enabled: whether the Wallet V2 is enabled or not
 * @param cardConfig: configuration for the wallet card
 * @param anonymousStateConfig: configuration for the anonymous state in the wallet
 * @param challengesListOrientation: whether the challenges list is displayed horizontally or vertically
 * @param explainerNarrativeCount: number of explainer narratives to show
 * @param showClippedCouponsCarousel: whether to show the clipped coupons carousel in the wallet
 * @param enabledBottomNavigationEntries: list of enabled bottom navigation entries
 * @param expiryDateFormat: how the expiry date is formatted in coupons
 * @param loyaltyIdSymbology: symbology used for the loyalty id barcode
 * @param showScanOverlayCTA: whether the scan overlay shows its cta
 * @param bottomSegmentStaticImage: image of the bottom segment in the wallet / earn tab
 * @param barcodePrefix: prefix to be added to the barcode
 * @param usesBarcodeAlternateID: true to use the alternate id, false to use loyaltyID
 * @param sanitizeBarcodeStringForDigits: remove all non-digits from barcode
 * @param noLoyaltyIdFeatureEnabled: whether to show the no loyalty id screen when id not found
 * @param noLoyaltyIdFeatureTimeInSeconds: Time countdown in seconds for the no loyalty id interstitial
 * @param noLoyaltyIdFeatureCount: Number of times the no loyalty id interstitial appears
 * @param noLoyaltyIdFeatureContactNumber: Text to display the contact number
 * @param walletFederatedContentEnabled: true to enable federated content in the wallet, false to disable.
 * @param loyaltyIdBarcodeIsPhoneNumber: whether the loyalty id barcode holds the phone number
 *
 */
@Serializable
data class WalletConfig(
    val ffWalletV2Enabled: Boolean = false,
    val cardConfig: CardConfig = CardConfig(
        topConfig = CardConfig.Top.AllElementsTop,
        middleConfig = CardConfig.Middle.AllElementsMiddle,
        bottomConfig = CardConfig.Bottom.IdBottom,
        backgroundConfig = CardConfig.Background.ImageBackground
    ),
    val anonymousStateConfig: AnonymousStateConfig = AnonymousStateConfig(),
    val challengesListOrientation: WalletChallengesListOrientation = WalletChallengesListOrientation.Vertical,
    val explainerNarrativeCount: Int = 0,
    val showClippedCouponsCarousel: Boolean = true,
    val enabledBottomNavigationEntries: List<WalletBottomNavigationEntry> = emptyList(),
    val expiryDateFormat: DateFormat = DateFormat.DEFAULT,
    val loyaltyIdSymbology: LoyaltyIdSymbology = LoyaltyIdSymbology.Code128,
    val showScanOverlayCTA: Boolean = false,
    @Serializable(with = BottomSegmentStaticImageSerializer::class)
    val bottomSegmentStaticImage: BottomSegmentStaticImage = BottomSegmentStaticImage.BottomSegmentRemote(
        imageUrl = "/loyaltyrewards/fbbf6839-7667-4d99-a67f-1f73b4d7b01f.png",
        actionUrl = "https://stage.www.retailer.example/rewards/earn"
    ),
    val barcodePrefix: String = "",
    val usesBarcodeAlternateID: Boolean = false,
    val sanitizeBarcodeStringForDigits: Boolean = false,
    val noLoyaltyIdFeatureEnabled: Boolean = false,
    val noLoyaltyIdFeatureTimeInSeconds: Int = 120,
    val noLoyaltyIdFeatureCount: Int = 3,
    val noLoyaltyIdFeatureContactNumber: String = "2025550100",
    val walletFederatedContentEnabled: Boolean = false,
    val loyaltyIdBarcodeIsPhoneNumber: Boolean = false,
)
