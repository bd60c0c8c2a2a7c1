/*
 * Reads the cells the device can see through TelephonyManager and hands them to JS as an array of
 * maps. getAllCellInfo gets the cell list, turns each cell into a BaseStation with toBaseStation,
 * keeps the valid ones and resolves the promise with them. toBaseStation handles GSM, WCDMA, LTE
 * and NR cells, fills in the identity fields for that radio type, then works out the numeric MCC
 * and MNC and copies the signal readings. A SecurityException from the system becomes a rejected
 * promise.
 */
package com.pelnotro.gmap.telephony

import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellIdentityNr
import android.telephony.CellSignalStrength
import android.telephony.TelephonyManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import telephony.BaseStation

/**
 * The cells that the device's TelephonyManager sees, as BaseStation maps for JS.
 */
class RNTelephonyModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JS looks up the module by this name.
     */
    override fun getName() = "RNTelephony"

    /** Resolves with the valid cells (BaseStation.isValid), or rejects when the device refuses them. */
    @ReactMethod
    fun getAllCellInfo(promise: Promise) {
        try {
            val telephonyManager = reactApplicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val result = Arguments.createArray()
            // orEmpty treats a null list as no cells, so the promise resolves with an empty array.
            // mapNotNull drops cells of any type other than the four mapped below.
            telephonyManager.allCellInfo.orEmpty().mapNotNull { it.toBaseStation() }
                .filter { it.isValid }.forEach { result.pushMap(it.toWritableMap()) }
            promise.resolve(result)
        } catch (e: SecurityException) {
            // Only a SecurityException is turned into a rejection, with code PERMISSION_DENIED and
            // the exception's own message.
            promise.reject("PERMISSION_DENIED", e.message, e)
        }
    }

    private fun CellInfo.toBaseStation(): BaseStation? {
        val station = BaseStation()
        // Each branch below assigns this val exactly once in its also block. The else branch
        // returns first, so the reads after the when always see a value.
        val signal: CellSignalStrength
        when (this) {
            is CellInfoGsm -> station.apply {
                type = "GSM"; mccString = cellIdentity.mccString.orEmpty(); mncString = cellIdentity.mncString.orEmpty()
                // For GSM, bsic goes into bsicPscPci and arfcn goes into arfcn.
                lac = cellIdentity.lac; cid = cellIdentity.cid.toLong(); arfcn = cellIdentity.arfcn; bsicPscPci = cellIdentity.bsic
                mno = cellIdentity.operatorAlphaLong?.toString().orEmpty()
            }.also { signal = cellSignalStrength }
            is CellInfoWcdma -> station.apply {
                type = "WCDMA"; mccString = cellIdentity.mccString.orEmpty(); mncString = cellIdentity.mncString.orEmpty()
                // For WCDMA, uarfcn fills arfcn and psc fills bsicPscPci.
                lac = cellIdentity.lac; cid = cellIdentity.cid.toLong(); arfcn = cellIdentity.uarfcn; bsicPscPci = cellIdentity.psc
                mno = cellIdentity.operatorAlphaLong?.toString().orEmpty()
            }.also { signal = cellSignalStrength }
            is CellInfoLte -> station.apply {
                type = "LTE"; mccString = cellIdentity.mccString.orEmpty(); mncString = cellIdentity.mncString.orEmpty()
                // For LTE, the tracking area code tac is stored in the lac field and ci is widened
                // to Long.
                lac = cellIdentity.tac; cid = cellIdentity.ci.toLong(); arfcn = cellIdentity.earfcn; bsicPscPci = cellIdentity.pci
                mno = cellIdentity.operatorAlphaLong?.toString().orEmpty()
            }.also { signal = cellSignalStrength }
            is CellInfoNr -> (cellIdentity as CellIdentityNr).let { identity ->
                station.apply {
                    type = "NR"; mccString = identity.mccString.orEmpty(); mncString = identity.mncString.orEmpty()
                    // The cast above is needed because CellInfoNr exposes its identity as the base
                    // CellIdentity type. nci is already a Long, so unlike the other branches it
                    // needs no conversion.
                    lac = identity.tac; cid = identity.nci; arfcn = identity.nrarfcn; bsicPscPci = identity.pci
                    mno = identity.operatorAlphaLong?.toString().orEmpty()
                }
            }.also { signal = cellSignalStrength }
            else -> return null
        }
        // A cell without its codes counts as unavailable, as TelephonyManager marks unknown values.
        station.mcc = station.mccString.toIntOrNull() ?: CellInfo.UNAVAILABLE
        // Parsing drops leading zeros: an mncString of "01" gives mnc 1, while mncString keeps
        // "01". An empty string gives UNAVAILABLE.
        station.mnc = station.mncString.toIntOrNull() ?: CellInfo.UNAVAILABLE
        // These readings come from the signal strength object of the same subtype as the matched
        // cell.
        station.asuLevel = signal.asuLevel
        station.signalLevel = signal.level
        station.dbm = signal.dbm
        return station
    }
}
