/*
 * Builds the starting ProductListModelState, taking the store-availability filter flag from
 * SearchConfiguration and leaving every other field at its default.
 */
package app.productlist

import app.viewmodel.CashOutMethodsModelStateFactoryContract
import com.caltano.platform.framework.config.SearchConfiguration

class ProductListModelStateFactory(
	private val searchConfiguration: SearchConfiguration
) : CashOutMethodsModelStateFactoryContract {
	override fun createInitialState(): ProductListModelState = ProductListModelState(
		availableAtYourStoreFilterIsEnabled = searchConfiguration.availableAtYourStoreFilterIsEnabled
	)
}
