package app.velnero

import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction

/** The home store's products row (a home page's VelneRo content), as its holder creates it. */
interface VelneRoContract : ChildKey

/** The row's title, as the home page's content gives it. */
data class VelneRoArguments(val title: String) : ScreenArguments

/** The row takes no intents of its own; its cards take theirs. */
sealed class VelneRoAction : ViewModelAction

sealed class VelneRoEvent : ExternalEvent {
    data object NavigateToSignUp : VelneRoEvent()

    data class NavigateToProductDetail(val productId: String) : VelneRoEvent()
}

/** No title, no store and no cards until the arguments and the home store come. */
val VelneRoInitialState = VelneRoModelState()
