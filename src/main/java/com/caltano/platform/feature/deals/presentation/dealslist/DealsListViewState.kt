/*
 * View state that the deals list screen renders: shared common and screen state, an optional
 * headline and vertical list, a next-page loading flag and a deals-not-found flag.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization requires every property type here to be serializable too, and the defaults
 * let decoding skip absent fields.
 */
@Serializable
data class DealsListViewState(
	override val commonViewState: CommonViewState = CommonViewState(),
	override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val headline: SwiftlyHeadlineViewState? = null,
	val verticalListViewState: SwiftlyVerticalListViewState? = null,
	val isFetchingNextPage: Boolean = false,
    val shouldShowDealsNotFound: Boolean = false,
) : ViewState
