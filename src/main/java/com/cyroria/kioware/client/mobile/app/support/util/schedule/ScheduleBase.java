/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app.support.util.schedule;

public abstract class ScheduleBase
{
}
