package com.elvevo.core;

/**
 * Since Tip and Tax settings internally are very similar this interface is used to simplify them in the library.
 */
public interface CoreSetting {
    /**
     * Gets the UID of the setting. The id is the unique identifier of the setting.
     * @return UID of the setting.
     */
    String getUid();
}
