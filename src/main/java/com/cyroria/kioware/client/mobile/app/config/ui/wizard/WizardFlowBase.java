/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

public abstract class WizardFlowBase {
}
