/*
 * Gives each of the seven coupon and product flag types a pair of semantic colours. getFlagColor
 * and getFlagOnColor switch over the same constants, and each constant's pair shares its name as
 * the suffix. For example, CouponNew gives FlagCouponNew and FlagOnCouponNew. Both methods end in
 * a default branch that throws NoWhenBranchMatchedException, and only a constant added without a
 * case reaches it.
 */
package com.caltano.platform.ui.componentCore;

import com.caltano.platform.resources.color.SemanticColor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlagType {
    CouponExpires,
    CouponFeatured,
    CouponNew,
    ProductAttribute,
    ProductCurrency,
    ProductLoyalty,
    ProductSale;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the Flag colour named after the constant, such as ProductLoyalty giving
     * FlagProductLoyalty.
     */
    public final SemanticColor getFlagColor() {
        switch (this) {
            case CouponExpires:
                return SemanticColor.FlagCouponExpires;
            case CouponFeatured:
                return SemanticColor.FlagCouponFeatured;
            case CouponNew:
                return SemanticColor.FlagCouponNew;
            case ProductAttribute:
                return SemanticColor.FlagProductAttribute;
            case ProductCurrency:
                return SemanticColor.FlagProductCurrency;
            case ProductLoyalty:
                return SemanticColor.FlagProductLoyalty;
            case ProductSale:
                return SemanticColor.FlagProductSale;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Mirrors getFlagColor case by case but returns the FlagOn colour. A new constant needs a case
     * in both methods, or the default branch throws.
     */
    public final SemanticColor getFlagOnColor() {
        switch (this) {
            case CouponExpires:
                return SemanticColor.FlagOnCouponExpires;
            case CouponFeatured:
                return SemanticColor.FlagOnCouponFeatured;
            case CouponNew:
                return SemanticColor.FlagOnCouponNew;
            case ProductAttribute:
                return SemanticColor.FlagOnProductAttribute;
            case ProductCurrency:
                return SemanticColor.FlagOnProductCurrency;
            case ProductLoyalty:
                return SemanticColor.FlagOnProductLoyalty;
            case ProductSale:
                return SemanticColor.FlagOnProductSale;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
