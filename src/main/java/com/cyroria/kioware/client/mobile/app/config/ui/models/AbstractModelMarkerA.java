package com.cyroria.kioware.client.mobile.app.config.ui.models;

// Empty placeholder type.
public abstract class AbstractModelMarkerA
{
}
