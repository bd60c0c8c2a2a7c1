package couponstate

import app.loyalty.bralevo.BraleVoChild

/** A details screen that holds the receipt-scan child. */
interface ReceiptScanHost {
    val braleVoViewModel: BraleVoChild
}
