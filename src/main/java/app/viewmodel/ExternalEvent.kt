package app.viewmodel

/**
 * An event a view model sends to whoever holds it: JS through the bridge, or a parent view model.
 * Screens declare their events as serializable subclasses.
 */
interface ExternalEvent
