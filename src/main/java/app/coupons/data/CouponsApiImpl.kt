package app.coupons.data

import app.coupons2.CouponsApi
import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyCouponRoutesApi
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi

/**
 * The coupons client over the coupon categories (taxonomy) and the loyalty coupon routes.
 */
class CouponsApiImpl(
    private val taxonomyApi: TaxonomyApi,
    private val api: LoyaltyCouponRoutesApi,
) : CouponsApi
