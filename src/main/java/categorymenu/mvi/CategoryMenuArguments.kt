package categorymenu.mvi

import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments

/** The category menu takes no arguments: its grid, store header and ads get theirs from it. */
data object CategoryMenuArguments : ScreenArguments

/** The category menu, as the catalog module binds it. */
interface CategoryMenuScreenViewModel : ChildKey
