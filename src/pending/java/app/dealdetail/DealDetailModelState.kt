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
) : ModelState2<DealDetailModelState> {
    /**
     * Replaces only the shared common and children view states; dealId and deal carry over
     * unchanged from this instance.
     */
    override fun copyState(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): DealDetailModelState = copy(commonState = common, childrenViewState = childrenViewState)
}
