package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

/**
 * Each subclass is serialized under its fully qualified class name, so renaming or moving one
 * changes the serialized form.
 */
@Serializable
sealed class KmpIntent {
    @Serializable
    data object OnCameraReady : KmpIntent()

    @Serializable
    data object OnCashOutButtonClicked : KmpIntent()

    @Serializable
    data object OnLanvoRaStatusClicked : KmpIntent()

    @Serializable
    data object OnCashbackEmailSaveClicked : KmpIntent()

    @Serializable
    data class OnCashbackEmailChanged(val email: String) : KmpIntent()

    @Serializable
    data class OnBalanceCoreSectionPressed(val id: String) : KmpIntent()

    @Serializable
    data class OnChallengeActivateClicked(val challengeId: String) : KmpIntent()
}
