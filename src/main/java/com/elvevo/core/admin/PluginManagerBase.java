package com.elvevo.core.admin;

import com.elvevo.core.IngenicoAndroid;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.DeviceEnum;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device plugins the terminal knows, by device, and the mode they run in.
 */
abstract class PluginManagerBase {

    protected final Map<DeviceEnum, Class> pluginClasses = new EnumMap<>(DeviceEnum.class);
    protected CoreMode mode = CoreMode.LIVE;

    PluginManagerBase() {
        pluginClasses.put(DeviceEnum.INGENICO, IngenicoAndroid.class);
    }

    LinkedHashMap<String, String> getPaymentDevices() {
        LinkedHashMap<String, String> devices = new LinkedHashMap<>();
        for (Map.Entry<DeviceEnum, Class> entry : pluginClasses.entrySet()) {
            devices.put(entry.getKey().name(), entry.getValue().getSimpleName());
        }
        return devices;
    }

    void setMode(CoreMode mode) {
        this.mode = mode;
    }
}
