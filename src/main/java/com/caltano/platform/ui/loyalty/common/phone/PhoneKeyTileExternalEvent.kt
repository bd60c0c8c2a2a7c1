/*
 * Serializable sealed root for events the phone key tile screen raises externally.
 */
package com.caltano.platform.ui.loyalty.common.phone

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
sealed class PhoneKeyTileExternalEvent : ExternalEvent
