package app.searchhistory

import app.viewmodel.ScreenArguments

/**
 * The search history child takes no arguments; SearchScreenViewModel hands it this one.
 */
data object SearchHistoryArguments : ScreenArguments
