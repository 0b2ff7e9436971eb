/*
 * Declares the binding type for the USB device dialog layout: it exposes the devices spinner and
 * the noDevices text view, holds the UsbDeviceInfo variable, and offers static inflate and bind
 * factories that resolve the usb_device_dialog layout and cast the result to this type. The
 * overloads without a component pass null to the deprecated ones that take one.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo;

public abstract class UsbDeviceDialogBinding extends ViewDataBinding {

    public final Spinner devices;
    public final TextView noDevices;

    protected UsbDeviceDialogBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Spinner devices, TextView noDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devices = devices;
        this.noDevices = noDevices;
    }

    /**
     * Set by the subclass's setDevice and returned by getDevice; null until a device is set.
     */
    protected UsbDeviceInfo mDevice;

    public abstract void setDevice(UsbDeviceInfo device);

    public UsbDeviceInfo getDevice() {
        return mDevice;
    }

    public static UsbDeviceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static UsbDeviceDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static UsbDeviceDialogBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent view and without attaching the result.
        return (UsbDeviceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.usb_device_dialog, null, false, component);
    }

    @Deprecated
    public static UsbDeviceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (UsbDeviceDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.usb_device_dialog, root, attachToRoot, component);
    }

    public static UsbDeviceDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static UsbDeviceDialogBinding bind(View view, Object component) {
        // Binds an already-inflated view, passing the usb_device_dialog layout id to the base
        // class.
        return (UsbDeviceDialogBinding) bind(component, view, R.layout.usb_device_dialog);
    }
}
