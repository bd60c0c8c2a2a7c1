package app.challengeswidget

import app.viewmodel.CashOutMethodsModelStateFactoryContract
import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * State of the challenges widget: the shopper's points balance (null until loaded) and whether
 * the help sheet about the points program is shown.
 */
data class ChallengesListWidgetState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val pointsBalance: Int? = null,
    val isPointsVisible: Boolean = false,
) : ModelState2 {
    override fun withCommonState(commonState: CommonState) = copy(commonState = commonState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) =
        copy(commonState = common, childrenViewState = childrenViewState)
}

/** The widget's first state: no balance yet, the help sheet hidden. */
class WidgetSetup : CashOutMethodsModelStateFactoryContract {
    override fun createInitialState(): ChallengesListWidgetState = ChallengesListWidgetState()
}
