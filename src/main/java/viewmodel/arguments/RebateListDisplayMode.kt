package viewmodel.arguments

import kotlinx.serialization.Serializable

/** How JS asks the rebates list to lay its rebates out. */
@Serializable
enum class RebateListDisplayMode { Grid, Carousel }
