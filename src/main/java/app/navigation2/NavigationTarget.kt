/*
 * Sealed NavigationOptions hierarchy; FullNavigationContext passes Empty to BaseNavigationFlow.
 */
package app.navigation2

import navigationflow.NavigationOptions

sealed class NavigationTarget : NavigationOptions {
    object Empty : NavigationTarget()
}
