/*
 * Immutable state for a second balance screen: details, launch source, section and sheet flags,
 * and rebates with per-id state and a loading flag.
 */
package app.cashback.balance

import app.rebate.LanvoRaDetails
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.ui.cashback.balance.LaunchSource

data class LanvoRaV2ModelState(
    val cashbackDetails: LanvoRaDetails?,
    val launchSource: LaunchSource?,
    val isRecentActivityEmpty: Boolean,
    val expiringSoonSectionExpanded: Boolean,
    val shouldShowClippingSheet: Boolean,
    val rebates: List<*>?,
    val rebatesStateById: Map<*, *>,
    val loadingRebates: Boolean,
    override val commonState: CommonState
) : ModelState {
    /**
     * Copies the state with only commonState replaced, keeping all other fields.
     */
    override fun withCommonState(commonState: CommonState): LanvoRaV2ModelState =
        copy(commonState = commonState)
}
