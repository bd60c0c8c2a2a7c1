/*
 * Screen arguments stating whether a feature is enabled for one analytics screen name, currently
 * the only variant.
 */
package product.ui.state

import app.analytics.events.ScreenName
import app.viewmodel.ScreenArguments

sealed class ScreenFeatureToggle : ScreenArguments {

    data class ByScreenName(
        val screenName: ScreenName,
        val isEnabled: Boolean
    ) : ScreenFeatureToggle()
}
