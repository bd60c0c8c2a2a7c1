package com.caltano.platform.presentation.ads

import adformat.AdFormat
import app.viewmodel.ScreenArguments
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import kotlinx.serialization.Serializable
import app.util.ListOfPairs
import app.util.ListOfPairsFactory
import app.analytics.events.ScreenName

@Serializable
sealed class AdsArguments : ScreenArguments {

    /**
     * Every subclass must supply these attributes; AdsRequest defaults them to an empty list.
     */
    abstract val screenAttributes: ListOfPairs<String, String>

    /**
     * Unless overridden, an AdsRequest sets forceReload and uses Immediate loading, and its category,
     * index and share strategy stay null.
     */
    data class AdsRequest(
        val adScreenName: ScreenName,
        val adPlacementId: AdFormat,
        val adCategoryId: String? = null,
        val adIdx: String? = null,
        val sharedStrategy: ShareStrategy? = null,
        val loadingStrategy: AdLoadingStrategy = AdLoadingStrategy.Immediate,
        val forceReload: Boolean = true,
        override val screenAttributes: ListOfPairs<String, String> = ListOfPairsFactory.createEmpty()
    ) : AdsArguments() {
        /** The form the wallet's and the search results' banners name their placement in. */
        constructor(screenName: ScreenName, adFormat: AdFormat, adLoadingStrategy: AdLoadingStrategy = AdLoadingStrategy.Immediate) :
            this(adScreenName = screenName, adPlacementId = adFormat, loadingStrategy = adLoadingStrategy)
    }
}
