/*
 * Getter-only contract exposing six services, each from its own getter: ANR, config, crash,
 * integration, session and storage.
 */
package di;

import anrservice.AnrService;
import crash.CrashService;
import integration.IntegrationService;
import internals.ConfigService;
import sessionservice.SessionService;
import storageservice.StorageService;

public interface ServiceComponent {
    AnrService getAnrService();

    ConfigService getConfigService();

    CrashService getCrashService();

    IntegrationService getIntegrationService();

    SessionService getSessionService();

    StorageService getStorageService();
}
