/*
 * Looks up a challenge's flag by id, through a top-level function and a list extension that share
 * one private lookup.
 */
package app.challenge2

import com.caltano.platform.ui.loyalty.challenges.model.StatefulChallenge
import loyalty.challenge.ChallengeFlag

internal fun findChallengeFlag(list: List<StatefulChallenge>?, challengeId: String?): ChallengeFlag? =
    list.flagOf(challengeId)

/** The same lookup, on the list. */
@JvmName("findChallengeFlagIn")
internal fun List<StatefulChallenge>?.findChallengeFlag(challengeId: String?): ChallengeFlag? = flagOf(challengeId)

/**
 * A null list or no matching id gives null; if several challenges share the id, the first one's
 * flag is returned.
 */
private fun List<StatefulChallenge>?.flagOf(challengeId: String?): ChallengeFlag? =
    this?.firstOrNull { it.challengeId == challengeId }?.flag
