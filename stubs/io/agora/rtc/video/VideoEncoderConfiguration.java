// Stand-in for the Agora SDK's video encoder settings.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public enum FRAME_RATE { FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30 }
    public enum ORIENTATION_MODE { ORIENTATION_MODE_ADAPTIVE }

    public int width = 640;
    public int height = 360;
    public FRAME_RATE frameRate = FRAME_RATE.FRAME_RATE_FPS_15;
    public int bitrate = 0;
    public ORIENTATION_MODE orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;

    public VideoEncoderConfiguration() {
    }

    public VideoEncoderConfiguration(int width, int height, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
