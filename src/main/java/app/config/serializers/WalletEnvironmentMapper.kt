package app.config.serializers

import app.config.AppEnvironment
import com.caltano.platform.framework.config.PackageConfiguration
import com.caltano.platform.framework.config.ServiceEnvironment
import com.caltano.platform.framework.config.TenantConfiguration

/**
 * Utility class for mapping service environments to wallet app environments.
 * This handles the differences between ServiceEnvironment and AppEnvironment mappings:
 * - PROD maps to Store for regular builds
 * - PROD maps to InternalProd for internal builds
 */
public abstract class WalletEnvironmentMapper {
    public companion object {
        /**
         * Only PROD depends on the package: internal builds get InternalProd and all others get
         * Store. The when has no else, so adding a ServiceEnvironment value requires a branch
         * here.
         */
        public fun resolveEnvironment(
            tenantConfiguration: TenantConfiguration,
            packageConfiguration: PackageConfiguration,
        ): AppEnvironment =
            when (tenantConfiguration.serviceEnvironment) {
                ServiceEnvironment.DEV -> AppEnvironment.Dev
                ServiceEnvironment.PPE -> AppEnvironment.PreProd
                ServiceEnvironment.PROD -> {
                    if (packageConfiguration.isInternalBuild) {
                        AppEnvironment.InternalProd
                    } else {
                        AppEnvironment.Store
                    }
                }
            }
    }
}
