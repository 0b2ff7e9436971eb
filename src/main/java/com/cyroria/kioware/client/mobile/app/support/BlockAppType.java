/*
 * Lists the choices for which activity gets blocked: the bottom one, the top one, or both. Each
 * constant carries a fixed int that is used for lookup, along with an English fallback name. The
 * names shown to users come from string resources, chosen by that int.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.content.Context;

public enum BlockAppType
{
    Bottom("Bottom Activity Only", 0), Top("Top Activity Only", 1), Bottom_Top(
            "Top and Bottom Activity", 2),
            ;

    private String name;
    private int val;

    private BlockAppType(String name, int val)
    {
        this.name = name;
        this.val = val;
    }

    public String getName(Context c)
    {
        // The int picks the localized resource, so the stored English name is returned only for a
        // value outside 0 to 2.
        if (val == 0)
        {
            return c.getString(AppResources.string.ct_blockapp_bottomonly);
        }
        else if(val == 1)
        {
            return c.getString(AppResources.string.ct_blockapp_toponly);
        }
        else if(val == 2)
        {
            return c.getString(AppResources.string.ct_blockapp_topandbottom);
        }
        return name;
    }

    public int getValue() {
        return val;
    }

    /**
     * Returns null for an id with no constant, for example fromValue(3), so callers must handle
     * that case.
     */
    public static BlockAppType fromValue(int id)
    {
        for (BlockAppType value : BlockAppType.values())
        {
            if (value.getValue() == id)
            {
                return value;
            }
        }
        return null;
    }

    public static BlockAppType getDefault()
    {
        return Bottom;
    }
}
