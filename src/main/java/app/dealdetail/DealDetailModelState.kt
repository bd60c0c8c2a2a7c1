/*
 * Holds the deal detail screen's state: the shared common and child view states, plus the deal id,
 * which starts empty, and the loaded deal, which stays null until it is set.
 */
package app.dealdetail

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import deals.Deal
import app.viewmodel.ModelState2

data class DealDetailModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val dealId: String = "",
    val deal: Deal? = null,
) : ModelState2 {
    /**
     * Both overrides return new instances through the data class copy, so dealId and deal carry
     * over unchanged and the receiver is never modified.
     */
    override fun withCommonState(commonState: CommonState): DealDetailModelState = copy(commonState = commonState)

    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): DealDetailModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
