/*
 * Adapts SearchDataSource to SearchRepository. queryHistory forwards its arguments to
 * searchByItems and saveSearch forwards to searchByText. clearAll returns Unit without calling the
 * data source.
 */
package search

import datasource.SearchDataSource
import repository.SearchRepository

class SearchDataSourceAdapter(
    private val searchDataSource: SearchDataSource,
) : SearchRepository {
    override suspend fun queryHistory(
        attachments: List<Attachment>?,
        baseScore: Int?,
        matches: List<Match>?,
        prompt: String?,
    ) = searchDataSource.searchByItems(attachments, baseScore, matches, prompt)

    override suspend fun saveSearch(
        model: String?,
        attachments: Int?,
        matches: List<Match>?,
        prompt: String?,
    ) = searchDataSource.searchByText(model, attachments, matches, prompt)

    override suspend fun clearAll() = Unit
}
