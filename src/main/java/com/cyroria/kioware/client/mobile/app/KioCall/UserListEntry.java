/*
 * Wire form of one user list entry, with single-letter JSON names; an entry may nest member
 * entries of the same type.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class UserListEntry
        extends JsonableObj
{
    @SerializedName("I")
    public Integer EndpointId;

    @SerializedName("N")
    public String Name;

    @SerializedName("D")
    public String DisplayName;

    @SerializedName("T")
    public int Type;

    @SerializedName("C")
    public Boolean IsOnCall;

    @SerializedName("M")
    public List<UserListEntry> GroupMembers;

    public UserListEntry()
    {
    }

}
