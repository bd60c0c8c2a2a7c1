// Stand-in for the Google Mobile Ads API's Ad Manager request (see ads/MobileAds.kt): it keeps the
// custom targeting that the module adds.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor(val customTargeting: Map<String, String>) {
    class Builder {
        private val targeting = linkedMapOf<String, String>()
        fun addCustomTargeting(key: String, value: String) = apply { targeting[key] = value }
        fun build() = AdManagerAdRequest(targeting.toMap())
    }
}
