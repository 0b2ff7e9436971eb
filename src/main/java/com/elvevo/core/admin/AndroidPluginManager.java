/*
 * Creates and configures the device plugin for an Android terminal. initialize frees terminal
 * resources and looks up the plugin class, using IngenicoAndroid for INGENICO. It prefers a
 * constructor taking a Context and falls back to a no-argument one, then applies the caller's
 * option map through setPluginData. The plugin's init runs only when the options are valid.
 * Invalid options, an unsupported device or any exception are instead queued to the terminal as
 * device errors.
 */
package com.elvevo.core.admin;

import android.content.Context;

import com.elvevo.core.AndroidPluginConnector;
import com.elvevo.core.CoreCustomTips;
import com.elvevo.core.CoreUtil;
import com.elvevo.core.IngenicoAndroid;
import com.elvevo.core.common.contracts.PluginListener;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.DeviceConnectionType;
import com.elvevo.core.common.enums.DeviceEnum;
import com.elvevo.core.common.enums.LogLevel;

import java.lang.reflect.Constructor;
import java.util.HashMap;

class AndroidPluginManager extends PluginManagerBase {

    private static String LOG = "AndroidPluginManager";
    private AndroidTerminal terminal;

    AndroidPluginManager(AndroidTerminal terminal) {
        this.terminal = terminal;
    }

    /**
     * Reads options by fixed keys and casts values directly, so a wrong type throws and is caught
     * in initialize. emvType defaults to STANDARD and inputMethod to null, and both are applied
     * even when data is null.
     */
    private boolean setPluginData(Plugin plugin, HashMap<String, Object> data) {
        DeviceConnectionType connectionType;
        // A plugin whose exact class name matches Bluepad gets a Bluetooth connector before any
        // options are read.
        if (plugin.getClass().getName().equalsIgnoreCase("com.elvevo.core.Bluepad")) {
            plugin.setConnection(new PluginBluetoothConnector(terminal));
        }
        boolean isValid = true;
        CoreEmvType emvType = CoreEmvType.STANDARD;
        String selfCheckTime = "";
        CoreTransactionInputMethod inputMethod = null;
        if(data !=null) {
            if (data.containsKey("connectionType")) {
                connectionType = (DeviceConnectionType) data.get("connectionType");
                plugin.setConnectionType(connectionType);
            }
            if (data.containsKey("bluetoothAddress")) {
                plugin.setBluetoothDeviceAddress((String) data.get("bluetoothAddress"));
            }
            if (data.containsKey("emvType")) {
                emvType = (CoreEmvType) data.get("emvType");
            }
            if (data.containsKey("inputMethod")) {
                inputMethod = (CoreTransactionInputMethod) data.get("inputMethod");
            }
            if (data.containsKey("enableTips")) {
                plugin.setEnableTips((Boolean) data.get("enableTips"));
            }
            if (data.containsKey("tipPreDefinedAmount")) {
                plugin.setTipPreDefinedAmount((Integer) data.get("tipPreDefinedAmount"));
            }
            if (data.containsKey("customTips")){
                plugin.setCustomTips((CoreCustomTips) data.get("customTips"));
            }
            // Parsed as hhmm: the first two characters give the hour and the rest the minute.
            // "2300" gives 23 and 0 and is accepted. "2460" is rejected. "930" fails the length
            // check. "12345" gives minute 345 and is rejected. Non-digits throw, are logged and
            // mark the data invalid. Options already applied stay applied.
            if(data.containsKey("selfCheckTime")) {
                try {
                    selfCheckTime = (String) data.get("selfCheckTime");
                    if (CoreUtil.isNullOrEmpty(selfCheckTime) || selfCheckTime.length() < 4) {
                        isValid = false;
                    } else {
                        int hour = Integer.parseInt(selfCheckTime.substring(0, 2));
                        int minute = Integer.parseInt(selfCheckTime.substring(2));
                        if (hour <= 23 && hour >= 0 && minute <= 59 && minute >= 0) {
                            plugin.setSelfCheckTime(selfCheckTime);
                        } else {
                            isValid = false;
                        }
                    }
                }catch (Exception ex){
                    AdminLogger.getInstance().log("Self Check Time must be a string in 24-hour format: hhmm\ne.g. 2300 for 11:00 PM\nSelf Check Time given: "+ selfCheckTime, LogLevel.LEVEL_ERROR);
                    isValid = false;
                }
            }
        }

        plugin.setEmvType(emvType);
        plugin.setInputMethod(inputMethod);
        return isValid;
    }

    void initialize(DeviceEnum deviceEnum, HashMap<String, Object> data) {
        // Runs before the new plugin is created, so the previous device's resources are freed even
        // if this initialisation fails.
        terminal.releaseResources();
        try {
            if (pluginClasses.get(deviceEnum) != null) {

                Plugin plugin;
                Class pluginClazz = pluginClasses.get(deviceEnum);

                // INGENICO always maps to IngenicoAndroid, whatever class is registered.
                // asSubclass checks that it is a PluginListener.
                if(deviceEnum.equals(DeviceEnum.INGENICO)) {
                    pluginClazz = IngenicoAndroid.class.asSubclass(PluginListener.class);
                }

                // Any failure on the Context path, whether a missing constructor or a failed
                // instantiation, falls back to the no-argument constructor. If that is missing as
                // well, the outer catch reports INVALID_INIT_DEVICE_DATA.
                try {
                    Constructor pluginConstructor = pluginClazz.getConstructor(Context.class);
                    plugin = (Plugin) AndroidPluginConnector.getPluginInstanceWithContext(pluginConstructor, terminal.getContext());
                } catch (Exception e) {
                    AdminLogger.getInstance().log(LOG +"Context constructor doesn't exists ", LogLevel.LEVEL_INFO);
                    Constructor pluginConstructor = pluginClazz.getConstructor();
                    plugin = (Plugin) AndroidPluginConnector.getPluginInstance(pluginConstructor);
                }
                boolean isSuccess = setPluginData(plugin, data);
                if (!isSuccess){
                    this.terminal.sendToQueue(EventTypeEnum.ERROR_DEVICE, "error", CoreDeviceError.INVALID_INIT_DEVICE_DATA);
                } else {
                    // When the terminal uses its context feature, the plugin gets the two-argument
                    // init with that context.
                    if(terminal.useTerminalContextFeature()) {
                        plugin.init(terminal, terminal.getTerminalContext());
                    } else {
                        plugin.init(terminal);
                    }
                }
            }
            else {
                // The device has no registered plugin class.
                this.terminal.sendToQueue(EventTypeEnum.ERROR_DEVICE, "error", CoreDeviceError.ERROR_DEVICE_NOT_SUPPORTED);
            }

        } catch (Exception e) {
            // Any exception, including one thrown from plugin.init, is reported with the same
            // INVALID_INIT_DEVICE_DATA code as bad options.
            e.printStackTrace();
            AdminLogger.getInstance().log(LOG +" Exception occurred while initialising device "+deviceEnum.name(), LogLevel.LEVEL_ERROR);
            this.terminal.sendToQueue(EventTypeEnum.ERROR_DEVICE, "error", CoreDeviceError.INVALID_INIT_DEVICE_DATA);
        }
    }

}
