package rewards

import app.viewmodel.ViewModelAction

/** The reward details composite has no intents of its own; its children take theirs. */
sealed interface RewardDetailsCompositeIntent : ViewModelAction
