/*
 * Implements OpenIdConfigRepository on top of an OpenIdConfigRemoteDataSource that is passed in
 * through the constructor.
 */
package account.data

import app.repository.OpenIdConfigRemoteDataSource
import app.repository.OpenIdConfigRepository

class OpenIdConfigRepositoryImpl(
    private val openIdConfigRemoteDatasource: OpenIdConfigRemoteDataSource,
) : OpenIdConfigRepository {
}
