package cpgofferswidget

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidgetArguments

/** The CPG offers widget (the offers list, the points balance, the help sheet), as its handler drives it. */
interface QuanoTiaListCompositeContract : ChildKey {
    /** The offers list, the widget's one child. */
    val justOneChildKey: ChildKey

    fun setArguments(args: QuanoTiaListCompositeWidgetArguments)

    fun onHelpPressed()

    fun onSheetDismissed()

    fun navigate(event: NavigationEvent)
}
