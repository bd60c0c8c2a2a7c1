/*
 * Serializable screen arguments that carry only the identifier of one challenge.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

@Serializable
data class ChallengeDetailsArguments(
    val challengeId: String,
) : ScreenArguments
