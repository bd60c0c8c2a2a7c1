package wallet

import app.challenge2.buildChallengeCard
import app.strings.StringProvider
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.loyalty.challenges.model.StatefulChallenge
import date.utils.MultiplatformDateTimeFormatter
import loyalty.challenge.ChallengeItem
import progress.toProgressStatus

/**
 * A challenge's card, as the points entry details call it. It stands in for the wallet mapper's
 * `ChallengeItem.buildChallengeCard` (same arguments, in src/pending until that mapper builds) and
 * draws the card as the challenges lists do, from the challenge's server status.
 */
fun buildChallengeCard(
    challenge: ChallengeItem,
    strings: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    isLoggedIn: Boolean,
    trailingIcon: Boolean,
    onChallengeClicked: (String) -> Unit,
    onActivate: (String) -> Unit,
    onPrimaryAction: (String) -> Unit,
    onToggleExpanded: (String, Boolean) -> Unit,
): SwiftlyChallengeCardViewState? = with(challenge) {
    StatefulChallenge(
        imageThumbnailUrl, challengeId, imageDetailsUrl, displayName, brandName, endDate, endDateDisplay, progress,
        status, subtitle, termsAndConditions, activationDaysRemainingText, status.toProgressStatus(), flag, challengePrize,
    )
}.buildChallengeCard(strings, dateTimeFormatter, onChallengeClicked, onActivate, onPrimaryAction, onToggleExpanded)

/** The wallet's challenge card, in the form the wallet mapper's challenge lists call it. */
@JvmName("buildWalletChallengeCard")
internal fun ChallengeItem.buildChallengeCard(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    isActivating: Boolean,
    isError: Boolean,
    tapAction: (String) -> Unit,
    buttonAction: (String) -> Unit,
    prizeButtonAction: (String) -> Unit,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyChallengeCardViewState? = buildChallengeCard(
    this, stringProvider, dateTimeFormatter, isActivating, isError, tapAction, buttonAction, prizeButtonAction, onVisibilityChanged,
)
