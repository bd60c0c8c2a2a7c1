/*
 * Getter-only contract for application-wide dependencies: the Application and a Context, a clock
 * source, app config, a processor service and a serializer.
 */
package di;

import android.app.Application;
import android.content.Context;

import appconfig.AppConfig;
import internals.ProcessorService;
import internals.Serializer;
import time.ClockSource;

public interface ApplicationComponent {
    Application getApplication();

    ClockSource getClockSource();

    AppConfig getAppConfig();

    Context getContext();

    ProcessorService getProcessorService();

    Serializer getSerializer();
}
