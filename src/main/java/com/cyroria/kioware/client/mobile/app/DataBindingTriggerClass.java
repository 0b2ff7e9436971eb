/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app;

public class DataBindingTriggerClass {
}
