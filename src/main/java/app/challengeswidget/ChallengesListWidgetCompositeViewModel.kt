package app.challengeswidget

import app.challenge2.ModelMarker
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeArguments
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeIntent

/** The wallet's challenges widget (the challenge list, the points balance, the help sheet), as its handler drives it. */
interface ChallengesListWidgetCompositeViewModel : ChildKey {
    val challengeListViewModel: ModelMarker

    fun setArguments(args: ChallengesListWidgetCompositeArguments)

    fun onIntent(intent: ChallengesListWidgetCompositeIntent)

    fun navigate(event: NavigationEvent)
}
