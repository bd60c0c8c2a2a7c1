/*
 * View contract with setters for enabled, loading, visible and scan-mode status, plus
 * ConfigValueReader lookups.
 */
package app.rebates.settings;

import app.config.ConfigValueReader;
import app.config.ScanMode;

public interface SettingsView extends ConfigValueReader {
    void setEnabled(boolean enabled);

    void setLoading(boolean loading);

    void setStatus(ScanMode scanMode);

    void setVisible(boolean visible);
}
