package shoppinglist

import app.auth.api.ShopperAccountInteractor2
import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.model.ShopperLinks
import app.outcome.Result2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in shopper's account for tests of features over it, until the account area's own
 * interactor runs against stubs.PlatformServer: the account [shopper], with [selectedStore] as home store.
 */
class SignedInAccount(private val shopper: String, selectedStore: String? = null) : ShopperAccountInteractor2 {
    private val account = ShopperAccount(shopper,
        ShopperAttributes(null, null, null, null, null, null, null, null, null, null, null, null, selectedStore, null, waysToShop = null),
        ShopperLinks(null, null, null, null, null, null, null, null, null))
    override val shopperAccountFlow = MutableStateFlow<ShopperAccount?>(account)
    override val authSessionFlow get() = TODO()
    override fun observeShopperAccount() = shopperAccountFlow
    override suspend fun getShopperAccount(shouldRefresh: Boolean) = Result2.Success(account)
    override suspend fun getShopperId() = shopper
    override suspend fun getShopperAccountWithAuthInfo() = TODO()
    override suspend fun updateAttributes(attributes: ShopperAttributes) = TODO()
}
