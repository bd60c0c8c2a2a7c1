/*
 * Collects optional overrides for product feature switches, category settings and flag icons and
 * builds a ProductsConfiguration from them. Every field starts null, meaning not overridden, and
 * build() replaces each null with the matching getter value of a newly constructed
 * ProductsConfiguration. Setters only store values, can be called in any order and any number of
 * times, and a null argument undoes an earlier override.
 */
package app.config;

import com.caltano.platform.framework.config.FlagIconConfiguration;
import com.caltano.platform.framework.config.ProductsConfiguration;

public final class ProductsConfigOverrides {
    
    /**
     * Boolean rather than boolean so that null can mean no override; false is kept as an explicit
     * override.
     */
    private Boolean productPricingEnabled;
    
    private Boolean qualifyingCouponsEnabled;
    
    private Boolean qualifyingRebatesEnabled;
    
    private Boolean productEligibilitiesEnabled;
    
    /**
     * Node id string with no check; an empty string is kept, and only null selects the default.
     */
    private String productCategoryMenuNodeId;
    
    /**
     * Null selects the default preview size; any Integer, including 0 or a negative one, is passed
     * on unchecked.
     */
    private Integer productCategoryPreviewSize;

    /**
     * Held by reference and handed to the constructor as is when set.
     */
    private FlagIconConfiguration flagIconConfiguration;

    private Boolean productSearchCategoryBatchingEnabled;
    
    private Boolean interactiveContentEnabled;

    /**
     * Last constructor argument; null takes the default filtering flag.
     */
    private Boolean productFilteringEnabled;
    
    // Unset values fall back to the defaults of a fresh ProductsConfiguration
    public final ProductsConfiguration build() {
        // Arguments follow field order: the four flags, node id, preview size, flag icon,
        // batching, interactive content, filtering; a separate default ProductsConfiguration is
        // built for each null field, so setting only productFilteringEnabled creates nine
        // defaults.
        return new ProductsConfiguration(this.productPricingEnabled != null ? this.productPricingEnabled : (new ProductsConfiguration()).getProductPricingEnabled(), this.qualifyingCouponsEnabled != null ? this.qualifyingCouponsEnabled : (new ProductsConfiguration()).getQualifyingCouponsEnabled(), this.qualifyingRebatesEnabled != null ? this.qualifyingRebatesEnabled : (new ProductsConfiguration()).getQualifyingRebatesEnabled(), this.productEligibilitiesEnabled != null ? this.productEligibilitiesEnabled : (new ProductsConfiguration()).getProductEligibilitiesEnabled(), this.productCategoryMenuNodeId != null ? this.productCategoryMenuNodeId : (new ProductsConfiguration()).getProductCategoryMenuNodeId(), this.productCategoryPreviewSize != null ? this.productCategoryPreviewSize : (new ProductsConfiguration()).getProductCategoryPreviewSize(), this.flagIconConfiguration != null ? this.flagIconConfiguration : (new ProductsConfiguration()).getFlagIconConfiguration(), this.productSearchCategoryBatchingEnabled != null ? this.productSearchCategoryBatchingEnabled : (new ProductsConfiguration()).getProductSearchCategoryBatchingEnabled(), this.interactiveContentEnabled != null ? this.interactiveContentEnabled : (new ProductsConfiguration()).getInteractiveContentEnabled(), this.productFilteringEnabled != null ? this.productFilteringEnabled : (new ProductsConfiguration()).getProductFilteringEnabled());
    }

    public final void setFlagIconConfiguration(FlagIconConfiguration flagIconConfiguration) {
        this.flagIconConfiguration = flagIconConfiguration;
    }

    public final void setInteractiveContentEnabled(Boolean interactiveContentEnabled) {
        this.interactiveContentEnabled = interactiveContentEnabled;
    }

    public final void setProductCategoryMenuNodeId(String productCategoryMenuNodeId) {
        this.productCategoryMenuNodeId = productCategoryMenuNodeId;
    }

    public final void setProductCategoryPreviewSize(Integer productCategoryPreviewSize) {
        this.productCategoryPreviewSize = productCategoryPreviewSize;
    }

    public final void setProductEligibilitiesEnabled(Boolean productEligibilitiesEnabled) {
        this.productEligibilitiesEnabled = productEligibilitiesEnabled;
    }

    public final void setProductFilteringEnabled(Boolean productFilteringEnabled) {
        this.productFilteringEnabled = productFilteringEnabled;
    }

    public final void setProductPricingEnabled(Boolean productPricingEnabled) {
        this.productPricingEnabled = productPricingEnabled;
    }

    public final void setProductSearchCategoryBatchingEnabled(Boolean productSearchCategoryBatchingEnabled) {
        this.productSearchCategoryBatchingEnabled = productSearchCategoryBatchingEnabled;
    }

    public final void setQualifyingCouponsEnabled(Boolean qualifyingCouponsEnabled) {
        this.qualifyingCouponsEnabled = qualifyingCouponsEnabled;
    }

    public final void setQualifyingRebatesEnabled(Boolean qualifyingRebatesEnabled) {
        this.qualifyingRebatesEnabled = qualifyingRebatesEnabled;
    }
}
