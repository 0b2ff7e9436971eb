/*
 * Permission bits for a user, combined into a long and tested with HasUserFlagSet. Each named flag
 * is a single bit. ModifyUsers is bit 8 and DeleteUsers bit 9; likewise ModifyGroups is bit 13 and
 * DeleteGroups bit 14.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

final class UserFlags {

    /**
     * Every bit except bit 0, which is Active, is set.
     */
    public static final long MASTEROFTHEUNIVERSE = ~1L;
    public static final long None = 0;
    public static final long Active = 1 << 0;
    public static final long GetUserCalls = 1 << 1;
    public static final long GetKioskCalls = 1 << 2;
    public static final long GetGroupCalls = 1 << 3;
    public static final long CallUsers = 1 << 4;
    public static final long CallKiosks = 1 << 5;
    public static final long CallGroups = 1 << 6;
    public static final long CreateUsers = 1 << 7;
    public static final long DeleteUsers = 1 << 9;
    public static final long ModifyUsers = 1 << 8;
    public static final long WebAdmin = 1 << 10;
    public static final long ViewCompanyInfo = 1 << 11;
    public static final long CreateGroups = 1 << 12;
    public static final long DeleteGroups = 1 << 14;
    public static final long ModifyGroups = 1 << 13;
    public static final long ModifyCompany = 1 << 15;

    public static boolean HasUserFlagSet(final long userFlags, final long userFlag, final boolean requireAny)
    {
        // With requireAny, any shared bit passes; otherwise every bit of userFlag must be set.
        // Example: flags 0b0011 tested against mask 0b0110 pass with requireAny and fail without
        // it.
        return requireAny ? (userFlags & userFlag) != 0 : (userFlags & userFlag) == userFlag;
    }

    public static boolean HasUserFlagSet(final long userFlags, final long userFlag)
    {
        // Defaults to requiring every bit of the mask.
        return HasUserFlagSet(userFlags, userFlag, false);
    }
}
