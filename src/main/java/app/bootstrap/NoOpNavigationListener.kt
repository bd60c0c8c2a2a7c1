/*
 * Navigation listener that adds no behaviour of its own.
 */
package app.bootstrap

import app.navigation.NavigationListener

class NoOpNavigationListener internal constructor() : NavigationListener
