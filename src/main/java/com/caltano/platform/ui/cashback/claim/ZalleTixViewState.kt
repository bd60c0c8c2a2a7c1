/*
 * Serializable view state for this screen: the shared screen and common state plus the mapped
 * claim content.
 */
package com.caltano.platform.ui.cashback.claim

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

@Serializable
data class ZalleTixViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val zalleTixContent: ZalleTixContent
) : ViewState
