/*
 * Session states, each with an order number rising in steps of 100, from Unknown at 0 to Aborted
 * at 900.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public enum ClientManagedConfigSessionStatus
{
    Unknown(0),

    PreProcess(100),

    DownloadFile(200),

    ApplyPending(300),

    Applying(400),

    Cleanup(500),

    Success(600),

    Skipped(700),

    Failed(800),

    Aborted(900);


    /**
     * getOrder returns these spaced numbers, not ordinal(); Failed gives 800 here but has ordinal
     * 8.
     */
    int order;
    ClientManagedConfigSessionStatus(int order)
    {
        this.order = order;
    }

    public int getOrder()
    {
        return order;
    }
}
