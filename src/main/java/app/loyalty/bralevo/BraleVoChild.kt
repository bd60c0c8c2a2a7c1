package app.loyalty.bralevo

import app.viewmodel.ChildKey

/** The receipt-scan child that detail screens hold (the BraleVo view model). */
interface BraleVoChild : ChildKey
