package app.coupons.data

import app.config.AppConfigProvider
import app.coupons.CouponsRepository
import app.coupons2.CouponsApi
import app.coupons3.CouponsLocalDataSource

/**
 * The coupons repository over the client and the device's store, for the configured banner.
 */
class CouponsRepositoryImpl(
    private val couponsApi: CouponsApi,
    private val localDataSource: CouponsLocalDataSource,
    private val configurationProvider: AppConfigProvider,
) : CouponsRepository
