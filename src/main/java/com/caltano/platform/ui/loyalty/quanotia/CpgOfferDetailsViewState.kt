/*
 * Bundles everything one offer details screen renders into a single immutable, serializable value:
 * shared framework state, the coupon itself, optional explanatory text, terms, an error
 * placeholder and a badge flag.
 */
package com.caltano.platform.ui.loyalty.quanotia

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the serializer, so every property type must also be
 * serializable. Omitting the screen state gives a default-constructed instance. The nullable
 * how-it-works and terms detail fields can be null, while the terms headline cannot.
 */
@Serializable
data class CpgOfferDetailsViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val couponCoreState: SwiftlyCouponCoreViewState,
    val offerHowItWorksHeadLineViewState: SwiftlyHeadlineViewState?,
    val offerHowItWorksDescription: String?,
    val errorViewState: SwiftlyEmptyStateViewState,
    val termsAndConditionsHeadlineViewState: SwiftlyHeadlineViewState,
    val termsAndConditionsDetails: String?,
    val showBadge: Boolean,
) : ViewState
