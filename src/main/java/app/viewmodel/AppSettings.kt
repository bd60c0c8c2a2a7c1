package app.viewmodel

/**
 * App-level settings handed to view models; it has no settings of its own yet.
 */
class AppSettings
