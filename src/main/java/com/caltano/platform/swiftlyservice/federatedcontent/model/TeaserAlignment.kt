package com.caltano.platform.swiftlyservice.federatedcontent.model

import kotlinx.serialization.Serializable

/**
 * Where a teaser block's image stands, as ImageHorizontalAlignment places a featured card's.
 */
@Serializable
enum class TeaserAlignment(val value: String) {
    Left("Left"),
    Right("Right");

    override fun toString(): String = value
}
