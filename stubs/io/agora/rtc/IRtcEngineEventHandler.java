// Stand-in for the Agora RTC SDK's event handler (the SDK and its native media engine are not to be had).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
    }

    public void onError(int err) { }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) { }
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) { }
    public void onRemoteVideoStats(RemoteVideoStats stats) { }
    public void onStreamMessage(int uid, int streamId, byte[] data) { }
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onVideoSizeChanged(int uid, int width, int height, int elapsed) { }
}
