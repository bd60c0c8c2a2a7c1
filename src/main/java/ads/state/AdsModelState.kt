/*
 * Immutable model state for the ads screen: each change produces a new copy through
 * withCommonState, and a single ad in the current placement can be looked up by its id.
 */
package ads.state

import app.ads.findAdById
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.presentation.ads.AdsArguments
import ads.model.AdContent

/**
 * Defaults give an empty placement, no image sources, no viewed ads, no user or install id, and
 * the environment string "TEST".
 */
data class AdsModelState(
    override val commonState: CommonState = CommonState(),
    val swiftlyAdPlacement: AdContent = AdContent.SwiftlyAdEmpty.EMPTY,
    val adImageSources: List<Any> = emptyList(),
    val adsArguments: AdsArguments? = null,
    val adSearchTerm: String? = null,
    val environment: String = "TEST",
    val shouldRefreshAfterForeground: Boolean = false,
    val adsViewed: Map<String, Boolean> = emptyMap(),
    val userId: String? = null,
    val appInstallId: String? = null,
    val deepLinkSchemes: List<String> = emptyList(),
) : ModelState {
    /**
     * Replaces only the shared common state; every other field carries over unchanged through the
     * data-class copy.
     */
    override fun withCommonState(commonState: CommonState) =
        copy(commonState = commonState)

    /**
     * Applies findAdById to the current placement and returns its result, which can be null, so
     * callers must handle an id with no matching ad.
     */
    fun findAdPlacement(adId: String): AdContent.SwiftlyAd? {
        return swiftlyAdPlacement.findAdById(adId)
    }
}
