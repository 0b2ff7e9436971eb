/*
 * Reason codes for termination, all in the 4000 range; 4004 is not used. Unknown is 4000. Each
 * other code names a condition about the company, the user, credentials, registration timeout,
 * client support, call ping timeout or a forced login.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class TerminateReason {

    public static final int Unknown = 4000;
    public static final int CompanyNotActive = 4001;
    public static final int CompanyEndpointLimit = 4002;
    public static final int UserEndpointLimit = 4003;
    public static final int NoCredentials = 4005;
    public static final int InvalidCredentials = 4006;
    public static final int CompanyExpired = 4007;
    public static final int UserNotActive = 4008;
    public static final int RegisterTimeout = 4009;
    public static final int UnsupportedClient = 4010;
    public static final int CallPingTimeout = 4011;
    public static final int CompanyStatusChanged = 4012;
    public static final int CompanyDeleted = 4013;
    public static final int UserDeleted = 4014;
    public static final int UserStatusChanged = 4015;
    public static final int UserForcedLogin = 4016;
}
