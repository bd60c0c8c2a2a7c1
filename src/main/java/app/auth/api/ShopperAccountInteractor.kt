/*
 * Serves the signed-in shopper's account from the repository and mirrors each successful read or
 * update into one StateFlow. getShopperAccount checks the session first: while anonymous it nulls
 * the flow and clears the repository's copy before failing, otherwise it syncs and publishes the
 * result. authSessionFlow pairs that flow with the session's auth states, so an account change and
 * a state change each emit a new pair.
 */
package app.auth.api

import app.account.TenantAccountRepository
import app.analytics.events.AnalyticsLogger
import app.config.AppConfigProvider
import app.coroutine.DispatchedCoroutineContext
import app.model.ShopperAccount
import app.model.ShopperAccountWithAuthInfo
import app.model.ShopperAttributes
import app.outcome.Result2
import errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * The signed-in shopper's account through [shopperAccountRepo]; an anonymous session has none
 * (Unauthorized). Every account read or written is published on [shopperAccountFlow].
 */
class ShopperAccountInteractor(
    backgroundDispatcher: CoroutineDispatcher,
    private val sessionInteractor: SessionInteractor2,
    private val shopperAccountRepo: ShopperAccountRepository,
    tenantAccountRepo: TenantAccountRepository,
    analyticsLogger: AnalyticsLogger,
    appConfig: AppConfigProvider,
) : DispatchedCoroutineContext(backgroundDispatcher), ShopperAccountInteractor2 {
    /**
     * Written only on a successful sync or update and on the anonymous branch; a failed call keeps
     * the previous account.
     */
    private val account = MutableStateFlow<ShopperAccount?>(null)

    override val shopperAccountFlow: StateFlow<ShopperAccount?> = account

    override val authSessionFlow: Flow<ShopperAccountWithAuthInfo> =
        combine(sessionInteractor.authStateFlow, account) { authState, account ->
            ShopperAccountWithAuthInfo(account, authState)
        }

    override fun observeShopperAccount(): Flow<ShopperAccount?> = account

    override suspend fun getShopperAccount(shouldRefresh: Boolean): Result2<ShopperAccount> =
        withContext(coroutineContext) {
            // The flow is nulled before the stored copy is cleared, so observers see null before
            // the stored copy goes.
            if (!sessionInteractor.isAuthenticated()) {
                account.value = null
                shopperAccountRepo.clearShopperAccount()
                Result2.Failure(ApiError.Unauthorized)
            } else {
                shopperAccountRepo.syncShopperAccount(shouldRefresh).onSuccess { account.value = it }
            }
        }

    override suspend fun getShopperId(): String? =
        sessionInteractor.authData?.userId?.takeIf { sessionInteractor.isAuthenticated() }

    /**
     * Always a Success: a failed account read just leaves the account null, and the auth state is
     * read after that read finishes.
     */
    override suspend fun getShopperAccountWithAuthInfo(): Result2<ShopperAccountWithAuthInfo> =
        Result2.Success(ShopperAccountWithAuthInfo(getShopperAccount().getOrNull(), sessionInteractor.getAuthState()))

    override suspend fun updateAttributes(attributes: ShopperAttributes): Result2<ShopperAccount> =
        withContext(coroutineContext) {
            shopperAccountRepo.updateShopperAccount(attributes).onSuccess { account.value = it }
        }
}
