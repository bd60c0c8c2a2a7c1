package app.obnonix

import app.viewmodel.ScreenArguments
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments

/** The deals composite's arguments: those of its deals list. */
data class DealsListArguments2(val dealsListArguments: DealsListArguments = DealsListArguments.All()) : ScreenArguments
