/*
 * Models the four layouts of the loyalty card header, one subclass for each combination of showing
 * the coupons count and the rewards count. Every variant keeps the account number and greeting in
 * the base class, and each subclass adds only the label and caption pairs it displays.
 */
package app.loyalty

/** The loyalty card's top: the greeting and account number, with the counts the card's config shows. */
sealed class TopSection(val accountNumber: String, val greeting: String) {
    class AllElements(
        accountNumber: String,
        val clippedCouponsLabel: String,
        val clippedCouponsCaption: String,
        val addedRewardsLabel: String,
        val addedRewardsCaption: String,
        greeting: String,
    ) : TopSection(accountNumber, greeting)

    class NoCoupons(
        accountNumber: String,
        val addedRewardsLabel: String,
        val addedRewardsCaption: String,
        greeting: String,
    ) : TopSection(accountNumber, greeting)

    class NoRewards(
        accountNumber: String,
        val clippedCouponsLabel: String,
        val clippedCouponsCaption: String,
        greeting: String,
    ) : TopSection(accountNumber, greeting)

    /**
     * Neither count is shown, so this variant holds only the shared fields.
     */
    class NoRewardsAndNoCoupons(accountNumber: String, greeting: String) : TopSection(accountNumber, greeting)
}
