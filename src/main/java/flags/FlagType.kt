package flags

import loyalty.challenge.ChallengeFlag

/** The flag as analytics name it; an unflagged challenge has none. */
fun ChallengeFlag.toFlagType(): String? = takeIf { it != ChallengeFlag.Unknown }?.name
