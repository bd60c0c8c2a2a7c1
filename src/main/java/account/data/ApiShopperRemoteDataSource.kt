/*
 * Exposes a DefaultApi client, held privately, as a module-internal ShopperIdAuthRemoteDataSource
 * implementation.
 */
package account.data

import auth.ShopperIdAuthRemoteDataSource
import com.caltano.platform.swiftlyservice.consumer.api.DefaultApi

internal class ApiShopperRemoteDataSource(private val defaultApi: DefaultApi) : ShopperIdAuthRemoteDataSource
