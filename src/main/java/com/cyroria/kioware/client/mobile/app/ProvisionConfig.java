/*
 * Mutable provisioning data: local settings, Wi-Fi network configs, the current step (starting at
 * -1) and whether to continue after a failed step (true by default).
 */
package com.cyroria.kioware.client.mobile.app;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;

import java.util.ArrayList;
import java.util.List;

class ProvisionConfig {
    /**
     * WEPKeys starts as an empty list, so keys can be added without a null check.
     */
    static class WifiConfig {
        public String SSID = null;
        public String PSK = null;
        public List<String> WEPKeys = new ArrayList<String>();
    }
    static class ServerConfig {
        public String sitename = null;
        public String kioskname = null;
        public String unitname = null;
    }
    /**
     * Boxed Integer fields starting at null let an unset stream be told apart from a volume of 0.
     */
    static class VolumeConfig {
        public Integer music = null;
        public Integer alarm = null;
        public Integer dtmf = null;
        public Integer notification = null;
        public Integer ring = null;
        public Integer system = null;
        public Integer voice_call = null;
    }

    public KWCLocalSettings localSettings = null;
    public int currentProvisionStep = -1;
    public boolean continueOnFailure = true;
    public List<WifiConfig> wifiConfigs = new ArrayList<WifiConfig>();
}
