/*
 * Maps each app screen to a path template string. Brace segments such as {offerId} are
 * placeholders to be filled with real values, and a few templates also carry query parameters.
 * Callers read the template through getPath and can walk every route through getEntries.
 */
package route;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Route {
    ACCOUNT("account"),
    BRAND_LANDING_PAGE("home/brandlandingpage/{internalName}"),
    CASHBACK_CASHOUT("loyalty/cashbackcashout"),
    CASHBACK_DETAIL_PAGE("home/cashback/cashbackdetailpage/{offerId}"),
    CHALLENGE_DETAIL_PAGE("home/challenge/challengedetailpage/{challengeId}"),
    CHALLENGE_LIST("home/challenge"),
    CLIPPED_COUPONS("loyalty/offer/clipped"),
    COMPONENT_SAMPLES("debug/samples"),
    COUPON_CATEGORY("home/offer/category/{categoryId}"),
    /**
     * Shares the category id placeholder with COUPON_CATEGORY and differs only by the literal
     * Coupon segment before it.
     */
    COUPON_CATEGORY_COUPON("home/offer/category/Coupon/{categoryId}"),
    COUPON_DETAILS("home/offer/detail/{offerId}"),
    /**
     * The three FLYER_TAP routes below extend this template with a flyer page and a final typed
     * target segment.
     */
    FLYER_DETAILS("home/store/{storeId}/flyer/{flyerId}"),
    FLYER_TAP_COUPON("home/store/{storeId}/flyer/{flyerId}/flyerpage/{flyerPage}/coupon/{couponId}"),
    FLYER_TAP_PRODUCT("home/store/{storeId}/flyer/{flyerId}/flyerpage/{flyerPage}/product/{productId}"),
    FLYER_TAP_OFFER("home/store/{storeId}/flyer/{flyerId}/flyerpage/{flyerPage}/offer/{tapTargetId}"),
    INBOX("home/inbox"),
    HOME("home"),
    NOTIFICATION_SETTINGS("account/notificationsettings"),
    OFFER_ALL("home/offer/category"),
    ORDER("order"),
    PRODUCT_CATEGORY("home/product/category/{categoryId}"),
    PRODUCT_DETAIL("home/product/detail/{productId}"),
    PRODUCT_SCAN("productscan"),
    PROFILE("account/profile"),
    REDEEMED_COUPONS("loyalty/offer/redeemed"),
    /**
     * The keyword goes in the query string rather than a path segment, so a template with only
     * path placeholders would not match it.
     */
    SEARCH("search?q={keyword}"),
    SHOPPING_LIST("shoppinglist"),
    STORE_LOCATOR("home/store?wayToShop={wayToShop}"),
    STORE_LOCATOR_DETAILS("home/store/{storeId}?wayToShop={wayToShop}"),
    REWARD_CENTER("loyalty/reward"),
    REWARD_DETAIL("loyalty/reward/detail/{rewardId}"),
    REWARDS_MARKETPLACE("loyalty/rewardsmarketplace"),
    ROUTING_LINK_TOOL("debug/routinglinkstool"),
    WALLET("loyalty"),
    WALLET_ABOUT_REWARDS("loyalty/aboutrewards"),
    WEEKLY_FLYER("home/flyer"),
    /**
     * The path before the query string is empty, so this template is only the link query
     * parameter.
     */
    MAGIC_LINK_LOGIN("?link={link}");

    /**
     * Built once from values(), so the entries keep declaration order and are not rebuilt on each
     * call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String path;

    public static EnumEntries getEntries() {
        return entries;
    }

    private Route(String str) {
        this.path = str;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }
}
