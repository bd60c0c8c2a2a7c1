package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * Represents additional details associated with active rebate.
 *
 * @property rebateId Unique identifier for this rebate.
 * @property category A descriptive name that can be used to group rebates in the user interface.
 * @property title Title of the rebate.
 * @property shortDescription Short description of the rebate.
 * @property valueDisplay A text representation of the rebate value.
 * @property status Current status of the rebate.
 * @property decorator [RebateDecorator].
 * @property brand Brand name of the rebate.
 * @property longDescription Detailed description of the rebate.
 * @property termsAndConditions A text representation of the rebate splash detail.
 * @property imageThumbnailUrl URL to the thumbnail image of the rebate.
 * @property imageDetailsUrl URL to the detail image of the rebate.
 * @property valueInCents Value of the rebate.
 * @property startDate Date when the rebate becomes valid.
 * @property endDate Date when the rebate is still valid.
 * @property expirationDate Date when the rebate is no longer available.
 * @property featured Boolean indicating whether the rebate is featured.
 * @property maximumRedemptions Maximum number of redemptions allowed.
 * @property redemptionsRemaining Number of redemptions remaining.
 */
@Serializable
data class RebateActiveDisplay(
    val rebateId: String,
    val category: String,
    val title: String,
    val shortDescription: String,
    val valueDisplay: String,
    val status: RebateClippedStatus,
    val decorator: RebateDecorator,
    val brand: String? = null,
    val longDescription: String? = null,
    val termsAndConditions: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val valueInCents: Int? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val expirationDate: LocalDate? = null,
    val featured: Boolean? = null,
    val maximumRedemptions: Int? = null,
    val redemptionsRemaining: Int? = null
)
