/*
 * Getter-only contract bundling breadcrumbs, an SDK timer, a log sender, a payload cache, a
 * preference store and an uploader.
 */
package di;

import breadcrumbs.Breadcrumbs;
import internals.PayloadCache;
import logs.LogSender;
import logs.Uploader;
import preferences.PreferenceStore;
import timing.SdkTimer;

public interface ObservabilityComponent {
    Breadcrumbs getBreadcrumbs();

    SdkTimer getSdkTimer();

    LogSender getLogSender();

    PayloadCache getPayloadCache();

    PreferenceStore getPreferenceStore();

    Uploader getUploader();
}
