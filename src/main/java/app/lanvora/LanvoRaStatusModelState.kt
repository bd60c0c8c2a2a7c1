/*
 * Holds optional details and two display flags next to the shared common state. withCommonState
 * replaces only the common state and copies the other fields.
 */
package app.lanvora

import com.caltano.platform.framework.mvi.CommonState
import app.rebate.LanvoRaDetails
import app.viewmodel.ModelState

data class LanvoRaStatusModelState(
    override val commonState: CommonState,
    val lanvoRaDetails: LanvoRaDetails?,
    val showDivider: Boolean,
    val showLanvoRa: Boolean,
) : ModelState {
    override fun withCommonState(commonState: CommonState): LanvoRaStatusModelState = copy(
        commonState = commonState,
    )
}
