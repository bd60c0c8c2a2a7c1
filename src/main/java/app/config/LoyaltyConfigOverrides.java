/*
 * Collects optional replacements for the six loyalty sub-configurations and combines them into one
 * LoyaltyConfiguration in build(). Each field stays null until its setter runs; in build() a null
 * field is filled from the matching getter of a newly constructed LoyaltyConfiguration, so a
 * caller can replace one sub-configuration and keep the rest. The setters only store references,
 * so the object handed to a setter is the same one passed to the constructor.
 */
package app.config;

import com.caltano.platform.framework.config.ChallengesConfiguration;
import com.caltano.platform.framework.config.CouponsConfiguration;
import com.caltano.platform.framework.config.DealsConfiguration;
import com.caltano.platform.framework.config.LoyaltyConfiguration;
import com.caltano.platform.framework.config.RebatesConfiguration;
import com.caltano.platform.framework.config.RewardsConfiguration;
import com.caltano.platform.framework.config.WalletConfig;

public final class LoyaltyConfigOverrides {
    
    /**
     * Null means the default wallet setting is used at build time.
     */
    private WalletConfig walletConfig;
    
    private RewardsConfiguration rewardsConfiguration;
    
    private ChallengesConfiguration challengesConfiguration;
    
    private CouponsConfiguration couponsConfiguration;
    
    private RebatesConfiguration rebatesConfiguration;
    
    private DealsConfiguration dealsConfiguration;
    
    // Unset values fall back to the defaults of a fresh LoyaltyConfiguration
    public final LoyaltyConfiguration build() {
        // Argument order is wallet, rewards, challenges, coupons, rebates, deals; a new default
        // LoyaltyConfiguration is built separately for every null field, so with only
        // couponsConfiguration set, five default instances are created.
        return new LoyaltyConfiguration(this.walletConfig != null ? this.walletConfig : (new LoyaltyConfiguration()).getWalletConfig(), this.rewardsConfiguration != null ? this.rewardsConfiguration : (new LoyaltyConfiguration()).getRewardsConfiguration(), this.challengesConfiguration != null ? this.challengesConfiguration : (new LoyaltyConfiguration()).getChallengesConfiguration(), this.couponsConfiguration != null ? this.couponsConfiguration : (new LoyaltyConfiguration()).getCouponsConfiguration(), this.rebatesConfiguration != null ? this.rebatesConfiguration : (new LoyaltyConfiguration()).getRebatesConfiguration(), this.dealsConfiguration != null ? this.dealsConfiguration : (new LoyaltyConfiguration()).getDealsConfiguration());
    }

    public final void setChallengesConfiguration(ChallengesConfiguration challengesConfiguration) {
        this.challengesConfiguration = challengesConfiguration;
    }

    public final void setCouponsConfiguration(CouponsConfiguration couponsConfiguration) {
        this.couponsConfiguration = couponsConfiguration;
    }

    public final void setDealsConfiguration(DealsConfiguration dealsConfiguration) {
        this.dealsConfiguration = dealsConfiguration;
    }

    public final void setRebatesConfiguration(RebatesConfiguration rebatesConfiguration) {
        this.rebatesConfiguration = rebatesConfiguration;
    }

    public final void setRewardsConfiguration(RewardsConfiguration rewardsConfiguration) {
        this.rewardsConfiguration = rewardsConfiguration;
    }

    public final void setWalletConfig(WalletConfig walletConfig) {
        this.walletConfig = walletConfig;
    }
}
