/*
 * Empty abstract base type that declares no members or shared behavior.
 */
package com.cyroria.kioware.client.mobile.addins;

public abstract class AddinBase {
}
