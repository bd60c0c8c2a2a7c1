package datasource

/**
 * The search history's local store, as search.SearchHistoryLocalDataSourceImpl implements it. The
 * commit calls no member of it.
 */
interface SearchHistoryLocalDataSource
