package platform

import app.core.NumberFormatter
import java.text.NumberFormat

/**
 * The number formatter that CoreModules binds: whole numbers with the locale's grouping, e.g. 1,250.
 */
class HttpNetworkClient : NumberFormatter {
    override fun format(value: Int): String = NumberFormat.getIntegerInstance().format(value)
}
