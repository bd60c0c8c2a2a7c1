/*
 * Serializable screen arguments with no fields, held as one singleton object.
 */
package com.caltano.platform.ui.loyalty.challenges.widget.vertical

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data object ChallengesListWidgetCompositeArguments : ScreenArguments
