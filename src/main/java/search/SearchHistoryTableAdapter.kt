package search

/**
 * The adapters that SearchHistoryQueries takes under this name are the ones EntryIdHolder holds.
 */
typealias SearchHistoryTableAdapter = EntryIdHolder
