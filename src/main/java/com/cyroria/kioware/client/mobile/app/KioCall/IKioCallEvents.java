/*
 * Callback interface for call lifecycle events: readiness changes, call start and end with an int
 * of reasons, a user joining, and user-list updates, both whole and single-entry.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

public interface IKioCallEvents
{
    void OnKioCallReady(boolean isReady);
    void OnKioCallStarted();
    void OnKioCallEnded(int reasons);
    void OnKioCallUserJoined(int uid);
    void OnKioCallUpdateUserList(UserList userList);
    void OnKioCallUpdateUserListEntry(UserList.UserListEntry entry);
}
