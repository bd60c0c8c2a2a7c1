/*
 * Holds the readings for one cell base station in mutable fields, renders them as a multi-line
 * string for logging, and converts them into a React Native WritableMap for the JavaScript side.
 * isValid rejects a station whose type is null or empty, or whose cid, mcc, mnc or lat equals
 * Int.MAX_VALUE (0x7fffffff); lon and the remaining fields are not checked.
 */
package telephony

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class BaseStation {
    var type: String? = null
    var mcc: Int = 0
    var mccString: String = ""
    var mnc: Int = 0
    var mncString: String = ""
    var mno: String = ""
    var lac: Int = 0
    var cid: Long = 0
    var arfcn: Int = 0
    var bsicPscPci: Int = 0
    var lon = 0.0
    var lat = 0.0
    var asuLevel = 0
    var signalLevel = 0
    var dbm = 0

    /**
     * Example: with a non-empty type, mcc = 2147483647 makes this false regardless of the other
     * fields.
     */
    val isValid: Boolean
        get() = !type.isNullOrEmpty() && cid != 0x7fffffff.toLong() &&
                mcc != 0x7fffffff && mnc != 0x7fffffff && lat != 0x7fffffff.toDouble()

    override fun toString(): String {
        return "\n BaseStation {" +
                "\n\t type=$type" +
                "\n\t mcc= $mcc" +
                "\n\t mccString= $mccString" +
                "\n\t mnc= $mnc" +
                "\n\t mncString= $mncString" +
                "\n\t mno= $mno" +
                "\n\t lac= $lac" +
                "\n\t cid= $cid" +
                "\n\t arfcn= $arfcn" +
                "\n\t bsic_psc_pci= $bsicPscPci" +
                "\n\t lon= $lon" +
                "\n\t lat= $lat" +
                "\n\t asuLevel=$asuLevel" +
                "\n\t signalLevel=$signalLevel" +
                "\n\t dbm=$dbm" +
                "\n } \n"
    }

    fun toWritableMap(): WritableMap {
        val param = Arguments.createMap()
        param.putString("type", type)
        // cid is written with putDouble, so Long values outside the Int range still cross the
        // bridge; a double holds integers exactly up to 2^53.
        param.putDouble("cid", cid.toDouble())
        param.putInt("lac", lac)
        param.putInt("bsic_psc_pci", bsicPscPci)
        param.putInt("mcc", mcc)
        param.putInt("mnc", mnc)

        // Blank strings are left out of the map, so JavaScript sees the key as absent rather than
        // as an empty value.
        if (mccString.isNotBlank()) {
            param.putString("mccString", mccString)
        }

        if (mncString.isNotBlank()) {
            param.putString("mncString", mncString)
        }

        if (mno.isNotBlank()) {
            param.putString("mno", mno)
        }

        param.putInt("asuLevel", asuLevel)
        param.putInt("signalLevel", signalLevel)
        param.putInt("dbm", dbm)
        return param
    }

    companion object
}
