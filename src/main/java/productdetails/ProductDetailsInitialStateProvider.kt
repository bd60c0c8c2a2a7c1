/*
 * Builds the starting product details model state. Only the eligibilities flag comes from the
 * products configuration, and every other field keeps its default.
 */
package productdetails

import com.caltano.platform.framework.config.ProductsConfiguration
import app.viewmodel.CashOutMethodsModelStateFactoryContract

class ProductDetailsInitialStateProvider(
    private val productsConfiguration: ProductsConfiguration,
) : CashOutMethodsModelStateFactoryContract {
    /**
     * The configuration flag is read on each call, not once at construction.
     */
    override fun createInitialState(): ProductDetailsScreenModelState =
        ProductDetailsScreenModelState(
            eligibilitiesSectionEnabled = productsConfiguration.productEligibilitiesEnabled,
        )
}
