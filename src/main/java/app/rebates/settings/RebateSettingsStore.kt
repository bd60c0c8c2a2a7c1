/*
 * Keeps rebate settings as strings in an in-memory map that lasts only as long as the instance.
 * Each setter writes one fixed key. Each getter reads any key back, parses it to the requested
 * type, and returns null when the key is absent.
 */
package app.rebates.settings

import app.config.ScanMode

class RebateSettingsStore : SettingsView {

    private val settings = mutableMapOf<String, String>()

    override fun getString(key: String): String? {
        return settings[key]
    }

    override fun getInteger(key: String): Int? {
        return settings[key]?.toInt()
    }

    override fun getLong(key: String): Long? {
        return settings[key]?.toLong()
    }

    override fun getDouble(key: String): Double? {
        return settings[key]?.toDouble()
    }

    /**
     * toBoolean returns true only for "true", ignoring case, so any other stored text reads back
     * as false.
     */
    override fun getBoolean(key: String): Boolean? {
        return settings[key]?.toBoolean()
    }

    override fun setEnabled(enabled: Boolean) {
        settings["rebates_show_cashback_in_horizontal_widget"] = enabled.toString()
    }

    override fun setVisible(visible: Boolean) {
        settings["rebates_show_post_clipping_sheet"] = visible.toString()
    }

    /**
     * Stores the enum constant's name, not its ordinal, so getString returns that name.
     */
    override fun setStatus(rebateCtaConfiguration: ScanMode) {
        settings["rebates_cta_style"] = rebateCtaConfiguration.name
    }

    override fun setLoading(loading: Boolean) {
        settings["rebates_show_badge"] = loading.toString()
    }

}
