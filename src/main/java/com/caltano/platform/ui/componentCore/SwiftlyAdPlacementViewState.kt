package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Sealed class representing the view state for ad placements.
 *
 * This class defines the different types of ad placements that can be used in the UI,
 * such as interstitial, multiple ads, multiple banner ads, single ad, single banner ad, or skeleton.
 *
 * @property id The unique identifier for the ad placement.
 * @property ads The list of ad states for the ad placement.
 * @property onClick Callback function invoked when an ad is clicked.
 * @property onImpressionEvent Callback function invoked when an ad impression event occurs.
 * @property onViewEvent Callback function invoked when an ad view event occurs.
 */
@Serializable
sealed class SwiftlyAdPlacementViewState : ViewState {
    /**
     * Only Interstitial draws its default id from ViewState.factory. The other subclasses default
     * to "", so two of them built without an id have the same id.
     */
    abstract override val id: String
    /**
     * Only Multiple and Single put ads here. Interstitial, MultipleBanner, SingleBanner and
     * Skeleton always return an empty list.
     */
    abstract val ads: List<SwiftlyAdViewState>
    abstract val onClick: (
        id: String,
        index: String,
        adActionType: AdActionType,
        adType: AdType,
    ) -> Unit
    /**
     * Only pictureMode is non-null. Handlers must accept a null resourceId and adId.
     */
    abstract val onImpressionEvent: (
        pictureMode: String,
        resourceId: String?,
        adId: String?,
    ) -> Unit
    /**
     * A caller can supply this only for Multiple and Single. Every other subclass fixes it to a
     * no-op.
     */
    abstract val onViewEvent: (id: String, shouldOpen: Boolean) -> Unit

