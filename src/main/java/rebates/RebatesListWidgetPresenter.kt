package rebates

import app.rebates.RebatesListCompositeWidgetViewModel
import app.rebates.RebatesListWidgetState
import app.rebates.list.RebatesListViewModel
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel

/**
 * The vertical rebates widget's presenter: its children under the getters it gives them.
 */
interface RebatesListWidgetPresenter : RebatesListCompositeWidgetViewModel {
    fun getRebatesListViewModel(): RebatesListViewModel

    fun getLanvoRaStatusViewModel(): LanvoRaStatusViewModel

    override fun rebatesListViewModel(): RebatesListViewModel = getRebatesListViewModel()

    override fun lanvoRaViewModel(): LanvoRaStatusViewModel = getLanvoRaStatusViewModel()
}

/** The widget's first state: nothing loaded yet. */
fun RebatesListWidgetInitialState(): RebatesListWidgetState = RebatesListWidgetState()
