/*
 * Wraps the NewRelic agent behind NewRelicSdk. initialize starts the agent only when it is not
 * already running. startAgent turns off a fixed set of agent features and then starts the agent
 * with the configured key. Event and attribute calls go straight to the static NewRelic API.
 */
package analytics.newrelic

import android.content.Context
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.caltano.platform.framework.config.NewRelicSdkConfig

class NewRelicReporter(
    private val applicationContext: Context,
    private val config: NewRelicSdkConfig?
) : NewRelicSdk {

    override fun recordCustomEvent(type: String, category: String, attributes: Map<String, Any>) {
        NewRelic.recordCustomEvent(type, category, attributes)
    }

    override fun startAgent() {
        val token = config?.key ?: ""

        // Disabling runs before start(), so these flags are already set when the agent starts.
        NewRelic.disableFeature(FeatureFlag.CrashReporting)
        NewRelic.disableFeature(FeatureFlag.HttpResponseBodyCapture)
        NewRelic.disableFeature(FeatureFlag.InteractionTracing)
        NewRelic.disableFeature(FeatureFlag.DefaultInteractions)
        NewRelic.disableFeature(FeatureFlag.NetworkRequests)
        NewRelic.disableFeature(FeatureFlag.NetworkErrorRequests)
        NewRelic.disableFeature(FeatureFlag.HandledExceptions)
        NewRelic.disableFeature(FeatureFlag.InteractionTracing)
        NewRelic.disableFeature(FeatureFlag.DistributedTracing)
        NewRelic.disableFeature(FeatureFlag.NativeReporting)
        NewRelic.disableFeature(FeatureFlag.AppStartMetrics)

        NewRelic
            .withApplicationToken(token)
            .start(applicationContext)
    }

    override fun initialize() {
        // This guard keeps repeated initialize calls from starting the agent a second time.
        if (!NewRelic.isStarted()) startAgent()
    }

    override fun setAttribute(attrName: String, attrValue: String) {
        NewRelic.setAttribute(attrName, attrValue);
    }

}
