package loyalty.challenge

import kotlinx.serialization.Serializable

/** A challenge's badge; every flag but Featured shows as Unknown. */
@Serializable
enum class ChallengeFlag { Featured, Unknown }
