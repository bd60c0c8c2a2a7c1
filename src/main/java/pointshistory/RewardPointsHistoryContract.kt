package pointshistory

import app.viewmodel.ChildKey

/** The points-history screen, as its handler and Koin know it. */
interface RewardPointsHistoryContract : ChildKey
