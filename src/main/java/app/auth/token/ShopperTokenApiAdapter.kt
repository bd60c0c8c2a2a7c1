package app.auth.token

import com.caltano.platform.swiftlyservice.consumer.api.ShopperTokenExchangeApi

/**
 * Infrastructure adapter that bridges the SDK [ShopperTokenExchangeApi] to the
 * domain [AdsRepository] interface.
 */
class ShopperTokenApiAdapter(
    private val sdkShopperTokenApi: ShopperTokenExchangeApi,
) : AdsRepository {

    /**
     * Return type is inferred from the SDK call, so it follows that call's signature.
     */
    override suspend fun exchangeToken(token: String) =
        sdkShopperTokenApi.tokenExchangeResourceExchangeToken(token)
}
