package pointshistory

import app.rewards.PointsEntry
import app.viewmodel.ChildKey
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

/** The points entry details screen's state: the entry's id from the arguments, and the entry once loaded. */
data class PointsHistoryDetailsModel(
    override val commonState: CommonState = CommonState(),
    val transactionId: String = "",
    val pointsEntry: PointsEntry? = null,
) : ModelState {
    /** The load's state and error, as the details view reads them. */
    val backStack: CommonState get() = commonState

    override fun withCommonState(commonState: CommonState): ModelState = copy(commonState = commonState)
}

val PointsHistoryDetailsInitial = PointsHistoryDetailsModel()

/** The points entry details view model, as Koin binds it. */
interface PointsHistoryDetailsViewModelContract : ChildKey
