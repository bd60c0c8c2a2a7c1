/*
 * Serializable screen arguments for the camera permission screen, carrying no fields.
 */
package com.caltano.platform.feature.bralevo.presentation.permission

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
class CameraPermissionArguments : ScreenArguments
