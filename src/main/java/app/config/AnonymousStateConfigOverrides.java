/*
 * Holds optional overrides for the anonymous-state settings and merges them in build() into an
 * AnonymousStateConfig, taking each null field's value from a new default AnonymousStateConfig.
 * Setters may be called in any order and more than once; only the last value stored before build()
 * counts.
 */
package app.config;

import com.caltano.platform.framework.config.AnonymousDialogButtonOptions;
import com.caltano.platform.framework.config.AnonymousScreenButtonOptions;
import com.caltano.platform.framework.config.AnonymousStateConfig;

public final class AnonymousStateConfigOverrides {
    
    private Integer narrativeCount;
    
    private AnonymousDialogButtonOptions anonymousDialogButtonOptions;
    
    private AnonymousScreenButtonOptions anonymousScreenButtonOptions;
    
    /**
     * Each null field builds its own default instance to read from, so setting only narrativeCount
     * to 3 yields 3 plus the two option objects of separate default instances.
     */
    public final AnonymousStateConfig build() {
        return new AnonymousStateConfig(this.narrativeCount != null ? this.narrativeCount : (new AnonymousStateConfig()).getNarrativeCount(), this.anonymousDialogButtonOptions != null ? this.anonymousDialogButtonOptions : (new AnonymousStateConfig()).getAnonymousDialogButtonOptions(), this.anonymousScreenButtonOptions != null ? this.anonymousScreenButtonOptions : (new AnonymousStateConfig()).getAnonymousScreenButtonOptions());
    }

    public final void setAnonymousDialogButtonOptions(AnonymousDialogButtonOptions anonymousDialogButtonOptions) {
        this.anonymousDialogButtonOptions = anonymousDialogButtonOptions;
    }

    public final void setAnonymousScreenButtonOptions(AnonymousScreenButtonOptions anonymousScreenButtonOptions) {
        this.anonymousScreenButtonOptions = anonymousScreenButtonOptions;
    }

    public final void setNarrativeCount(Integer narrativeCount) {
        this.narrativeCount = narrativeCount;
    }
}
