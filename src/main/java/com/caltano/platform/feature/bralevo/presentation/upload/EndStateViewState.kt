/*
 * Serializable value pairing a success flag with a semantic icon.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization requires SemanticIcon to be serializable as well.
 */
@Serializable
data class EndStateViewState(
    val isSuccess: Boolean,
    val icon: SemanticIcon,
)
