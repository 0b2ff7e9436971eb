/*
 * Declares an empty class with no fields, methods or state.
 */
package com.cyroria.kioware.client.mobile.app;

@SuppressWarnings("unused")
public class DataBindingInfo
{
}
