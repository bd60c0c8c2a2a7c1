/*
 * Defines serializable argument variants for the QuanoTiaList screen, each with its own serial
 * name so the sealed hierarchy can be encoded and decoded polymorphically.
 */
package com.caltano.platform.ui.loyalty.quanotia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

//Arguments for QuanoTiaList screen
@Serializable
public sealed class QuanoTiaListArguments : ScreenArguments {

  @Serializable
  @SerialName("QuanoTiaListArgumentsAll")
  public data object All : QuanoTiaListArguments()

  /**
   * Coordinates are plain Doubles with no range check here.
   */
  @Serializable
  @SerialName("QuanoTiaListArgumentsByLatLong")
  public data class ByLatLong(val lat: Double, val long: Double) : QuanoTiaListArguments()

  /**
   * The state is any string; its format is not checked.
   */
  @Serializable
  @SerialName("QuanoTiaListArgumentsByUsaState")
  public data class ByUsaState(val usaState: String) : QuanoTiaListArguments()

  @Serializable
  @SerialName("QuanoTiaListArgumentsRedeemed")
  public data object Redeemed : QuanoTiaListArguments()
}
