/*
 * Client-side user list, grouped into users, kiosks and groups and built from the server's user
 * list response. The nested types mirror the wire types without the single-letter serialized
 * names, so this list's JSON uses the plain field names. The conversions copy each entry deeply,
 * including nested group members.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import java.util.ArrayList;
import java.util.List;

public class UserList
        extends JsonableObj
{
    /**
     * Name and type of an endpoint; base of UserListEntry.
     */
    public static class UserName
            extends JsonableObj
    {
        public String Name;
        public int Type;
    }

    /**
     * Arguments for a call button: the target's name and type, whether to start a conference call,
     * and a timeout.
     */
    public static class KioCallButtonArgs
            extends JsonableObj
    {
        public String Name;
        public int Type;
        public boolean IsConferenceCall;
        public int Timeout;
    }

    public static class UserListEntry
            extends UserName
    {

        public Integer EndpointId;
        public String DisplayName;
        public Boolean IsOnCall;
        public List<UserListEntry> GroupMembers;

        /**
         * Copies the scalar fields and converts group members recursively, so nesting of any depth
         * is copied; a null member list stays null.
         */
        public static UserListEntry fromUserListEntry(final com.cyroria.kioware.client.mobile.app.KioCall.UserListEntry rhs)
        {
            final UserListEntry entry = new UserListEntry();

            entry.EndpointId = rhs.EndpointId;
            entry.Name = rhs.Name;
            entry.DisplayName = rhs.DisplayName;
            entry.Type = rhs.Type;
            entry.IsOnCall = rhs.IsOnCall;

            if (rhs.GroupMembers != null) {

                // Sized to the source list so it does not need to grow.
                entry.GroupMembers = new ArrayList<UserListEntry>(rhs.GroupMembers.size());

                for (int i = 0; i < rhs.GroupMembers.size(); i++) {

                    entry.GroupMembers.add(fromUserListEntry(rhs.GroupMembers.get(i)));
                }
            }

            return entry;
        }
    }

    public List<UserListEntry> Users;
    public List<UserListEntry> Kiosks;
    public List<UserListEntry> Groups;

    /**
     * The lists start empty, not null.
     */
    public UserList()
    {
        Users = new ArrayList<UserListEntry>();
        Kiosks = new ArrayList<UserListEntry>();
        Groups = new ArrayList<UserListEntry>();
    }

    public static UserList fromUserListResponseParams(final UserListResponseParams rhs)
    {
        final UserList list = new UserList();

        // A null source list leaves the constructor's empty list in place, so the result never has
        // null lists.
        if (rhs.Users != null) {

            list.Users = new ArrayList<UserListEntry>(rhs.Users.size());

            for (int i = 0; i < rhs.Users.size(); i++) {

                list.Users.add(UserListEntry.fromUserListEntry(rhs.Users.get(i)));
            }
        }

        if (rhs.Kiosks != null) {

            list.Kiosks = new ArrayList<UserListEntry>(rhs.Kiosks.size());

            for (int i = 0; i < rhs.Kiosks.size(); i++) {

                list.Kiosks.add(UserListEntry.fromUserListEntry(rhs.Kiosks.get(i)));
            }
        }

        if (rhs.Groups != null) {

            list.Groups = new ArrayList<UserListEntry>(rhs.Groups.size());

            for (int i = 0; i < rhs.Groups.size(); i++) {

                list.Groups.add(UserListEntry.fromUserListEntry(rhs.Groups.get(i)));
            }
        }

        return list;
    }
}
