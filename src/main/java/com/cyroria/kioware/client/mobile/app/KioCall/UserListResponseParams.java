/*
 * Server response to the user list request, holding users, kiosks and groups under U, K and G. The
 * constructor starts all three lists empty. UserList.fromUserListResponseParams converts it to the
 * client form.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class UserListResponseParams
        extends MessageParameters
{
    @SerializedName("U")
    public List<UserListEntry> Users;

    @SerializedName("K")
    public List<UserListEntry> Kiosks;

    @SerializedName("G")
    public List<UserListEntry> Groups;

    public UserListResponseParams()
    {
        Users = new ArrayList<UserListEntry>();
        Kiosks = new ArrayList<UserListEntry>();
        Groups = new ArrayList<UserListEntry>();
    }
}
