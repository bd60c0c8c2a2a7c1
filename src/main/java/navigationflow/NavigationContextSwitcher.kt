package navigationflow

/** Switches the navigation context a flow's screens open in (the host's navigation). */
interface NavigationContextSwitcher
