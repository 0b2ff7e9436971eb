/*
 * Call control interface: readiness and active-call queries, the current user list, placing calls
 * to a user, kiosk or group with a timeout in seconds, availability checks for each target kind,
 * toggling the self view, and leaving.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

public interface IKioCallFunctions
{
    boolean IsReady();
    boolean IsCallActive();
    UserList GetCurrentUserList();
    boolean CallUser(String userName, int timeoutS);
    boolean CallKiosk(String kioId, int timeoutS);
    boolean CallGroup(String groupName, boolean bAcceptCalls, int timeoutS);

    void EnableSelfView(boolean bEnable);

    boolean IsUserAvailable(String userName);
    boolean IsKioskAvailable(String kioId);
    boolean IsGroupAvailable(String groupName);

    void Leave();
}
