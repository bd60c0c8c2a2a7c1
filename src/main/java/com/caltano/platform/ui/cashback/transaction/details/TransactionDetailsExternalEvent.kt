/*
 * Defines a closed set of serializable events that extend ExternalEvent; each subclass has a fixed
 * @SerialName, which kotlinx.serialization uses as its polymorphic type tag in place of the class
 * name.
 */
package com.caltano.platform.ui.cashback.transaction.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

@Serializable
public sealed class TransactionDetailsExternalEvent : ExternalEvent {

    @Serializable
    @SerialName("DidClickDetailsRow")
    public data class DidClickDetailsRow(val rebateId: String) :
        TransactionDetailsExternalEvent()

    /**
     * offerId is nullable, so this event can be sent with no offer attached.
     */
    @Serializable
    @SerialName("DidPressTransactionDetailsContactSupportFileClaim")
    public data class DidPressTransactionDetailsContactSupportFileClaim(
        val offerId: String?
    ) : TransactionDetailsExternalEvent()

    /**
     * Carries the support address, subject and body as plain strings, so whoever handles it can
     * build a message from the event alone.
     */
    @Serializable
    @SerialName("DidClickFileClaimRow")
    public data class DidClickFileClaimRow(
        val supportEmail: String,
        val subject: String,
        val body: String
    ) : TransactionDetailsExternalEvent()
}
