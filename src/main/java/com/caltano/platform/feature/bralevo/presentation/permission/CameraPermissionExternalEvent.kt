/*
 * Serializable sealed root type for external events tied to the camera permission screen.
 */
package com.caltano.platform.feature.bralevo.presentation.permission

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
sealed class CameraPermissionExternalEvent : ExternalEvent
