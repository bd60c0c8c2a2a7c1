// Stand-in for the Google Mobile Ads API's native custom-format ad (see ads/MobileAds.kt): its text
// assets are the request's custom targeting, and it counts the clicks and impressions recorded on it.
package com.google.android.gms.ads.nativead

import android.net.Uri

class NativeCustomFormatAd(
    val customFormatId: String,
    private val texts: Map<String, String>,
    private val clickListener: OnCustomClickListener?,
) {
    fun interface OnCustomFormatAdLoadedListener { fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd) }
    fun interface OnCustomClickListener { fun onCustomClick(ad: NativeCustomFormatAd, assetName: String) }

    class Image(val uri: Uri?, val scale: Double)

    val clicks = mutableListOf<String>()
    var impressions = 0
        private set
    var destroyed = false
        private set

    val availableAssetNames: List<String> get() = texts.keys.toList()

    fun getText(assetName: String): CharSequence? = texts[assetName]

    fun getImage(assetName: String): Image? = null

    fun performClick(assetName: String) {
        check(!destroyed) { "The ad was destroyed" }
        clicks += assetName
        clickListener?.onCustomClick(this, assetName)
    }

    fun recordImpression() {
        check(!destroyed) { "The ad was destroyed" }
        impressions++
    }

    fun destroy() { destroyed = true }
}
