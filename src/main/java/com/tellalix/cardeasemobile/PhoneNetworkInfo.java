package com.tellalix.cardeasemobile;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's subscriber identity, sent with TMS requests when the app may read it.
 */
class PhoneNetworkInfo {

    /** The IMSI, or null without a SIM or without permission to read it. */
    static String getImsi(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony != null ? telephony.getSubscriberId() : null;
        } catch (SecurityException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
