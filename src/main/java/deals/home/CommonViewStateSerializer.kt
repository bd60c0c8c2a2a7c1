package deals.home

import app.viewmodel.ChildKey

/** The deals home: the restricted and the top deals lists with their ad placements. */
interface CommonViewStateSerializer : ChildKey
