package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * Design-system text styles. JS maps each name to its font, size and weight; only the name is sent.
 */
@Serializable
enum class SemanticTypography {
    BodyMedium,
    BodyRegular,
    CaptionBold,
    CaptionMedium,
    CaptionRegular,
    DisplayLargeSemibold,
    DisplaySemibold,
    FootnoteMedium,
    FootnoteRegular,
    SubtitleBold,
    SubtitleMedium,
    SubtitleRegular,
    SubtitleRegularStrikethrough,
    TitleBold,
    TitleHeavy,
    TitleLargeHeavy,
    TitleLargeMedium,
    TitleMedium,
}
