package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * The device's fingerprint reader, as the settings screen asks about it.
 */
public class FingerprintHelper {

    private final FingerprintManager mFingerprintManager;

    private FingerprintHelper(Context context) {
        this.mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static FingerprintHelper from(Context context) {
        return new FingerprintHelper(context);
    }

    /** True when the device has a fingerprint reader (the system gives no service without one). */
    public boolean isHardwareDetected() {
        return this.mFingerprintManager != null && this.mFingerprintManager.isHardwareDetected();
    }
}
