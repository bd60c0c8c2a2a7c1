package loyalty.challenge

/** A challenge's badge; every flag but Featured shows as Unknown. */
enum class ChallengeFlag { Featured, Unknown }
