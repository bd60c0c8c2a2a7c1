package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

/**
 * Subclasses serialize with their fully qualified class name as the type discriminator, so
 * renaming or moving one changes the encoded form.
 */
@Serializable
sealed class KmpIntent {
	@Serializable data object OnCtaClicked : KmpIntent()

	@Serializable data object OnCustomDealsViewAllClicked : KmpIntent()

	@Serializable data object OnCustomRebatesViewAllClicked : KmpIntent()

	@Serializable
	data class OnDealCardVisible(
		val dealId: String,
	) : KmpIntent()

	@Serializable
	data class OnDealClicked(
		val dealId: String,
	) : KmpIntent()

	@Serializable data object OnDealsViewAllClicked : KmpIntent()

	@Serializable data object OnDeletePressed : KmpIntent()

	@Serializable data object OnDetailsRowClicked : KmpIntent()

	@Serializable data object OnDialogCtaPress : KmpIntent()

	@Serializable data object OnDialogDismissed : KmpIntent()

	@Serializable data object OnDismissDialog : KmpIntent()

}
