/*
 * Holds the immutable, serializable screen state for the nearby-stores screen: common and
 * screen-level state, a headline, store rows and an empty-state text.
 */
package com.caltano.platform.ui.loyalty.nearbystores

import app.viewmodel.ViewState

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyLocationRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState

import kotlinx.serialization.Serializable

/**
 * The two common states default to fresh instances, so callers may omit them. nearbyStores is
 * nullable, which keeps null apart from an empty list.
 */
@Serializable
public data class NearbyStoresViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val headline: SwiftlyHeadlineViewState,
    val nearbyStores: List<SwiftlyLocationRowViewState>?,
    val emptyStateTextViewState: SwiftlyTextViewState
) : ViewState
