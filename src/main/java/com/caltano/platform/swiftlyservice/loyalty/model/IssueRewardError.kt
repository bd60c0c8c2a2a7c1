/*
 * Enumerates failure codes for issuing a reward, each paired with its string form, plus companion
 * helpers that convert entries to and from strings.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public enum class IssueRewardError(public val value: String) {
    NonexistentReward("NonexistentReward"),
    RewardNotActive("RewardNotActive"),
    RewardHasExpired("RewardHasExpired"),
    RewardAlreadyIssuedToCustomer("RewardAlreadyIssuedToCustomer"),
    IssueRewardTransactionFailed("IssueRewardTransactionFailed"),
    IssueRewardTenantLogicFailed("IssueRewardTenantLogicFailed");

    /**
     * Returning value makes the string templates in encode and decode yield the code itself.
     */
    override fun toString(): String = value

    public companion object {
        /**
         * Anything that is not an entry, including null, encodes to null.
         */
        public fun encode(value: kotlin.Any?): kotlin.String? = if (value is IssueRewardError) "$value" else null

        // Matches an entry by identity or by its case-insensitive string value.
        public fun decode(value: kotlin.Any?): IssueRewardError? = value?.let {
            val sanitizedValue = "$value".lowercase()
            // For example, "rewardnotactive" lowercases to match RewardNotActive, while unmatched
            // input yields null.
            IssueRewardError.values().firstOrNull { sanitizedValue == it.toString().lowercase() || value == it } }
    }
}
