package repository

/**
 * The search history, as search.SearchHistoryRepositoryImpl implements it over the local store. The
 * commit calls no member of it.
 */
interface SearchHistoryRepository
