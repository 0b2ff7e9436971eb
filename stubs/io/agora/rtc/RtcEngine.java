// Stand-in for the Agora RTC engine: no media, but channels of the engines in this process meet, so joins, leaves and stream messages reach the other side.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final List<RtcEngine> engines = new ArrayList<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty())
            throw new IllegalArgumentException("appId is empty");
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(engines))
            engine.leaveChannel();
        engines.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> peers;
        synchronized (RtcEngine.class) {
            if (channel != null)
                return -17;   // already in a channel
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
            joinedAt = System.currentTimeMillis();
            peers = new ArrayList<>(channels.computeIfAbsent(channelName, c -> new ArrayList<>()));
            channels.get(channelName).add(this);
        }
        new Thread(() -> {
            handler.onJoinChannelSuccess(channelName, uid, 0);
            for (RtcEngine peer : peers) {
                handler.onUserJoined(peer.uid, 0);
                peer.handler.onUserJoined(uid, 0);
            }
        }).start();
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> peers;
        String left;
        synchronized (RtcEngine.class) {
            if (channel == null)
                return 0;
            left = channel;
            channels.get(left).remove(this);
            peers = new ArrayList<>(channels.get(left));
            channel = null;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = peers.size() + 1;
        for (RtcEngine peer : peers)
            peer.handler.onUserOffline(uid, 0);
        handler.onLeaveChannel(stats);
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return channel == null ? -1 : 1;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        List<RtcEngine> peers;
        synchronized (RtcEngine.class) {
            if (channel == null)
                return -1;
            peers = new ArrayList<>(channels.get(channel));
        }
        for (RtcEngine peer : peers)
            if (peer != this)
                peer.handler.onStreamMessage(uid, streamId, message);
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int setLocalRenderMode(int renderMode) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int switchCamera() { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int enableVideo() { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) { return 0; }
    public int adjustPlaybackSignalVolume(int volume) { return 0; }
    public int adjustRecordingSignalVolume(int volume) { return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setEncryptionSecret(String secret) { return 0; }
    public int setEncryptionMode(String mode) { return 0; }
}
