/*
 * Integer codes for submitting a form by index or by reference.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class FormSubmitType {
    public static final int INDEX = 0;
    public static final int REFERENCE = 1;
}
