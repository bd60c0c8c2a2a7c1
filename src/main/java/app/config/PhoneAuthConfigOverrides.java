/*
 * Stores an optional phone-auth type and verification-code length and builds a
 * PhoneAuthConfiguration, taking each null value from a default instance.
 */
package app.config;

import com.caltano.platform.framework.config.PhoneAuthConfiguration;
import com.caltano.platform.framework.config.PhoneAuthType;

public final class PhoneAuthConfigOverrides {
    
    private PhoneAuthType phoneAuthType;
    
    /**
     * No range check here; 6 passes through as 6, and null restores the default length.
     */
    private Integer verificationCodeLength;
    
    public final PhoneAuthConfiguration build() {
        // Type comes first, then length, in the constructor's argument order.
        return new PhoneAuthConfiguration(this.phoneAuthType != null ? this.phoneAuthType : (new PhoneAuthConfiguration()).getPhoneAuthType(), this.verificationCodeLength != null ? this.verificationCodeLength : (new PhoneAuthConfiguration()).getVerificationCodeLength());
    }

    public final void setPhoneAuthType(PhoneAuthType phoneAuthType) {
        this.phoneAuthType = phoneAuthType;
    }

    public final void setVerificationCodeLength(Integer verificationCodeLength) {
        this.verificationCodeLength = verificationCodeLength;
    }
}
