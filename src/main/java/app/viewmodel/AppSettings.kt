package app.viewmodel

import org.koin.core.component.KoinComponent

/**
 * App-level settings handed to view models; it has no settings of its own yet. As a Koin component it hands a
 * composite the children that it adds while it runs (an ad placement).
 */
class AppSettings : KoinComponent
