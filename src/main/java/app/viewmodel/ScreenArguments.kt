package app.viewmodel

/**
 * The arguments a screen is initialized with; decoded from the JSON that JS passes to attachView.
 */
interface ScreenArguments
