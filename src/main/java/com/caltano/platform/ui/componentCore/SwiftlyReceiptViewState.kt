/*
 * Carries a receipt summary as ready-made strings, with nullable savings text and amount and a
 * skeleton flag that defaults to false.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyReceiptViewState(
  override val id: String = "",
  val titleText: String,
  val subtotalText: String,
  val subtotalAmount: String,
  val savingsText: String?,
  val savingsAmount: String?,
  val isSkeleton: Boolean = false,
) : ViewState