    /**
     * Represents a view state for an interstitial ad in the UI component.
     *
     * @property id The unique identifier for the interstitial ad state.
     * @property ads The list of SwiftlyAdViewState representing the ads. Default is an empty list.
     * @property interstitialState The state of the interstitial ad.
     * @property onClick The callback function to be invoked when the ad is clicked.
     * @property onCompleteEvent The callback function to be invoked when the ad completes.
     * @property userId The user ID associated with the ad.
     * @property appInstallId The app install ID associated with the ad.
     * @property onAdLoadStart The callback function to be invoked when the ad starts loading.
     * @property onAdLoadSuccess The callback function to be invoked when the ad loads successfully.
     * @property onAdLoadFailure The callback function to be invoked when the ad fails to load.
     * @property onImpressionEvent The callback function to be invoked when an impression event occurs.
     * @property onViewEvent The callback function to be invoked when a view event occurs. Default is a no-op function.
     */
    @Serializable
    data class Interstitial(
        override val id: String = ViewState.generateId(),
        val interstitialState: SwiftlyInterstitialAdViewState,
        @Contextual override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        },
        @Contextual val onCompleteEvent: (interstitialType: String) -> Unit = {},
        val userId: String,
        val appInstallId: String,
        @Contextual val onAdLoadStart: (interstitialTag: String, interstitialShownFrom: String) -> Unit =
            { _, _ -> },
        @Contextual val onAdLoadSuccess: (interstitialTag: String, interstitialShownFrom: String) -> Unit =
            { _, _ -> },
        @Contextual val onAdLoadFailure:
            (interstitialTag: String, interstitialShownFrom: String, errorMessage: String) -> Unit =
            { _, _, _ -> },
        @Contextual override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> },
    ) : SwiftlyAdPlacementViewState() {
        // Interstitial content lives in interstitialState, so ads is always empty here. Declared
        // in the body, it stays out of the data class equals, hashCode, toString and copy.
        override val ads: List<SwiftlyAdViewState> = emptyList()

        // This is a fixed no-op that is not a constructor parameter, so an Interstitial never
        // reports view events to a caller.
        @Contextual
        override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> }
    }

    /**
     * Represents a view state for multiple ads in the UI component.
     *
     * @property id The unique identifier for the ad state.
     * @property ads The list of SwiftlyAdViewState representing the ads.
     * @property onClick The callback function invoked when an ad is clicked.
     * @property onImpressionEvent The callback function invoked when an ad impression occurs.
     * @property onViewEvent The callback function invoked when an ad view event occurs.
     * @property shouldPrecacheImages Determines whether images should be precached. Default is true.
     */
    @Serializable
    data class Multiple(
        override val id: String = "",
        override val ads: List<SwiftlyAdViewState>,
        @Contextual override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        },
        @Contextual override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> },
        @Contextual override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> },
        val shouldPrecacheImages: Boolean = true,
    ) : SwiftlyAdPlacementViewState()

    /**
     * Represents a view state for multiple banner ads in the UI component.
     *
     * @property id The unique identifier for the ad state.
     * @property onClick The callback function invoked when an ad is clicked.
     * @property bannerStateList The list of SwiftlyBannerAdViewState representing the banner ads.
     * @property userId The user ID associated with the ad.
     * @property appInstallId The app install ID associated with the ad.
     * @property multiRequestTimeout The timeout for multiple ad requests.
     * @property onAdLoadStart The callback function invoked when the ad starts loading.
     * @property onAdLoadSuccess The callback function invoked when the ad loads successfully.
     * @property onAdLoadFailure The callback function invoked when the ad fails to load.
     * @property onImpressionEvent The callback function invoked when an ad impression occurs.
     * @property onViewEvent The callback function invoked when an ad view event occurs.
     */
    @Serializable
    data class MultipleBanner(
        override val id: String = "",
        @Contextual override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        },
        val bannerStateList: List<SwiftlyBannerAdViewState>,
        val userId: String,
        val appInstallId: String,
        val multiRequestTimeout: Int,
        @Contextual val onAdLoadStart: (String, String) -> Unit = { _, _ -> },
        @Contextual val onAdLoadSuccess: (String, String) -> Unit = { _, _ -> },
        @Contextual val onAdLoadFailure: (String, String, String) -> Unit = { _, _, _ -> },
        @Contextual override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> },
    ) : SwiftlyAdPlacementViewState() {
        // Banner content lives in bannerStateList, so ads is always empty here. Code that iterates
        // ads sees no banners.
        override val ads: List<SwiftlyAdViewState> = emptyList()

        // This is a fixed no-op outside the constructor, so view events for MultipleBanner are
        // never delivered.
        @Contextual
        override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> }
    }

    /**
     * Represents a view state for a single ad in the UI component.
     *
     * @property id The unique identifier for the ad state.
     * @property ad The SwiftlyAdViewState representing the ad.
     * @property onClick The callback function invoked when the ad is clicked.
     * @property onImpressionEvent The callback function invoked when an ad impression occurs.
     * @property onViewEvent The callback function invoked when an ad view event occurs.
     */
    @Serializable
    data class Single(
        override val id: String = "",
        val ad: SwiftlyAdViewState,
        @Contextual override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        },
        @Contextual override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> },
        @Contextual override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> },
    ) : SwiftlyAdPlacementViewState() {
        // This list is derived from ad and always holds exactly one element. The initializer runs
        // on every construction, so copy(ad = x) yields listOf(x).
        override val ads: List<SwiftlyAdViewState> = listOf(ad)
    }

    /**
     * Represents a view state for a single banner ad in the UI component.
     *
     * @property id The unique identifier for the ad state.
     * @property onClick The callback function invoked when the ad is clicked.
     * @property bannerState The state of the banner ad.
     * @property userId The user ID associated with the ad.
     * @property appInstallId The app install ID associated with the ad.
     * @property onAdLoadStart The callback function invoked when the ad starts loading.
     * @property onAdLoadSuccess The callback function invoked when the ad loads successfully.
     * @property onAdLoadFailure The callback function invoked when the ad fails to load.
     * @property onImpressionEvent The callback function invoked when an ad impression occurs.
     * @property onViewEvent The callback function invoked when an ad view event occurs.
     */
    @Serializable
    data class SingleBanner(
        override val id: String = "",
        @Contextual override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        },
        val bannerState: SwiftlyBannerAdViewState,
        val userId: String,
        val appInstallId: String,
        @Contextual val onAdLoadStart: (String, String) -> Unit = { _, _ -> },
        @Contextual val onAdLoadSuccess: (String, String) -> Unit = { _, _ -> },
        @Contextual val onAdLoadFailure: (String, String, String) -> Unit = { _, _, _ -> },
        @Contextual override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> },
    ) : SwiftlyAdPlacementViewState() {
        // The banner lives in bannerState, so ads is always empty for SingleBanner.
        override val ads: List<SwiftlyAdViewState> = emptyList()

        // This is a fixed no-op outside the constructor, so SingleBanner view events are never
        // delivered.
        @Contextual
        override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> }
    }

    /**
     * Represents a view state for a skeleton loading screen in the UI component.
     *
     * @property id The unique identifier for the skeleton state.
     * @property ads The list of SwiftlyAdViewState representing the ads.
     * @property onClick The callback function invoked when an ad is clicked.
     * @property onImpressionEvent The callback function invoked when an ad impression occurs.
     * @property onViewEvent The callback function invoked when an ad view event occurs.
     */
    @Serializable
    data object Skeleton : SwiftlyAdPlacementViewState() {
        override val id: String = ""
        override val ads: List<SwiftlyAdViewState> = emptyList()
        /**
         * This is a no-op because a skeleton placeholder has no ad to click.
         */
        override val onClick: (String, String, AdActionType, AdType) -> Unit = { _,
            _,
            _,
            _,
            ->
        }
        /**
         * This is a no-op, so a skeleton never reports impressions.
         */
        override val onImpressionEvent: (String, String?, String?) -> Unit = { _, _, _ -> }
        /**
         * This is a no-op, so a skeleton never reports view events.
         */
        override val onViewEvent: (String, Boolean) -> Unit = { _, _ -> }
    }
}
