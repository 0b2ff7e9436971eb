/*
 * Maps an index to a chip type code: 1 gives iUC285, and any other index gives NONE, which is -1.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class GoChipType {
    public static final int iUC285 = 1;
    public static final int NONE = -1;

    public static int getConnectionType(int index) {
        switch (index) {
            case iUC285:
                return iUC285;
        }

        return NONE;
    }
}
