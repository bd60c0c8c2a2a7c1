package challenges

/** A navigation target of the challenges screens, taken by the challenges router. */
interface ChallengesNavigationTarget
