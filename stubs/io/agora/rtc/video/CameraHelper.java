// Stand-in for the Agora SDK's camera list: reads the device's cameras through android.hardware.Camera.
package io.agora.rtc.video;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper {

    public static class Capability {
        public int id;
        public int facing;
    }

    @SuppressWarnings("deprecation")
    public static List<Capability> getCameraCapability() {
        List<Capability> list = new ArrayList<>();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            Capability c = new Capability();
            c.id = i;
            c.facing = info.facing;
            list.add(c);
        }
        return list;
    }
}
