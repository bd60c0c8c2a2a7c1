package phonekey

import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState
import kotlinx.serialization.Serializable

/** Where the phone key tile is shown; each place has its own text for a shopper with no number. */
@Serializable
enum class PhoneKeyTileContext { Challenge, Deal, Coupon }

/**
 * The phone key tile's state: the shopper's number, what the dialog holds (the input and whether
 * it was refused) and, from the arguments, the context and whether the key tile is shown instead.
 */
data class PhoneKeyState(
    override val commonState: CommonState = CommonState(),
    val context: PhoneKeyTileContext = PhoneKeyTileContext.Challenge,
    val shouldShowKeyTile: Boolean = false,
    val phoneNumber: String? = null,
    val phoneInput: String? = null,
    val isPhoneError: Boolean = false,
    val isPhoneSaved: Boolean = false,
) : ModelState {
    override fun withCommonState(commonState: CommonState): ModelState = copy(commonState = commonState)
}
