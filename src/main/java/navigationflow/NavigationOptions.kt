package navigationflow

/** How a navigation flow presents the screens it opens. */
interface NavigationOptions

/** The options of a flow that asks for nothing special. */
object DefaultNavigationOptions : NavigationOptions
