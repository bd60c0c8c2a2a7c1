/*
 * Holds an untyped router provider and a navigator fixed to DefaultNavigator.
 */
package navigation

import navigators.DefaultNavigator
import routing.Navigator

class NavigationRouterHolder(
    private val navigationRouterProvider: () -> Any?,
) {
    private val navigator: Navigator = DefaultNavigator
}
