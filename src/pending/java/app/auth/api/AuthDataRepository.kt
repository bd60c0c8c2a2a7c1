/*
 * Implements AuthDataSource by handing each call to the token settings repository. Snapshot and
 * refresh run inside withContext(coroutineContext) from the DispatchedCoroutineContext built on
 * the injected dispatcher. Reading user data and clearing call the repository directly on the
 * caller's context. Each result comes back unchanged.
 */
package app.auth.api

import app.config.AppConfigProvider
import app.coroutine.DispatchedCoroutineContext
import app.settings.TokenSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AuthDataRepository(
    private val appConfigurationProvider: AppConfigProvider,
    private val settingsRepository: TokenSettingsRepository,
    private val dispatcher: CoroutineDispatcher
) : DispatchedCoroutineContext(dispatcher), AuthDataSource {
    override suspend fun getUserAuthData(): AuthDataSource.AuthDataResult =
        settingsRepository.getUserAuthData()

    override suspend fun getAuthDataSnapshot(): AuthDataSource.AuthDataResult =
        withContext(coroutineContext) {
            settingsRepository.getAuthDataSnapshot()
        }

    override suspend fun clearAuthData(): AuthDataSource.AuthDataResult =
        settingsRepository.clearAuthData()

    override suspend fun refreshAuthData(): AuthDataSource.AuthDataResult =
        withContext(coroutineContext) {
            settingsRepository.refreshAuthData()
        }
}
