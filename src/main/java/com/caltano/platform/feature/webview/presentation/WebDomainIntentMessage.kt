/*
 * Models messages from a web view as a sealed hierarchy of three variants, each with an intent tag
 * that defaults to its own string and, for navigation and error, a data payload.
 */
package com.caltano.platform.feature.webview.presentation

import kotlinx.serialization.Serializable

/**
 * The whole hierarchy is encoded and decoded through WebDomainIntentMessageSerializer, not the
 * default sealed-class handling.
 */
@Serializable(with = WebDomainIntentMessageSerializer::class)
public sealed class WebDomainIntentMessage {
  public abstract val intent: String

  @Serializable
  public data class Navigate(
    public val data: Data,
    override val intent: String = "Navigate"
  ) : WebDomainIntentMessage() {
    @Serializable
    public data class Data(
      public val deepLink: String
    )
  }

  @Serializable
  public data class Close(override val intent: String = "CloseWebView") : WebDomainIntentMessage()

  @Serializable
  public data class Error(
    override val intent: String = "ErrorIntent",
    public val data: Data
  ) : WebDomainIntentMessage() {
    @Serializable
    public data class Data(
      public val message: String,
      public val code: String
    )
  }
}
