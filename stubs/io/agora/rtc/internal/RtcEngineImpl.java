// Stand-in for the Agora SDK's native-library loader: the stand-in engine has no native parts.
package io.agora.rtc.internal;

public class RtcEngineImpl {
    public static boolean initializeNativeLibs() {
        return true;
    }
}
