/*
 * Immutable model state for the composite list widget: a nullable points balance and a help-sheet
 * flag with no default, plus the shared common and children view states.
 */
package cpg.offers.widget

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ModelState2

data class QuanoTiaListCompositeWidgetModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val pointsBalance: Int? = null,
    val shouldShowHelpSheet: Boolean,
) : ModelState2 {
    override fun withCommonState(commonState: CommonState): QuanoTiaListCompositeWidgetModelState = copy(commonState = commonState)

    /**
     * One copy swaps both shared states, while the widget's own fields carry over unchanged.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState,
    ): QuanoTiaListCompositeWidgetModelState = copy(
        commonState = common,
        childrenViewState = childrenViewState,
    )
}
