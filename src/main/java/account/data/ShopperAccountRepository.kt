/*
 * Implements ShopperAccountRepositoryContract over a remote and a local data source. It keeps
 * ShopperAccount values in a plain string-keyed mutable map beside a coroutine Mutex.
 */
package account.data

import account.remote.ShopperAccountLocalDataSource
import app.model.ShopperAccount
import auth.ShopperAccountRepositoryContract
import auth.ShopperIdAuthRemoteDataSource
import kotlinx.coroutines.sync.Mutex

class ShopperAccountRepository(
    private val shopperIdAuthRemoteDataSource: ShopperIdAuthRemoteDataSource,
    private val shopperAccountLocalDataSource: ShopperAccountLocalDataSource,
) : ShopperAccountRepositoryContract {

    private val cache: MutableMap<String, ShopperAccount> = mutableMapOf()
    private val mutex = Mutex()

}
