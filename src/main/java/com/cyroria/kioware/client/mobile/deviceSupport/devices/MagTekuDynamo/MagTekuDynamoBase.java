/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.MagTekuDynamo;

public abstract class MagTekuDynamoBase
{
}
