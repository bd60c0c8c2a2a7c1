package ads

/** A navigation router that a screen's flow hands its navigation targets to, bound per qualifier. */
interface AdsController
