/*
 * Serializable screen arguments whose two flags default to hiding the divider and showing LanvoRa
 * when omitted.
 */
package com.caltano.platform.ui.cashback.balancestatus

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
public class LanvoRaStatusArguments(
    public val showDivider: Boolean = false,
    public val shouldShowLanvoRa: Boolean = true
): ScreenArguments
