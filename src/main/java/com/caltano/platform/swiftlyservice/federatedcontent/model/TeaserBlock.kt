/*
 * Holds one serializable teaser content block with its text, image, color, alignment and
 * call-to-action link, plus an optional id, order and type tag.
 */
package com.caltano.platform.swiftlyservice.federatedcontent.model

import kotlinx.serialization.Serializable

/**
 * The four trailing fields default to null, so decoding accepts input that omits them.
 */
@Serializable
data class TeaserBlock(
    val title: String,
    val description: String,
    val image: String,
    val altText: String,
    val alignment: TeaserAlignment,
    val color: String,
    val ctaLabel: String,
    val ctaUrl: String,
    val blockSize: ContentBlockSize,
    val showHeroImg: Boolean? = null,
    val blockId: String? = null,
    val order: Int? = null,
    val blockType: BlockType? = null
) {
    /**
    * available value: TeaserBlock
    */
    @Serializable
    public enum class BlockType(public val `value`: String) {
        /**
         * kotlinx.serialization encodes this constant by its name, not by value; both read
         * TeaserBlock.
         */
        TeaserBlock("TeaserBlock"),
    }
}
