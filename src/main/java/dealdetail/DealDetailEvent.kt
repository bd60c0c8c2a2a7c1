package dealdetail

import app.viewmodel.ViewModelAction

/** The deal details screen's own intents; it has none beyond navigation. */
sealed class DealDetailEvent : ViewModelAction
