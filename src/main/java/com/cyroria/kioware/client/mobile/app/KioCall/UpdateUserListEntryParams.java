/*
 * Parameters that carry one user list entry, in field U, to update.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.google.gson.annotations.SerializedName;

class UpdateUserListEntryParams
        extends MessageParameters
{
    @SerializedName("U")
    public UserListEntry UserListEntry;
}
