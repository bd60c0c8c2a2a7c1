/*
 * Implements OpenIdConfigRemoteDataSource around a private HttpClient supplied at construction.
 */
package account.data

import app.repository.OpenIdConfigRemoteDataSource
import swiftly.http.HttpClient

class OpenIdConfigRemoteDataSourceImpl(
    private val httpClient: HttpClient,
) : OpenIdConfigRemoteDataSource {
}
