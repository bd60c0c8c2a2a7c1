/*
 * Actions for the ad view model, covering an ad's steps from load start, request, load result,
 * impression, view and click through render and completion, plus search and refresh. Each case
 * carries only the identifiers that step needs, such as placement, ad or impression ids.
 */
package com.caltano.platform.presentation.ads

import app.viewmodel.ViewModelAction
import com.caltano.platform.ui.componentCore.AdActionType

sealed class AdViewEvent: ViewModelAction {
    data object OnAdReceived : AdViewEvent()
    data class OnAdSearched(val adSearchTerm: String): AdViewEvent()
    data class OnAdLoadSuccess(val placementId: String, val placementName: String) :
        AdViewEvent()

    data class OnAdLoadFailure(
        val placementId: String,
        val placementName: String,
        val errorMessage: String
    ) : AdViewEvent()

    data class OnAdImpressed(
        val impressionId: String, val placementId: String, val placementName: String
    ) : AdViewEvent()

    /**
     * The category is nullable, so a request may carry only a placement id.
     */
    data class OnAdRequested(
        val placementId: String, val categoryId: String?
    ) : AdViewEvent()

    data class OnAdView(val adId: String) : AdViewEvent()
    data class OnAdClicked(
        val adId: String, val actionTarget: String, val actionType: AdActionType
    ) : AdViewEvent()

    data object OnAdDataReceived : AdViewEvent()
    data class OnAdRendered(val adId: String) : AdViewEvent()
    data class OnAdComplete(val adId: String) : AdViewEvent()
    /**
     * Unlike the other cases, refresh carries a whole AdsArguments value rather than single ids.
     */
    data class OnAdRefreshed(val adsArguments: AdsArguments) : AdViewEvent()
    data class OnAdLoadStart(val placementId: String, val placementName: String) : AdViewEvent()
}
