package rebatescomposite

import app.rebates.createRowViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon

/**
 * The clipped and redeemed coupon rows of the rebates composite: app.rebates' row builder under the
 * names the composite calls.
 */
object CouponsRowViewStates {
    fun create(state: LoadState, isAuthenticated: Boolean, drawableIcon: SemanticIcon, tintColor: SemanticColor, text: String) =
        createRowViewState(state, isAuthenticated, drawableIcon, tintColor, text)
}
