/*
 * Groups the settings to create, delete and update on a terminal as three lists of CoreSetting.
 */
package com.elvevo.core;

import java.util.ArrayList;

public class CoreTerminalUpdate {
    /**
     * All three lists are null until set, and each getter returns the stored list itself, so
     * changes made through a getter alter this object.
     */
    private ArrayList<CoreSetting> settingCreate;
    private ArrayList<CoreSetting> settingDelete;
    private ArrayList<CoreSetting> settingUpdate;

    public ArrayList<CoreSetting> getSettingCreate() {
        return settingCreate;
    }

    public ArrayList<CoreSetting> getSettingDelete() {
        return settingDelete;
    }

    public ArrayList<CoreSetting> getSettingUpdate() {
        return settingUpdate;
    }

    public void setSettingCreate(ArrayList<CoreSetting> settingCreate) {
        this.settingCreate = settingCreate;
    }

    public void setSettingDelete(ArrayList<CoreSetting> settingDelete) {
        this.settingDelete = settingDelete;
    }

    public void setSettingUpdate(ArrayList<CoreSetting> settingUpdate) {
        this.settingUpdate = settingUpdate;
    }
}
