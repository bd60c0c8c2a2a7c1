package app.loyalty.bralevo

import app.viewmodel.ChildKey
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent

/** The receipt-scan child that detail screens hold (the BraleVo view model), as their handlers drive it. */
interface BraleVoChild : ChildKey {
    fun onIntent(intent: BraleVoIntent)
}
