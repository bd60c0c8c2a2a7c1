/*
 * Value key made from an id plus a nullable issuedId; equality compares both.
 */
package app.rewards

public data class RewardCompositeKey(
    public val id: String,
    public val issuedId: String?,
)
