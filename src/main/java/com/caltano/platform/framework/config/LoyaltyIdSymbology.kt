/*
 * Serializable symbology enum in which Code128 and CODE_128 are separate constants, each
 * serialized by its own name.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class LoyaltyIdSymbology {
    Code39,
    Code128,
    Pdf417,
    Upca,
    CODE_128,
    PDF_417,
    UPCA
}
