package app.viewmodel

/**
 * An intent a view model handles; handlers map each KmpIntent to one of these.
 */
interface ViewModelAction
