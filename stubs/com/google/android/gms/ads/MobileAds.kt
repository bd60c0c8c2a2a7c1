// Stand-in for the Google Mobile Ads API (Google Ad Manager), an ad service that is not served here.
// It holds only the members that gam.GoogleAdManagerModule calls and serves no real ads: an ad
// loads from what the request asks for (the first custom format registered, with the request's
// custom targeting as its text assets), and what the module hands it is kept so that tests can see it.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

object MobileAds {
    var initialized = false
        private set
    private var requestConfiguration = RequestConfiguration()

    fun initialize(context: Context, listener: (Map<String, String>) -> Unit) {
        initialized = true
        listener(emptyMap())
    }

    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    fun setRequestConfiguration(configuration: RequestConfiguration) { requestConfiguration = configuration }
}

class RequestConfiguration(
    val publisherPrivacyPersonalizationState: PublisherPrivacyPersonalizationState = PublisherPrivacyPersonalizationState.DEFAULT,
) {
    enum class PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    fun toBuilder() = Builder(publisherPrivacyPersonalizationState)

    class Builder(private var state: PublisherPrivacyPersonalizationState) {
        fun setPublisherPrivacyPersonalizationState(state: PublisherPrivacyPersonalizationState) = apply { this.state = state }
        fun build() = RequestConfiguration(state)
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val formats: List<Triple<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener, NativeCustomFormatAd.OnCustomClickListener?>>,
    private val listener: AdListener?,
) {
    /** The request of the last load, with the personalization state in force when it was made. */
    var lastRequest: Pair<AdManagerAdRequest, RequestConfiguration.PublisherPrivacyPersonalizationState>? = null
        private set

    fun loadAd(request: AdManagerAdRequest) {
        lastRequest = request to MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState
        val format = formats.firstOrNull()
        when {
            adUnitId.isBlank() -> listener?.onAdFailedToLoad(LoadAdError(1, "Invalid request: the ad unit ID is empty"))
            format == null -> listener?.onAdFailedToLoad(LoadAdError(3, "No fill: no custom format was requested"))
            else -> format.second.onCustomFormatAdLoaded(
                NativeCustomFormatAd(format.first, request.customTargeting, format.third).also { loaded += it })
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private val formats = mutableListOf<Triple<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener, NativeCustomFormatAd.OnCustomClickListener?>>()
        private var listener: AdListener? = null

        fun forCustomFormatAd(
            formatId: String,
            loadedListener: NativeCustomFormatAd.OnCustomFormatAdLoadedListener,
            clickListener: NativeCustomFormatAd.OnCustomClickListener?,
        ) = apply { formats += Triple(formatId, loadedListener, clickListener) }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, formats.toList(), listener)
    }

    companion object {
        /** Every ad loaded so far. */
        val loaded = mutableListOf<NativeCustomFormatAd>()
    }
}
