/*
 * Groups the async status, icon, icon placement and label that together describe a coupon clip
 * button.
 */
package wallet

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.IconPlacement

private data class CouponClipButtonState(
    val buttonState: AsyncStatus,
    val buttonIcon: SemanticIcon,
    val buttonIconOrientation: IconPlacement,
    val buttonText: String
)
