/*
 * Callback pair for a connection attempt: one call when it starts and one carrying its outcome.
 */
package com.tellalix.cardeasemobile;

interface ConnectionCallback
{
    public void onConnecting();

    public void onComplete(boolean success);
}
