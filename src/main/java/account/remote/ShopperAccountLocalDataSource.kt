/*
 * Keeps one JSON copy of the shopper account under a single key in its own settings store, and
 * wipes that store on clear.
 */
package account.remote

import app.outcome.Result2
import app.settings.SettingsStore
import app.storage.ClearableStore
import com.caltano.platform.data.shopperaccount.model.local.LocalShopperAccount
import errors.ApiError

/** The shopper's account as last read or written, kept in the "shopper-account" settings. */
class ShopperAccountLocalDataSource(settingsFactory: SettingsStore.CartDataSource) : ClearableStore {
    /**
     * Every method here works on this one store, so clearing it drops everything kept under the
     * shopper-account name, not only the account key.
     */
    private val settings = settingsFactory.createStore("shopper-account")

    internal suspend fun saveAccount(account: LocalShopperAccount) {
        // Encoded with responseJson, whose ignoreUnknownKeys also lets getAccount read back a copy
        // that holds keys the class lacks.
        settings.putString(KEY, responseJson.encodeToString(LocalShopperAccount.serializer(), account))
    }

    /** EmptyError when no account is kept. */
    internal suspend fun getAccount(): Result2<LocalShopperAccount> =
        settings.getString(KEY)?.let { Result2.Success(responseJson.decodeFromString(LocalShopperAccount.serializer(), it)) }
            ?: Result2.Failure(ApiError.EmptyError)

    suspend fun clearAccount() = clear()

    override suspend fun clear() = settings.clear()

    private companion object {
        const val KEY = "account"
    }
}
