/*
 * Runs video calls for the app. It connects to a call server over a WebSocket, registers the
 * device as an endpoint and creates an RtcEngine with the key the server returns. It then joins
 * engine channels for incoming and outgoing calls and draws the remote participants and the local
 * preview in an overlay window. Socket callbacks, engine callbacks and the public API all move
 * their work onto the main looper, either with runOnHandlerAndWait (run and block) or with
 * postToHandler (queued, tagged with mHandlerToken). That keeps the shared fields, such as
 * mChannelId, mCurrentCallUsers, mLastUserList and the views, on one thread. Any failure to
 * connect or register goes through cleanupAndStartRetry, which tears everything down and
 * reconnects after a delay that doubles from 2 s up to a cap of 20 s.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.neovisionaries.ws.client.PayloadGenerator;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.BrowserMain;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.Utils.Size;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.CommunicationProvider;
import com.cyroria.kioware.client.mobile.app.config.ui.models.CameraSelection;
import com.cyroria.kioware.client.mobile.app.config.ui.models.VideoCallControls;
import com.cyroria.kioware.client.mobile.app.config.ui.models.VideoProfile;
import com.cyroria.kioware.client.mobile.app.utils.LooperThread;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.video.CameraHelper;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements IKioCallFunctions. CallUser, CallKiosk and CallGroup start calls, the Is*Available
 * methods query the cached user list, and Leave hangs up. A call is in progress from the moment a
 * channel id is stored until a termination clears it.
 */
public class KioCallSupport implements IKioCallFunctions {
    /**
     * Everything here that depends on the display, the cameras or the engine has to be ready
     * before init() runs. That is why init() is posted rather than called: it runs on the main
     * looper after construction has finished.
     */
    public KioCallSupport(BrowserMain context, KWCSettings settings) {
        // The static counter is shared by every instance. The native engine libraries are loaded
        // only when the count goes from 0 to 1, and finalize() calls RtcEngine.destroy when it
        // drops back to 0. The lock makes the count change and the load happen as one step.
        synchronized (InstanceCounter) {
            if (InstanceCounter.incrementAndGet() == 1) {
                RtcEngineImpl.initializeNativeLibs();
            }
        }

        this.mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Holds the incoming-video scaling mode from the settings. mUpdateView and the scaling
        // button treat 1 and 2 as the two modes, and the button toggles between them.
        this.mScaling = settings.getKioCallIncomingVideoScaling();

        this.mSettings = settings;

        // When this is false, init() returns without connecting, the retry paths return early, and
        // no wake lock or screen-off receiver is created.
        this.mEnabled = settings.getCommunicationProvider() == CommunicationProvider.KIOCALL;

        this.mContext = context;
        // The local preview entry uses uid 0. It is kept apart from mCurrentCallUsers, which holds
        // only remote uids reported by the engine.
        this.mLocalPreviewInfo = new AgoraUserData(context, 0);
        this.mMainHandler = new Handler(Looper.getMainLooper());
        // A daemon worker looper is started here. cleanup() clears callbacks on its handler, and
        // finalize() quits its looper and joins the thread.
        this.mWorkerThread = new LooperThread();
        this.mWorkerThread.setDaemon(true);
        this.mWorkerThread.start();

        // The rotation and the camera facing data are read once here. getCurrentCameraInfo and
        // sendChannelOrientationMessage depend on them, and updateUI refreshes the rotation later.
        updateScreenRotation();
        loadCameraInfo();

        // The wake lock exists only when calls are enabled and the keep-session-alive setting is
        // on. Every use elsewhere checks mWakeLock for null for this reason.
        if (!this.mEnabled || !settings.getKioCallKeepSessionAlive()) {
            mWakeLock = null;
        } else {
            //noinspection deprecation
            mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(
                            PowerManager.FULL_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            ,
                            "KioWareClientMobile:UserPresenceDeviceBase");
            // Reference counting is off, so repeated acquire calls from onUserJoined and from the
            // screen-off receiver are all undone by a single release.
            mWakeLock.setReferenceCounted(false);

            // When the screen turns off during an active call, this receiver acquires the wake
            // lock again, which wakes the device. finalize() unregisters it inside a catch,
            // because the receiver is registered only on this branch.
            context.registerReceiver(onDisplayOffReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * Token for all work queued through postToHandler. cleanup() removes everything tagged with it
     * in one call.
     */
    private final Object mHandlerToken = new Object();
    /**
     * Separate token for the scheduled reconnect. cleanupAndStartRetry uses it to check for a
     * pending retry, and cleanup() removes it.
     */
    private final Object mRetryToken = new Object();
    /**
     * Remote participants keyed by engine uid. Engine callbacks add, update and remove entries;
     * mUpdateView and removeStaleRemoteViews read the map to decide which tiles exist.
     */
    private final HashMap<Integer, AgoraUserData> mCurrentCallUsers = new HashMap<>();
    private boolean mAudioMute = false;
    private boolean mHidePreview = false;
    private boolean mIsFrontCam = true;
    /**
     * True when the call window covers the whole display. While true, drag and pinch gestures are
     * ignored. scaleKioCallWindow sets it back to true whenever the scale reaches 1.
     */
    private boolean mIsFullscreen = true;
    /**
     * Display rotation in degrees (0, 90, 180 or 270). It is subtracted from the camera sensor
     * orientation to decide whether video width and height are swapped.
     */
    private int mScreenRotation = 0;
    private final BrowserMain mContext;
    private EndpointInfo mEndpointInfo;
    private final AgoraUserData mLocalPreviewInfo;
    private RtcEngine mRtcEngine;
    private final Handler mMainHandler;
    private final LooperThread mWorkerThread;
    private final PowerManager.WakeLock mWakeLock;
    private WebSocket mWebSocket;
    private ProgressDialog mBusyIndicator;
    /**
     * True from the start of init() until the socket reports connected or failed. onDisconnected
     * does not schedule a retry while a new connection is still in progress.
     */
    private boolean mConnecting = false;
    /**
     * Delay in ms of the last scheduled reconnect. It is the base for the next back-off step and
     * is reset to 0 once the endpoint is registered.
     */
    private int mRetryInterval;
    private boolean mEnabled;

    /**
     * Compares the channel id in the server's periodic in-call ping with the local mChannelId.
     * Each kind of mismatch first goes through registerBadInCallPing, which decides whether this
     * ping acts or is ignored. A matching state clears the mismatch timer.
     */
    private void BinaryInCallPing(final InCallPingBinaryMessage ping) {
        if (ping == null) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                // The server reports a call but the client has none. The client tells the server
                // to terminate that channel with reason 0x10; there is no local call to end.
                if (mChannelId == null && ping.getChannelId() != null) {
                    if (registerBadInCallPing()) {
                        return;
                    }

                    Utils.LogWarn("KioCall: Server says in-call; client says not in-call.");
                    final Message msg = new Message(4);
                    msg.JsonData = new CallTerminatedParams(ping.getChannelId(), 0x10).ToJson();
                    SendMessageAsync(msg);
                }
                else if (mChannelId != null && ping.getChannelId() == null) {
                    // The client is in a call the server no longer reports, so only the local call
                    // is ended, with reason 0x10.
                    if (registerBadInCallPing()) {
                        return;
                    }

                    Utils.LogWarn("KioCall: Server says not in-call; client says in-call.");
                    terminateCurrentCall(0x10);
                }
                else if (mChannelId != null &&
                        ping.getChannelId() != null &&
                        mChannelId.longValue() != ping.getChannelId().longValue()) {
                    // Both sides report a call but with different ids. The server's channel is
                    // terminated and the local call is ended, both with reason 0x10.
                    if (registerBadInCallPing()) {
                        return;
                    }

                    Utils.LogWarn("KioCall: Server says in-call different call than client says it is in.");
                    final Message msg = new Message(4);
                    msg.JsonData = new CallTerminatedParams(ping.getChannelId(), 0x10).ToJson();
                    SendMessageAsync(msg);
                    terminateCurrentCall(0x10);
                }
                else {
                    // Any agreeing ping, including one where both sides report no call, resets the
                    // timer, so the next mismatch starts a new window.
                    mBadInCallPingMillis = 0;
                }
            }
        });
    }

    /**
     * Type t is 0 for a user, 1 for a kiosk and 2 for a group, as passed by CallUser, CallKiosk
     * and CallGroup. A true result means only that the outgoing-call request was queued; whether
     * the call succeeds arrives later in onOutgoingCallResp. The work runs on the main looper
     * while the caller waits.
     */
    private boolean CallEndpoint(final String n, final int t, final boolean isConference, final int ringSecs) {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (IsCallActive()) {
                    // Can't call while active or trying out.
                    rv.set(false);
                    return;
                }

                else if (!isSocketReady()) {
                    rv.set(false);
                    return;
                }

                final EndpointName ep = new EndpointName();
                ep.Name = n;
                ep.Type = t;
                final OutgoingCallParams p = new OutgoingCallParams();
                // For a group, the name is looked up exactly (case-sensitive) in the last user
                // list. If no group matches, an empty entry with no members is used, and the
                // request goes out with an empty endpoint list.
                if (t == 2) {
                    UserList.UserListEntry thisGroup = new UserList.UserListEntry();
                    if (mLastUserList.Groups != null) {
                        for (final UserList.UserListEntry ulEntry : mLastUserList.Groups) {
                            if (ep.Name.equals(ulEntry.Name)) {
                                thisGroup = ulEntry;
                                break;
                            }
                        }
                    }

                    if (thisGroup.GroupMembers != null) {
                        for (final UserList.UserListEntry ulEntry : thisGroup.GroupMembers) {
                            // Members already on a call are left out. isGroupMemberOnCall reports
                            // true for a member missing from the Users list, so such members are
                            // left out as well.
                            if (!isGroupMemberOnCall(ulEntry)) {
                                final EndpointName ep2 = new EndpointName();
                                ep2.Name = ulEntry.Name;
                                ep2.Type = ulEntry.Type;
                                p.EndpointNames.add(ep2);
                            }
                        }
                    }
                } else {
                    p.EndpointNames.add(ep);
                }
                p.IsConferenceCall = isConference;
                // A ring timeout below 1 second falls back to 35 s. For example, 0 or -3 gives 35,
                // and 20 stays 20.
                p.RingTimeoutSeconds = (ringSecs < 1)
                        ? 35
                        : ringSecs;
                // Command 3 is the outgoing-call request. The server's answer comes back through
                // ProcessResponse to onOutgoingCallResp.
                final Message msg = new Message(3);
                msg.JsonData = p.ToJson();
                SendMessageAsync(msg);
                rv.set(true);
            }
        });

        return rv.get();
    }

    /**
     * Elapsed-realtime time in ms of the first mismatching in-call ping in the current window, or
     * 0 when there is none. setChannelId and any agreeing ping reset it.
     */
    private long mBadInCallPingMillis = 0L;

    /**
     * A true result tells BinaryInCallPing to ignore the ping. The first mismatch only records the
     * time and returns true. Mismatches within 15 s of it return false and act. Once more than 15
     * s have passed, it returns true again until something resets the timer. Example: mismatches
     * at t=0 s, 5 s and 20 s are ignored, acted on and ignored.
     */
    private boolean registerBadInCallPing() {
        if (mBadInCallPingMillis == 0) {
            mBadInCallPingMillis = SystemClock.elapsedRealtime();
            return true;
        } else if (SystemClock.elapsedRealtime() - mBadInCallPingMillis > 15000) {
            return true;
        } else {
            return false;
        }
    }

    private static final AtomicInteger InstanceCounter = new AtomicInteger(0);
    /**
     * Lower and upper bounds in ms for the reconnect delay computed in cleanupAndStartRetry.
     */
    private static final int MINRETRYINTERVAL = 2000;
    private static final int MAXRETRYINTERVAL = 20000;
    private final KWCSettings mSettings;
    /**
     * Newest ping send time and pong receive time, both decoded from the 8-byte elapsed-realtime
     * payload. The frame callbacks update them only forward.
     */
    private long mLastPing = 0L;
    private long mLastPong = 0L;
    private UserList mLastUserList = new UserList();
    /**
     * Non-null while this client is in a call channel. Set only through setChannelId, which also
     * starts or stops the 5 s in-call ping loop.
     */
    private Long mChannelId;
    private CameraInfo mFrontCamInfo = null;
    private CameraInfo mRearCamInfo = null;
    /**
     * Engine data stream used for orientation messages. It is created on joining a channel and
     * cleared on leaving. SendChannelMessageAsync drops messages while it is null.
     */
    private Integer mDataStreamId = null;
    private LinearLayout mMainView;
    /**
     * Screen-off broadcasts arrive on the receiver thread. The check is posted to the main looper
     * because IsCallActive and the wake lock fields are used there.
     */
    private final BroadcastReceiver onDisplayOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    if (mSettings.getKioCallKeepSessionAlive() && mWakeLock != null)
                        if (IsCallActive()) {
                            mWakeLock.acquire();
                        }
                }
            });
        }
    };
    /**
     * Sends the current channel id to the server every 5 s while a call is active. The next run is
     * scheduled in finally, so a send that throws does not stop the loop. When mChannelId is null,
     * the early return skips scheduling, which ends the loop. setChannelId removes any pending run
     * before starting a new one.
     */
    private final Runnable mRunInCallPing = new Runnable() {
        @Override
        public void run() {
            if (mChannelId == null) {
                return;
            }
            try {
                InCallPingBinaryMessage msg = new InCallPingBinaryMessage(mChannelId);
                SendMessageAsync(msg);
            } finally {
                mMainHandler.postDelayed(mRunInCallPing, 5000);
            }
        }
    };
    /**
     * The ping payload is the 8-byte big-endian encoding of elapsedRealtime from
     * Utils.longToBytes. onFrameSent and onPongFrame decode it back and reject payloads of any
     * other length.
     */
    private final PayloadGenerator mPingPayloadGen = new PayloadGenerator() {
        @Override
        public byte[] generate() {
            return Utils.longToBytes(SystemClock.elapsedRealtime());
        }
    };
    private RelativeLayout mKioCallWindow;
    /**
     * While the call window is visible, it marks the user as present every 500 ms and reposts
     * itself. It stops on its own once the window is gone or hidden, and dismissWindow also
     * cancels it.
     */
    final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            if (mKioCallWindow != null && mKioCallWindow.getVisibility() == View.VISIBLE) {
                //noinspection deprecation
                mContext.setUserPresent(true);
            }
            else {
                return;
            }
            postToHandler(this, 500);
        }
    };
    /**
     * Offset between the view's position and the finger's raw position at ACTION_DOWN. Each move
     * adds it back, so the window keeps the same grab point while dragged.
     */
    float dX;
    float dY;
    /**
     * Drag-to-move for the windowed call view. Every event also goes to the scale detector, so a
     * pinch resizes the window. Returning true for down and move keeps the move stream coming; in
     * fullscreen, all touches are passed on.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (mIsFullscreen) {
                return false;
            }
            mScaleDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // For example, a view at x=200 touched at raw x=260 gives dX = -60. A move to
                    // raw x=300 then places the view at 240.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    view.animate()
                            .x(event.getRawX() + dX)
                            .y(event.getRawY() + dY)
                            .setDuration(0)
                            .start();
                    break;
                }
                default: {
                    // Other actions, such as up or cancel, are not consumed. The scale detector
                    // has still seen them above.
                    return false;
                }
            }
            return true;
        }
    };


    /**
     * Window size as a fraction of the display, from 0.10 to 1.0. It is written by
     * scaleKioCallWindow and multiplied by pinch gestures.
     */
    private float mScaleFactor = 1.f;
    /**
     * Lays out every remote participant as equal tiles in a grid, then places the local preview.
     * It runs on the main looper, usually debounced through updateViewAsync, and does nothing
     * while there is no window or the window is invisible.
     */
    private final Runnable mUpdateView = new Runnable() {
        @Override
        public void run() {
            if (mKioCallWindow == null) {
                return;
            } else if (mKioCallWindow.getVisibility() == View.INVISIBLE) {
                return;
            }

            // Stale views are removed first, so the loop below only handles participants still in
            // mCurrentCallUsers.
            removeStaleRemoteViews();
            final RelativeLayout mainLayout = mMainView.findViewById(R.id.kc_main_view);
            int windowwidth = mainLayout.getWidth();
            int windowheight = mainLayout.getHeight();
            final List<AgoraUserData> vList =
                    new ArrayList<>(mCurrentCallUsers.values());

            int viewCountInCall = vList.size();
            // The tiles share one aspect ratio: the average over participants whose video size is
            // known. If none is known, 4:3 is used. For example, 16:9 and 4:3 average to about
            // 1.556.
            int aspectCount = 0;
            double videoAspectRatio = 0;
            for (int i = 0; i < viewCountInCall; i++) {
                AgoraUserData ad = vList.get(i);
                if (ad.videoSize.getAspectRatio() != 0) {
                    videoAspectRatio += ad.videoSize.getAspectRatio();
                    aspectCount++;
                }
            }

            if (aspectCount != 0) {
                videoAspectRatio /= aspectCount;
            }

            if (videoAspectRatio == 0) {
                videoAspectRatio = (((double) (4)) / 3.0d);
            }

            if (viewCountInCall > 0) {
                // Tiles are separated by 10 px when there are two or more participants. A single
                // tile uses no gap and later fills the whole layout.
                int totalgap = (viewCountInCall < 2) ? 0 : 10;
                int gap = totalgap;

                // Largest tile with the average aspect ratio that fits into the window.
                int sizex;
                int sizey;
                // The first guess for tile height is the square root of the window area divided by
                // the tile count, with width = height × ratio. It shrinks by 1 px until one tile
                // fits. Example: a 1000×600 window, 2 users and a 4:3 ratio give sqrt(300000) ≈
                // 547.7, so 730×547 fits at once.
                double vbetween =
                        ((double) (windowwidth * windowheight)) / ((double) (viewCountInCall));
                vbetween = Math.sqrt(vbetween);

                while (true) {
                    sizey = (int) Math.floor(vbetween);
                    sizex = (int) Math.floor(vbetween * videoAspectRatio);
                    if ((sizex <= windowwidth) && (sizey <= windowheight)) {
                        break;
                    }

                    vbetween -= 1;
                }

                // Shrink the tiles until all rows fit into the window height.
                int vgridx;
                int vgridy;
                int colgap;
                int linefull;
                // Simulates placing the tiles left to right, wrapping to a new row when one would
                // pass the window width. colgap keeps the width left over at the last wrap. If the
                // rows plus gaps are taller than the window, the width drops by 1 px and the
                // height is recomputed from the ratio.
                while (true) {
                    int rowstep = sizey + gap;
                    vgridx = gap;
                    vgridy = rowstep;
                    colgap = -1;
                    int col = 0;
                    do {
                        col++;
                        int colstep = sizex + gap;
                        vgridx += colstep;

                        // Continuing the example, 730×547 tiles wrap after the first one and need
                        // two rows of 557 px. That is too tall, so the width shrinks to 485×363,
                        // where 10 + 2 × (485 + 10) = 1000 puts both tiles in one row with 207 px
                        // of height to spare.
                        if (vgridx > windowwidth) {
                            vgridy += rowstep;
                            colgap = windowwidth - (vgridx - colstep);
                            vgridx = colstep + gap;
                        }
                    } while (col != viewCountInCall);

                    linefull = windowheight - (gap + vgridy + gap);
                    if (linefull >= 0) {
                        break;
                    }

                    sizex--;
                    sizey = (int) Math.floor(sizex / videoAspectRatio);
                }

                // Horizontal slack is the leftover width at the last wrap, or the space after the
                // final tile if no wrap happened. It is halved along with the vertical slack so
                // the grid is centred. In the example this gives 0 and 103.
                int colgapleft = (colgap != -1)
                        ? colgap
                        : (windowwidth - vgridx);

                colgapleft /= 2;
                linefull /= 2;

                int rowstart;
                // Mode 2 spends the slack on larger tiles instead of centring them, and starts
                // every row at the left edge. The extra width is added a second time when the
                // tiles stacked in one column would still be shorter than the window.
                if (mScaling == 2) {
                    sizex += colgapleft;

                    if ((viewCountInCall * sizey) < windowheight) {
                        sizex += colgapleft;
                    }

                    sizey += linefull;

                    colgapleft = 0;
                    linefull = 0;
                    rowstart = 0;
                } else {
                    // In other modes every row after a wrap starts at the centring offset.
                    rowstart = colgapleft;
                }

                vgridx = colgapleft;
                vgridy = linefull;

                for (int i = 0; i < viewCountInCall; i++) {
                    AgoraUserData ad = vList.get(i);

                    RelativeLayout.LayoutParams rlp;
                    // A single participant fills the whole layout, so the computed tile size is
                    // used only for the placeholder padding.
                    if (viewCountInCall < 2) {
                        rlp =
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT
                                );
                    } else {
                        rlp =
                                new RelativeLayout.LayoutParams(sizex, sizey);
                        rlp.leftMargin = vgridx + gap;
                        rlp.topMargin = vgridy + gap;
                    }

                    // A view is added the first time it appears and only has its layout parameters
                    // replaced afterwards, so existing views are not recreated on each pass.
                    int vCID = mainLayout.indexOfChild(ad.getView());
                    if (vCID < 0) {
                        mainLayout.addView(ad.getView(), rlp);
                    } else {
                        ad.getView().setLayoutParams(rlp);
                    }

                    // Without a video surface (muted, or no video yet), the placeholder is padded
                    // by 10% of the tile on each side, minus 2 px. A 485×363 tile gets 22 px left
                    // and right and 16 px top and bottom.
                    if (ad.getSurfaceView() == null) {
                        int v = (int) Math.floor(((double) sizex) * 0.2d / 2d) - 2;
                        int v2 = (int) Math.floor(((double) sizey) * 0.2d / 2d) - 2;
                        ad.setNoVideoPadding(v2, v, v2, v);
                    }

                    VideoCanvas rVideoCanvas = null;
                    // The scaling mode picks the engine render mode for each remote tile. Mode 1
                    // renders with 2, otherwise 1. The surface is bound to its uid again on every
                    // pass.
                    if (mScaling == 1) {
                        rVideoCanvas = new VideoCanvas(ad.getSurfaceView(), 2, ad.uid);
                        mRtcEngine.setRemoteRenderMode(ad.uid, 2);
                    } else {
                        rVideoCanvas = new VideoCanvas(ad.getSurfaceView(), 1, ad.uid);
                        mRtcEngine.setRemoteRenderMode(ad.uid, 1);
                    }
                    mRtcEngine.setupRemoteVideo(rVideoCanvas);

                    // The cursor moves past this tile. When the next tile would overflow the
                    // width, it wraps to rowstart one row lower. In the example, the second tile
                    // goes at left margin 505 and top margin 113.
                    vgridx += gap + sizex;

                    if ((vgridx + sizex) > windowwidth) {
                        vgridx = rowstart;
                        vgridy += sizey + gap;
                    }
                }
            }

            // The preview can only be placed once its view exists and the first local frame has
            // given its size in onFirstLocalVideoFrame.
            if (mLocalPreviewInfo.getView() == null ||
                    mLocalPreviewInfo.videoSize == null) {
                return;
            }

            RelativeLayout.LayoutParams rlp;
            // With remote participants, the preview is a small box in the bottom-right corner.
            // Alone in the call, it fills the layout and is centred.
            if (viewCountInCall > 0) {
                int previewUnits = mSettings.getKioCallPreviewSizeUnits();
                // Only the listed TypedValue units are accepted for the configured preview size.
                // Any other value is treated as dp.
                switch (previewUnits) {
                    case TypedValue.COMPLEX_UNIT_PX:
                    case TypedValue.COMPLEX_UNIT_DIP:
                    case TypedValue.COMPLEX_UNIT_SP:
                    case TypedValue.COMPLEX_UNIT_PT:
                    case TypedValue.COMPLEX_UNIT_IN:
                    case TypedValue.COMPLEX_UNIT_MM:
                        break;
                    default:
                        previewUnits = TypedValue.COMPLEX_UNIT_DIP;
                        break;
                }
                Size localVideoDrawSize = new Size(
                        (int) TypedValue.applyDimension(previewUnits, mSettings.getKioCallPreviewWidth(), mContext.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(previewUnits, mSettings.getKioCallPreviewHeight(), mContext.getResources().getDisplayMetrics()));

                // Subtracting the display rotation from the camera sensor orientation gives 0 or
                // 180 when the frame is already upright and 90 or 270 when it is turned. For
                // example, a 270° sensor on an unrotated display turns a 640×480 frame into
                // 480×640.
                int rotation = getCurrentCameraInfo().cameraInfo.orientation - mScreenRotation;
                rotation = Math.abs(rotation);
                Size videoSize;
                switch (rotation) {
                    default:
                        videoSize = new Size(mLocalPreviewInfo.videoSize.getHeight(), mLocalPreviewInfo.videoSize.getWidth());
                        break;
                    case 0:
                    case 180:
                        videoSize = new Size(mLocalPreviewInfo.videoSize.getWidth(), mLocalPreviewInfo.videoSize.getHeight());
                }

                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.f, mContext.getResources().getDisplayMetrics());
                // The configured box and the oriented video size are passed to
                // Utils.ProportionalSize, and its result becomes the preview size.
                Size scaledVideoSize = Utils.ProportionalSize(localVideoDrawSize, new Size(videoSize.getWidth(), videoSize.getHeight()), true);
                localVideoDrawSize = scaledVideoSize;

                // In windowed mode the preview shrinks with the window. At scale 0.30, a 160×120
                // preview becomes 48×36.
                if (!mIsFullscreen) {
                    localVideoDrawSize = new Size(
                            Math.round(scaledVideoSize.getWidth() * mScaleFactor),
                            Math.round(scaledVideoSize.getHeight() * mScaleFactor));
                }
                rlp =
                        new RelativeLayout.LayoutParams(localVideoDrawSize.getWidth(), localVideoDrawSize.getHeight());
                // Both margins are taken from the far edges, so the preview sits 4 dp from the
                // right and bottom edges of the layout.
                rlp.leftMargin = windowwidth - localVideoDrawSize.getWidth() - margin;
                rlp.topMargin = windowheight - localVideoDrawSize.getHeight() - margin;
            } else {
                rlp =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT
                        );
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            int lvCID = mainLayout.indexOfChild(mLocalPreviewInfo.getView());
            if (lvCID < 0) {
                mainLayout.addView(mLocalPreviewInfo.getView(), rlp);
            } else {
                mLocalPreviewInfo.getView().setLayoutParams(rlp);
            }

            // Moved to the front so remote tiles added later in this pass do not cover the
            // preview.
            mainLayout.bringChildToFront(mLocalPreviewInfo.getView());
            mRtcEngine.setLocalRenderMode(LOCALRENDERMODE);
        }
    };

    /**
     * Removes from the main layout every child that is not a current participant's view. The local
     * preview is kept only once its video size is known; otherwise it is removed and mUpdateView
     * adds it back when it can be placed.
     */
    private void removeStaleRemoteViews() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout mainLayout = mMainView.findViewById(R.id.kc_main_view);
                int childCount = mainLayout.getChildCount();
                // The loop walks backwards so that removing a child at index i does not shift the
                // children still to be visited.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = mainLayout.getChildAt(i);
                    if (childView == mLocalPreviewInfo.getView() &&
                            mLocalPreviewInfo.videoSize != null) {
                        continue;
                    }
                    boolean remove = true;
                    for (AgoraUserData adUData : mCurrentCallUsers.values()) {
                        if (adUData == null) continue;
                        if (adUData.getView() == null) continue;
                        if (childView == adUData.getView()) {
                            remove = false;
                            break;
                        }
                    }
                    if (remove) {
                        mainLayout.removeViewAt(i);
                    }
                }
            }
        });
    }



    /**
     * These callbacks arrive on the socket library's threads. Each one hands its work to the main
     * looper, either waiting for it or posting it, before touching shared state.
     */
    private final WebSocketEventHandlerBase mWebSocketEvents = new WebSocketEventHandlerBase() {

        // Armed for 20 s when the socket connects. If no endpoint-registered request has cancelled
        // it by then, the connection is torn down and a retry is scheduled. When fired off the
        // main looper, it re-runs itself there.
        private final Runnable onERTimeout = new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() != mMainHandler.getLooper()) {
                    runOnHandlerAndWait(this);
                    return;
                }

                mMainHandler.removeCallbacks(getEndpointRegisteredTimeoutRunnable());
                cleanupAndStartRetry();
            }
        };

        @Override
        Runnable getEndpointRegisteredTimeoutRunnable() {
            return onERTimeout;
        }

        @Override
        public void onBinaryMessage(WebSocket websocket,
                                    final byte[] binary) {

            super.onBinaryMessage(websocket, binary);

            // Binary frames are decoded and handled on the main looper. A frame that fails to
            // decode is dropped.
            postToHandler(new Runnable() {
                @Override
                public void run() {


                    BinaryMessageBase msg;
                    try {
                        msg = BinaryMessageBase.FromBinary(binary);
                    } catch (Throwable t

                            ) {
                        return;
                    }
                    ProcessMessage(msg);

                }
            });

        }

        @Override
        public void onConnectError(WebSocket websocket,
                                   WebSocketException exception) {
            super.onConnectError(websocket, exception);

            // The socket is not kept after a failed connect. Clearing mConnecting and retrying
            // starts the back-off cycle again while calls are still enabled.
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    mConnecting = false;

                    if (mEnabled) {
                        cleanupAndStartRetry();
                    }
                }
            });
        }

        @Override
        public void onConnected(final WebSocket websocket,
                                Map<String, List<String>> headers) {
            super.onConnected(websocket, headers);
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    mConnecting = false;

                    // Calls were disabled while the connection was being made, so the new socket
                    // is closed instead of stored.
                    if (!mEnabled) {
                        websocket.disconnect();
                        return;
                    }

                    if (websocket == null) {
                        cleanupAndStartRetry();
                        return;
                    }

                    // Storing the socket is not enough to make it ready: isSocketReady also needs
                    // the engine, which onEndpointRegistered creates.
                    mWebSocket = websocket;

                    // Any earlier timeout is removed before a new one is armed, so only one is
                    // ever pending.
                    mMainHandler.removeCallbacks(getEndpointRegisteredTimeoutRunnable());
                    postToHandler(
                            getEndpointRegisteredTimeoutRunnable(), 20000);
                }
            });
        }

        @Override
        public void onDisconnected(final WebSocket websocket,
                                   final WebSocketFrame serverCloseFrame, final WebSocketFrame clientCloseFrame,
                                   final boolean closedByServer) {
            super.onDisconnected(websocket,
                    serverCloseFrame, clientCloseFrame, closedByServer);

            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    if (closedByServer && serverCloseFrame != null) {
                        serverCloseFrame.getCloseCode();
                    } else if (clientCloseFrame != null) {
                        clientCloseFrame.getCloseCode();
                    }

                    // After a disconnect, the cached user list is reset and readiness is reported
                    // again. A retry follows unless init() has already started a new connection.
                    mLastUserList = new UserList();
                    onKioCallReady();
                    if (mEnabled && !mConnecting) {
                        cleanupAndStartRetry();
                    }
                }
            });
        }

        @Override
        public void onFrameSent(WebSocket websocket, final WebSocketFrame frame) {
            super.onFrameSent(websocket, frame);
            if (frame == null) {
                return;
            }
            // Records when each ping was sent. The timestamp is posted to the main looper, and
            // values older than the stored one are ignored, so posts handled out of order cannot
            // move it backwards.
            if (frame.isPingFrame()) {
                final byte[] data = frame.getPayload();
                if (data == null || data.length != 8) {
                    return;
                }
                final long timestamp = Utils.bytesToLong(data);
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (timestamp < mLastPing) {
                            return;
                        }
                        mLastPing = timestamp;
                    }
                });
            }
        }

        @Override
        public void onPongFrame(WebSocket websocket, final WebSocketFrame frame) {
            super.onPongFrame(websocket, frame);
            if (frame == null) {
                return;
            }
            // Same rule as for sent pings: only 8-byte payloads count, and the stored pong time
            // only increases.
            if (frame.isPongFrame()) {
                final byte[] data = frame.getPayload();
                if (data == null || data.length != 8) {
                    return;
                }
                final long timestamp = Utils.bytesToLong(data);
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (timestamp < mLastPong) {
                            return;
                        }
                        mLastPong = timestamp;
                    }
                });
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, final String text) {
            super.onTextMessage(websocket, text);

            // Text frames are parsed as a JSON Message on the main looper. Parse failures are
            // dropped without a reply.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    Message msg;
                    try {
                        msg = JsonableObj.FromJson(text, Message.class);
                    } catch (Throwable t) {
                        return;
                    }
                    ProcessMessage(msg);
                }
            });
        }
    };
    /**
     * Ends the call with reason 0x400. It is posted 10 s after the last remote participant leaves
     * and cancelled when someone joins, when the join succeeds or when the channel is left.
     */
    private final Runnable mAllAloneRunnable = new Runnable() {
        @Override
        public void run() {
            terminateCurrentCall(0x400);
        }
    };
    /**
     * Engine callbacks come on engine threads. Each one that changes state waits for its work to
     * run on the main looper.
     */
    private final IRtcEngineEventHandler mRtcEvents = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
        }

        @Override
        public void onFirstLocalVideoFrame(final int width, final int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);

            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    // The first local frame gives the preview size that mUpdateView needs. It is
                    // also the first point at which peers can be told whether to swap this
                    // client's width and height.
                    mLocalPreviewInfo.videoSize = new Size(width, height);
                    sendChannelOrientationMessage();
                    updateViewAsync();
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid,
                                            final int width,
                                            final int height,
                                            final int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    // A pending "all alone" timer from an earlier channel must not end the call
                    // that was just joined.
                    mMainHandler.removeCallbacks(mAllAloneRunnable);
                    // The data stream carries orientation messages. An id of zero or less is
                    // treated as a failure: it is cleared and the call is ended with reason 2048.
                    mDataStreamId = mRtcEngine.createDataStream(true, true);
                    if (mDataStreamId <= 0) {
                        mDataStreamId = null;
                        terminateCurrentCall(2048);
                    }
                }
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            // Leaving the channel tears down the call window, separately from the state cleared
            // below.
            showViewAsync(false);

            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    mDataStreamId = null;
                    mMainHandler.removeCallbacks(mAllAloneRunnable);
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            // Stopped because the remote user muted the video.
            if (state == 0 && reason == 5) {
                // On mute, the participant's surface is dropped so mUpdateView shows a padded
                // placeholder. A participant not yet known is added in the muted state.
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        AgoraUserData ad;
                        if (mCurrentCallUsers.containsKey(uid)) {
                            ad = mCurrentCallUsers.get(uid);
                            ad.setSurfaceView(null);
                        } else {
                            ad = new AgoraUserData(mContext, uid);
                            mCurrentCallUsers.put(uid, ad);
                        }
                        ad.muted = true;

                        updateViewAsync();
                    }
                });
            }

            // Decoding again because the remote user unmuted the video.
            if (state == 2 && reason == 6) {
                // When video resumes and the size is already known, layout goes through
                // onVideoSizeChanged, which also applies any swap flag. The block below also
                // matches this state and creates the new surface.
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        AgoraUserData ad;
                        if (mCurrentCallUsers.containsKey(uid)) {
                            ad = mCurrentCallUsers.get(uid);
                            if (ad.videoSize.getAspectRatio() != 0) {
                                onVideoSizeChanged(uid,
                                        ad.videoSize.getWidth(),
                                        ad.videoSize.getHeight(),
                                        0);
                                return;
                            }
                        } else {
                            ad = new AgoraUserData(mContext, uid);
                            mCurrentCallUsers.put(uid, ad);
                        }
                        updateViewAsync();
                    }
                });
            }

            // Starting or decoding.
            if (state == 1 || state == 2) {
                // Each start or decode event creates a new renderer surface for the participant,
                // clears the muted flag and stores the entry, adding it if it is new. The z-order
                // flags keep remote video beneath the preview, which uses the media overlay layer.
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        AgoraUserData ad;
                        if (mCurrentCallUsers.containsKey(uid)) {
                            ad = mCurrentCallUsers.get(uid);
                        } else {
                            ad = new AgoraUserData(mContext, uid);
                        }
                        ad.muted = false;

                        ad.setSurfaceView(RtcEngine.CreateRendererView(mContext));
                        ad.getSurfaceView().setZOrderOnTop(false);
                        ad.getSurfaceView().setZOrderMediaOverlay(false);
                        mCurrentCallUsers.put(uid, ad);
                        updateViewAsync();
                    }
                });
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
        }

        // Peers send their swap flag over the data stream. Only RemoteVideoInfo messages are
        // handled; the message is decoded on the engine thread and applied on the main looper.
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);

            final BinaryMessageBase msg = BinaryMessageBase.FromBinary(data);
            switch (msg.getCommand()) {
                case BinaryMessageCommand.RemoteVideoInfo:
                    break;
                default:
                    return;
            }
            final RemoteVideoInfoBinaryMessage rviMsg = (RemoteVideoInfoBinaryMessage) msg;
            final Runnable update = new Runnable() {
                @Override
                public void run() {
                    if (!mCurrentCallUsers.containsKey(uid)) {

                        return;
                    }
                    AgoraUserData ad = mCurrentCallUsers.get(uid);

                    // When the flag has not changed, nothing is done. Without this check every
                    // repeated message would flip the stored size again.
                    if (ad.swapWidthAndHeight == rviMsg.getSwapWidthAndHeight()) {
                        return;
                    }
                    ad.swapWidthAndHeight = rviMsg.getSwapWidthAndHeight();

                    if (ad.videoSize == null) {
                        return;
                    }

                    // A known size is flipped to match the new flag. For example, 640×480 stored
                    // with the flag off becomes 480×640 when the flag turns on.
                    if (ad.videoSize.getAspectRatio() != 0) {
                        ad.videoSize = new Size(
                                ad.videoSize.getHeight(),
                                ad.videoSize.getWidth());

                        updateViewAsync();
                    }
                }
            };
            runOnHandlerAndWait(update);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // The check for a first participant comes after the add, so a uid that is already
            // present does not add a second entry. The first remote participant opens the window,
            // closes the connecting dialog, reports the call as started and acquires the wake
            // lock; later ones only trigger a relayout.
            super.onUserJoined(uid, elapsed);
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    mMainHandler.removeCallbacks(mAllAloneRunnable);

                    if (!mCurrentCallUsers.containsKey(uid)) {
                        mCurrentCallUsers.put(uid, new AgoraUserData(mContext, uid));
                    }

                    if (mCurrentCallUsers.size() == 1) {
                        showViewAsync(true);
                        hideBusyIndicator();
                        mContext.KioCallEventsHelper.OnKioCallStarted();
                        if (mSettings.getKioCallKeepSessionAlive() && mWakeLock != null)
                            mWakeLock.acquire();
                    } else {
                        updateViewAsync();
                    }
                    mContext.KioCallEventsHelper.OnKioCallUserJoined(uid);
                    // Sent on every join so that each new participant learns this client's swap
                    // flag.
                    sendChannelOrientationMessage();
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentCallUsers.containsKey(uid)) {
                        mCurrentCallUsers.remove(uid);
                    }

                    updateViewAsync();
                    // When the channel empties, the call is not ended at once: mAllAloneRunnable
                    // gets 10 s for someone to rejoin.
                    if (mCurrentCallUsers.size() == 0) {
                        postToHandler(mAllAloneRunnable, 10000);
                    }
                }
            });
        }

        @Override
        public void onVideoSizeChanged(final int uid, final int width, final int height, int elapsed) {
            super.onVideoSizeChanged(uid, width, height, elapsed);
            runOnHandlerAndWait(new Runnable() {
                @Override
                public void run() {
                    AgoraUserData ad;
                    if (mCurrentCallUsers.containsKey(uid)) {
                        ad = mCurrentCallUsers.get(uid);
                    } else {
                        ad = new AgoraUserData(mContext, uid);
                    }
                    // The reported size is stored swapped when the peer's last orientation message
                    // asked for it. For example, 640×480 with the flag set is stored as 480×640.
                    ad.videoSize = ((!ad.swapWidthAndHeight))
                            ? new Size(width, height)
                            : new Size(height, width);
                    updateViewAsync();
                }
            });
        }
    };

    /**
     * Engine render mode applied to the local preview each time it is set up or laid out.
     */
    private static final int LOCALRENDERMODE = 2;
    private static final int REMOTERENDERMODE = 2;
    private final ButtonClicks mButtonClicks = new ButtonClicks();
    private ScaleGestureDetector mScaleDetector;
    private int mScaling;

    /**
     * When the window changes to a different one, the old window is cleared first, so it does not
     * stay visible and keep the screen-on flag.
     */
    private void setCurrentKioCallWindow(final RelativeLayout kiocallWindow) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (mKioCallWindow != null) {
                    if (kiocallWindow != mKioCallWindow) {
                        clearCurrentKioCallWindow();
                    }
                }
                mKioCallWindow = kiocallWindow;
            }
        });
    }

    /**
     * Restores the normal screen: the keep-screen-on flag is cleared, the main view is shown again
     * and the old call window is emptied and hidden. Safe to call when there is no window.
     */
    private void clearCurrentKioCallWindow() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (mKioCallWindow != null) {
                    mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    dismissWindow();
                    mKioCallWindow.removeAllViews();
                    mKioCallWindow.setVisibility(View.INVISIBLE);
                }
                mKioCallWindow = null;
            }
        });

    }

    /**
     * Stops the presence keep-alive and shows the main browser view again. It does not touch the
     * call window itself.
     */
    private void dismissWindow() {
        mMainHandler.removeCallbacks(keepAlive);
        View view = mContext.findViewById(R.id.view_main);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Command 7 tells the server whether this endpoint may receive calls. It is sent at
     * registration with the current user presence, and at session start and end.
     */
    private void setEndpointVisible(final boolean visible) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {

                final Message msg = new Message(7);
                msg.JsonData = new SetEndpointVisibleParams(visible).ToJson();
                SendMessageAsync(msg);
            }

        });

    }

    /**
     * Shows or hides the call UI in two posted steps. The first inflates or drops mMainView, and
     * does nothing if that already matches the request. The second then builds or tears down the
     * window depending on mMainView at the moment it runs, so the latest request wins.
     */
    private void showViewAsync(boolean enable) {
        final Runnable step2 = new Runnable() {
            @Override
            public void run() {
                if (mMainView != null) {
                    // The preview gets a fresh renderer surface each time the window opens. The
                    // media-overlay z-order keeps it above the remote surfaces, which turn that
                    // flag off.
                    mLocalPreviewInfo.setSurfaceView(RtcEngine.CreateRendererView(mContext));
                    mLocalPreviewInfo.getSurfaceView().setZOrderOnTop(false);
                    mLocalPreviewInfo.getSurfaceView().setZOrderMediaOverlay(true);

                    mHidePreview = !mSettings.getKioCallShowPreview();
                    if (mHidePreview) {
                        mLocalPreviewInfo.getView().setVisibility(View.GONE);
                    } else {
                        mLocalPreviewInfo.getView().setVisibility(View.VISIBLE);
                    }


                    final VideoCanvas videoCanvas =
                            new VideoCanvas(mLocalPreviewInfo.getSurfaceView());
                    mRtcEngine.setLocalRenderMode(LOCALRENDERMODE);

                    mRtcEngine.setupLocalVideo(videoCanvas);


                    // The engine camera is switched when the current camera does not match the
                    // configured default. switchCamera only toggles, so mIsFrontCam is flipped
                    // with it.
                    if (mSettings.getKioCallDefaultCamera() != (mIsFrontCam ? CameraSelection.KIOCALL_FRONT : CameraSelection.KIOCALL_REAR)) {
                        mRtcEngine.switchCamera();
                        mIsFrontCam = !mIsFrontCam;
                    }
                    mRtcEngine.enableLocalVideo(true);
                    mAudioMute = false;
                    mRtcEngine.muteLocalAudioStream(mAudioMute);
                    mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                    // The configured volume is clamped to 0–255 and mapped linearly to 0–400 for
                    // both playback and recording. For example, 255 gives 400, 128 gives 201, and
                    // 300 is clamped to 255, giving 400.
                    int vol = (int) Math.round((400.0d * ((double) Math.max(0, Math.min(255, mSettings.getKioCallDefaultVolume()))))
                            / 255.d);
                    mRtcEngine.adjustPlaybackSignalVolume(vol);
                    mRtcEngine.adjustRecordingSignalVolume(vol);

                    LinearLayout controlBar = mMainView.findViewById(R.id.kc_button_view_wrap);
                    // The controls setting is a bitmask. A value of 0 hides the whole bar;
                    // otherwise each button shows only when its bit is set.
                    if (mSettings.getKioCallControls() == 0) {
                        controlBar.setVisibility(View.GONE);
                    } else {
                        controlBar.setVisibility(View.VISIBLE);
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_mute_mic);
                        btn.setOnClickListener(mButtonClicks.onMuteMicClick);
                        if (mAudioMute) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_mic_off));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_mic_on));
                        }
                        if ((mSettings.getKioCallControls() & VideoCallControls.MUTE_MIC) == 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_hide_prev);
                        btn.setOnClickListener(mButtonClicks.onHidePrevClick);
                        if (mHidePreview) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_off));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_on));
                        }
                        if ((mSettings.getKioCallControls() & VideoCallControls.TOGGLE_PREVIEW) == 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_switch_cam);
                        btn.setOnClickListener(mButtonClicks.onSwitchCameraClick);
                        if (mIsFrontCam) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_switchcamera_front));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_switchcamera_back));
                        }
                        // The camera switch button is also hidden when the device has fewer than
                        // two cameras.
                        if ((mSettings.getKioCallControls() & VideoCallControls.SWITCH_CAMERA) == 0 ||
                                Camera.getNumberOfCameras() < 2) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_fit_vs_fill);
                        btn.setOnClickListener(mButtonClicks.onIncomingVideoScalingClick);
                        if (mScaling == 1) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fillscreen_on));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fillscreen_off));
                        }
                        if ((mSettings.getKioCallControls() & VideoCallControls.TOGGLE_SCALING_BUTTON) == 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_min_window);
                        btn.setOnClickListener(mButtonClicks.onFullscreenClick);
                        if (mIsFullscreen) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fullscreen));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_smallscreen));
                        }
                        if ((mSettings.getKioCallControls() & VideoCallControls.FULL_SCREEN_BUTTON) == 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    {
                        ImageButton btn = controlBar.findViewById(R.id.kc_btn_hang_up);
                        btn.setOnClickListener(mButtonClicks.onHangUpClick);
                        btn.setImageDrawable(getVectorDrawable(R.drawable.kc_disconnect));
                        if ((mSettings.getKioCallControls() & VideoCallControls.HANG_UP) == 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }

                    // At this point scaleKioCallWindow acts on the previously set window, if any.
                    // It resets the stored scale to 1 before the new view is added and
                    // setCurrentKioCallWindow records the new window.
                    RelativeLayout rl = mContext.findViewById(R.id.kiocall_window);
                    scaleKioCallWindow(1f);
                    rl.addView(mMainView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    rl.setVisibility(View.VISIBLE);
                    rl.setOnTouchListener(mOnTouchListener);
                    setCurrentKioCallWindow(rl);
                    // Presence keep-alive only runs when the keep-session-alive setting is on. It
                    // stops by itself once the window is hidden.
                    if (mSettings.getKioCallKeepSessionAlive())
                        postToHandler(keepAlive, 500);
                    updateViewAsync();
                } else {
                    // Teardown path: with mMainView gone, the window is cleared and keep-alive is
                    // cancelled.
                    if (mKioCallWindow != null) {
                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        clearCurrentKioCallWindow();

                    }
                    mMainHandler.removeCallbacks(keepAlive);
                }
            }
        };

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Repeated requests for the current state are ignored, so showing twice does not
                // inflate a second layout.
                if ((mMainView != null) == enable) {
                    return;
                }
                if (enable) {
                    mMainView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.kiocalllayout, null);
                } else {
                    mMainView = null;
                }
                postToHandler(step2);
            }
        });
    }

    /**
     * Each change of channel resets the mismatch timer and restarts the 5 s in-call ping loop. A
     * null id stops the loop.
     */
    private void setChannelId(final Long newId) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mChannelId = newId;
                mBadInCallPingMillis = 0L;
                mMainHandler.removeCallbacks(mRunInCallPing);
                if (mChannelId != null) {
                    mMainHandler.postDelayed(mRunInCallPing, 5000);
                }
            }
        });

    }

    /**
     * There are three paths. With no channel, only the window is closed. With no socket, the
     * engine leaves the channel at once. Otherwise the server is told first, and the engine leaves
     * 2.5 s later. The busy dialog is closed in every case.
     */
    private void terminateCurrentCall(final int reason) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                hideBusyIndicator();
                if (mChannelId == null) {
                    clearCurrentKioCallWindow();
                    return;
                }
                if (mWebSocket == null) {
                    if (mRtcEngine != null) {
                        mRtcEngine.leaveChannel();
                    }
                    setChannelId(null);
                    return;
                }
                // Reason 4000 is sent to the server as 512; every other reason is sent unchanged.
                final int r = (reason == 4000)
                        ? 512
                        : reason;
                final Message msg = new Message(4);
                msg.JsonData = new CallTerminatedParams(mChannelId, r).ToJson();
                SendMessageAsync(msg);

                // The delayed leave rechecks mChannelId, because onCallTerminated may already have
                // left the channel when the server confirmed the termination.
                postToHandler(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mChannelId != null) {
                                    // The engine may have been destroyed by a cleanup in the meantime.
                                    if (mRtcEngine != null) {
                                        mRtcEngine.leaveChannel();
                                    }
                                    setChannelId(null);
                                }
                            }
                        },
                        2500
                );
            }
        });
    }

    /**
     * Maps a VideoProfile constant to an encoder configuration with the width, height, frame rate
     * and bitrate in kbps given by the constant's name, all with adaptive orientation. An unknown
     * profile gets the default constructor's configuration.
     */
    private VideoEncoderConfiguration getVideoEncoderConfiguration(int profile) {
        switch (profile) {
            case VideoProfile.W160_H120_F15_K65:
                return new VideoEncoderConfiguration(160, 120, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 65, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W120_H120_F15_K50:
                return new VideoEncoderConfiguration(120, 120, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 50, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W320_H180_F15_K140:
                return new VideoEncoderConfiguration(320, 180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 140, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W180_H180_F15_K100:
                return new VideoEncoderConfiguration(180, 180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 100, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W240_H180_F15_K120:
                return new VideoEncoderConfiguration(240, 180, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 120, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W320_H240_F15_K200:
                return new VideoEncoderConfiguration(320, 240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 200, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W240_H240_F15_K140:
                return new VideoEncoderConfiguration(240, 240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 140, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W424_H240_F15_K220:
                return new VideoEncoderConfiguration(424, 240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 220, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H360_F15_K400:
                return new VideoEncoderConfiguration(640, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 400, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W360_H360_F15_K260:
                return new VideoEncoderConfiguration(360, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 260, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H360_F30_K600:
                return new VideoEncoderConfiguration(640, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 600, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W360_H360_F30_K400:
                return new VideoEncoderConfiguration(360, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 400, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W480_H360_F15_K320:
                return new VideoEncoderConfiguration(480, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 320, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W480_H360_F30_K490:
                return new VideoEncoderConfiguration(480, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 490, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H360_F15_K800:
                return new VideoEncoderConfiguration(640, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 800, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H360_F24_K800:
                return new VideoEncoderConfiguration(640, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 800, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H480_F15_K500:
                return new VideoEncoderConfiguration(640, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 500, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W480_H480_F15_K400:
                return new VideoEncoderConfiguration(480, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 400, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H480_F30_K750:
                return new VideoEncoderConfiguration(640, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 750, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W480_H480_F30_K600:
                return new VideoEncoderConfiguration(480, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 600, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W848_H480_F15_K610:
                return new VideoEncoderConfiguration(848, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 610, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W848_H480_F30_K930:
                return new VideoEncoderConfiguration(848, 480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 930, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W1280_H720_F15_K1130:
                return new VideoEncoderConfiguration(1280, 720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 1130, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W1280_H720_F30_K1710:
                return new VideoEncoderConfiguration(1280, 720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 1710, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W960_H720_F15_K910:
                return new VideoEncoderConfiguration(960, 720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 910, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W960_H720_F30_K1380:
                return new VideoEncoderConfiguration(960, 720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 1380, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            case VideoProfile.W640_H360_F24_K1000:
                return new VideoEncoderConfiguration(640, 360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 1000, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);

            default: {
                return new VideoEncoderConfiguration();
            }
        }
    }


    /**
     * Replies to the server's incoming-call request with the channel id and the accept flag. When
     * accepting, the connecting dialog also makes IsCallActive report true until the dialog
     * closes.
     */
    private void handleIncomingCallMsg(final Message msg0, final boolean accept) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                final IncomingCallParams p = msg0.getJsonDataObject(IncomingCallParams.class);
                final IncomingCallResponseParams r = new IncomingCallResponseParams();
                r.ChannelId = p.ChannelId;
                r.Accept = accept;
                final Message msg = msg0.CreateResponse();
                msg.JsonData = r.ToJson();
                SendMessageAsync(msg);
                if (accept) {
                    showBusyIndicator(R.string.connectingcalldotdotdot);
                }
            }
        });
    }

    /**
     * Starts one connection attempt. The socket gets a 20 s connect timeout, this class's
     * listener, the app's User-Agent, the timestamp ping payload and a 60 s ping interval, and
     * connects asynchronously. Any exception while building it leads to a retry.
     */
    private void init() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    mConnecting = true;
                    if (!mEnabled) {
                        mConnecting = false;
                        return;
                    }

                    final String serverUrl = mSettings.getKioCallServerUrl();
                    final WebSocket websocket = new WebSocketFactory().createSocket(serverUrl, 20000);
                    websocket.addListener(mWebSocketEvents);
                    websocket.addHeader("User-Agent", Utils.buildKioWareUserAgent());
                    websocket.setPingPayloadGenerator(mPingPayloadGen);
                    websocket.setPingInterval(60000L);
                    websocket.connectAsynchronously();
                } catch (Throwable t) {
                    Utils.LogErr(t);
                    mConnecting = false;
                    cleanupAndStartRetry();
                }
            }
        });
    }

    /**
     * A member not found in Users counts as on a call. When several entries share the name, the
     * last one wins.
     */
    private boolean isGroupMemberOnCall(final UserList.UserListEntry member) {
        boolean onCall = true;
        for (final UserList.UserListEntry u : mLastUserList.Users) {
            if (member.Name.equals(u.Name)) {
                onCall = u.IsOnCall;
            }
        }
        return onCall;
    }

    /**
     * Ready means enabled, with a socket that is open, and with an engine created from the
     * registration. Before registration, or after cleanup, this is false.
     */
    private boolean isSocketReady() {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                rv.set(mEnabled && mWebSocket != null && mWebSocket.isOpen() && mRtcEngine != null);
            }
        });

        return rv.get();
    }

    /**
     * Applies the configured encoder profile and the encryption mode (1 for aes-128-xts, 2 for
     * aes-256-xts, anything else clears both), then joins the channel named by the decimal channel
     * id. The engine's result is returned, and callers treat 0 as success.
     */
    private int joinChannel(final long channelId, final int encryptionMode, final String encryptionKey, final int uid) {
        final AtomicInteger rv = new AtomicInteger(0);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.setVideoEncoderConfiguration(
                        getVideoEncoderConfiguration(mSettings.getKioCallVideoProfile()));
                switch (encryptionMode) {
                    case 1:
                        mRtcEngine.setEncryptionSecret(encryptionKey);
                        mRtcEngine.setEncryptionMode("aes-128-xts");
                        break;
                    case 2:
                        mRtcEngine.setEncryptionSecret(encryptionKey);
                        mRtcEngine.setEncryptionMode("aes-256-xts");
                        break;
                    default:
                        mRtcEngine.setEncryptionSecret("");
                        mRtcEngine.setEncryptionMode("");
                        break;
                }
                rv.set(mRtcEngine.joinChannel(null, Long.toString(channelId), null, uid));
            }
        });

        return rv.get();
    }

    /**
     * Reports readiness to the app's event helper. It is called after registration, disconnect and
     * cleanup, so listeners see both up and down changes.
     */
    private void onKioCallReady() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mContext.KioCallEventsHelper.OnKioCallReady(isSocketReady());
            }
        });
    }

    /**
     * Direction 1 marks a server request and 2 a response. Any other direction, and any exception
     * thrown while handling a message, is swallowed, so a bad message is dropped.
     */
    private void ProcessMessage(final Message msg) {
        if (msg == null) {
            return;
        }
        try {
            switch (msg.Direction) {
                case 1:
                    ProcessRequest(msg);
                    break;
                case 2:
                    ProcessResponse(msg);
                    break;
                default:
                    throw new RuntimeException("Not Implemented");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests handled: 2 for an incoming call, 4 for a terminated call, 9 for endpoint
     * registration. Other commands are ignored.
     */
    private void ProcessRequest(final Message msg) {
        if (msg == null) {
            return;
        }
        try {
            if (msg.Direction != 1) {
                return;
            }
            switch (msg.Command) {
                case 2:
                    onIncomingCallReq(msg);
                    break;
                case 4:
                    onCallTerminated(msg);
                    break;
                case 9:
                    onEndpointRegistered(msg);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Responses handled: 2 for incoming call, 3 for outgoing call, 4 for termination, 5 for the
     * user list and 8 for one updated user-list entry.
     */
    private void ProcessResponse(final Message msg) {
        if (msg == null) {
            return;
        }
        try {
            if (msg.Direction != 2) {
                return;
            }
            switch (msg.Command) {
                case 2:
                    onIncomingCallResp(msg);
                    break;
                case 3:
                    onOutgoingCallResp(msg);
                    break;
                case 4:
                    onCallTerminated(msg);
                    break;
                case 5:
                    onGetUserList(msg);
                    break;
                case 8:
                    onUpdateUserListEntry(msg);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Binary command 1 is the server's in-call ping. A cast failure on another message type is
     * swallowed by the catch.
     */
    private void ProcessMessage(final BinaryMessageBase msg) {
        if (msg == null) {
            return;
        }
        try {
            if (msg.getCommand() != 1) {
                return;
            }
            BinaryInCallPing((InCallPingBinaryMessage) msg);
        } catch (Exception ignored) {
        }
    }

    /**
     * A termination is handled both as a server request and as a response. Every termination first
     * resets the window to full size.
     */
    private void onCallTerminated(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 4) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                scaleKioCallWindow(1.f);
                final CallTerminatedParams p = msg.getJsonDataObject(CallTerminatedParams.class);
                // With no channel, a termination only closes a window left open, for example one
                // left behind after a declined call.
                if (mChannelId == null && mKioCallWindow != null) {
                    clearCurrentKioCallWindow();
                } else if (mChannelId != null && p != null && p.CallId == mChannelId.longValue()) {
                    // Only a termination for the current channel ends the local call. Terminations
                    // for other ids are ignored.
                    hideBusyIndicator();
                    mRtcEngine.leaveChannel();
                    setChannelId(null);
                    if (mWakeLock != null && mWakeLock.isHeld()) {
                        mWakeLock.release();
                    }
                    mContext.KioCallEventsHelper.OnKioCallEnded(p.Reasons);
                }
            }
        });
    }

    /**
     * The server's registration request carries the endpoint id and the engine API key. The
     * registration timeout is cancelled, the engine is created, the request is acknowledged,
     * visibility is set from user presence and the back-off is reset. If the engine cannot be
     * created, cleanup and retry follow.
     */
    private void onEndpointRegistered(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 9) {
            return;
        }
        if (msg.Direction != 1) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mMainHandler.removeCallbacks(mWebSocketEvents.getEndpointRegisteredTimeoutRunnable());
                final EndpointRegisteredParams p = msg.getJsonDataObject(EndpointRegisteredParams.class);
                mEndpointInfo = p.EndpointInfo;
                try {
                    mRtcEngine = RtcEngine.create(mContext, p.EndpointInfo.APIKey, mRtcEvents);
                    mRtcEngine.muteLocalAudioStream(mAudioMute);
                    final Message response = msg.CreateResponse();
                    SendMessageAsync(response);
                    setEndpointVisible(mContext.getUserPresent());
                    mRetryInterval = 0;
                    onKioCallReady();
                } catch (Throwable t) {
                    Utils.LogErr("KioCall: Failed to create agora engine.", t);
                    cleanupAndStartRetry();
                }
            }
        });
    }

    /**
     * The new list replaces the cached one, and any null sublist becomes empty. That lets later
     * lookups such as CallEndpoint and onUpdateUserListEntry iterate the lists directly.
     */
    private void onGetUserList(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 5) {
            return;
        }
        if (msg.Direction != 2) {
            return;
        }
        final UserListResponseParams ulrp = msg.getJsonDataObject(UserListResponseParams.class);
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mLastUserList = (ulrp == null)
                        ? new UserList()
                        : UserList.fromUserListResponseParams(ulrp);
                if (mLastUserList.Groups == null) {
                    mLastUserList.Groups = new ArrayList<>();
                }
                if (mLastUserList.Kiosks == null) {
                    mLastUserList.Kiosks = new ArrayList<>();
                }
                if (mLastUserList.Users == null) {
                    mLastUserList.Users = new ArrayList<>();
                }
                mContext.KioCallEventsHelper.OnKioCallUpdateUserList(mLastUserList);
            }
        });
    }

    /**
     * Incoming calls are declined while another call is active or being connected, as IsCallActive
     * reports, and accepted otherwise.
     */
    private void onIncomingCallReq(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 2) {
            return;
        }
        if (msg.Direction != 1) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                // Decline while another call is active, otherwise accept.
                handleIncomingCallMsg(msg, !IsCallActive());
            }
        });
    }

    /**
     * The server confirms the accept with the channel and encryption details. A call already on
     * the same channel is left alone; a different channel arriving during a call is terminated
     * with 512. Otherwise video is enabled, the channel is joined and the call state is reset.
     */
    private void onIncomingCallResp(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 2) {
            return;
        }
        if (msg.Direction != 2) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                final IncomingCallResponseParams p = msg.getJsonDataObject(IncomingCallResponseParams.class);
                if (!p.Accept) {
                    hideBusyIndicator();
                    return;
                }
                if (mRtcEngine == null) {
                    hideBusyIndicator();
                    return;
                }
                if (mChannelId != null) {
                    if (mChannelId.longValue() == p.ChannelId) {
                        return;
                    }
                    final Message term = new Message(4);
                    term.JsonData = new CallTerminatedParams(p.ChannelId, 512).ToJson();
                    SendMessageAsync(term);
                    return;
                }
                mRtcEngine.enableVideo();
                if (joinChannel(p.ChannelId, p.EncryptionMode, p.EncryptionKey, mEndpointInfo.Id) != 0) {
                    hideBusyIndicator();
                    return;
                }
                // Participants and preview state from an earlier call are cleared only after the
                // join succeeds. The connecting dialog stays open until the first remote
                // participant joins.
                mCurrentCallUsers.clear();
                mLocalPreviewInfo.setSurfaceView(null);
                mLocalPreviewInfo.videoSize = null;
                setChannelId(p.ChannelId);
                showBusyIndicator(R.string.connectingcalldotdotdot);
            }
        });
    }

    /**
     * Mirrors onIncomingCallResp for calls this client started. A failed request releases the wake
     * lock and reports the call as ended: 64 for error code 6, 0 for any other error.
     */
    private void onOutgoingCallResp(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 3) {
            return;
        }
        if (msg.Direction != 2) {
            return;
        }
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (!msg.getSuccess()) {
                    if (mWakeLock != null && mWakeLock.isHeld()) {
                        mWakeLock.release();
                    }
                    if (msg.ErrorCode.intValue() == 6) {
                        mContext.KioCallEventsHelper.OnKioCallEnded(64);
                    } else {
                        mContext.KioCallEventsHelper.OnKioCallEnded(0);
                    }
                    return;
                }
                final OutgoingCallResponseParams p = msg.getJsonDataObject(OutgoingCallResponseParams.class);
                if (mRtcEngine == null) {
                    return;
                }
                if (mChannelId != null) {
                    if (mChannelId.longValue() == p.CallId) {
                        return;
                    }
                    final Message term = new Message(4);
                    term.JsonData = new CallTerminatedParams(p.CallId, 512).ToJson();
                    SendMessageAsync(term);
                    return;
                }
                mRtcEngine.enableVideo();
                if (joinChannel(p.CallId, p.EncryptionMode, p.EncryptionKey, mEndpointInfo.Id) != 0) {
                    return;
                }
                mCurrentCallUsers.clear();
                mLocalPreviewInfo.setSurfaceView(null);
                mLocalPreviewInfo.videoSize = null;
                setChannelId(p.CallId);
                showBusyIndicator(R.string.connectingcalldotdotdot);
            }
        });
    }

    /**
     * Applies one changed entry to the cached list. Type 0 updates Users and type 1 updates
     * Kiosks; groups are not updated here. Entries match on type and endpoint id, and every match
     * has its on-call flag and names replaced in place.
     */
    private void onUpdateUserListEntry(final Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.Command != 8) {
            return;
        }
        if (msg.Direction != 2) {
            return;
        }
        final UpdateUserListEntryParams uulep = msg.getJsonDataObject(UpdateUserListEntryParams.class);
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (uulep == null || uulep.UserListEntry == null || uulep.UserListEntry.EndpointId == null) {
                    return;
                }
                final List<UserList.UserListEntry> list;
                switch (uulep.UserListEntry.Type) {
                    case 0:
                        list = mLastUserList.Users;
                        break;
                    case 1:
                        list = mLastUserList.Kiosks;
                        break;
                    default:
                        return;
                }
                if (list == null) {
                    return;
                }
                for (final UserList.UserListEntry u : list) {
                    if (u.Type == uulep.UserListEntry.Type
                            && u.EndpointId != null
                            && u.EndpointId.longValue() == uulep.UserListEntry.EndpointId.longValue()) {
                        u.IsOnCall = uulep.UserListEntry.IsOnCall;
                        u.DisplayName = uulep.UserListEntry.DisplayName;
                        u.Name = uulep.UserListEntry.Name;
                    }
                }
                // Listeners get a copy made with fromUserListEntry rather than the parsed message
                // object.
                mContext.KioCallEventsHelper.OnKioCallUpdateUserListEntry(
                        UserList.UserListEntry.fromUserListEntry(uulep.UserListEntry));
            }
        });
    }

    @Override
    public boolean CallGroup(String n, boolean isConference, int ringSecs) {
        // Groups are type 2, and the only type whose calls can be conferences.
        return CallEndpoint(n, 2, isConference, ringSecs);
    }

    @Override
    public boolean CallKiosk(String n, int ringSecs) {
        return CallEndpoint(n, 1, false, ringSecs);
    }

    @Override
    public boolean CallUser(String n, int ringSecs) {
        return CallEndpoint(n, 0, false, ringSecs);
    }

    /**
     * The preview visibility flag is recorded even without a window. It is applied to the view
     * only while the call UI exists.
     */
    @Override
    public void EnableSelfView(final boolean enable) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                mHidePreview = !enable;
                if (mMainView == null) return;

                LinearLayout controlBar = mMainView.findViewById(R.id.kc_button_view_wrap);
                ImageView btn = controlBar.findViewById(R.id.kc_btn_hide_prev);
                if (mHidePreview) {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_off));
                    if (mLocalPreviewInfo.getView() != null) {
                        mLocalPreviewInfo.getView().setVisibility(View.GONE);
                    }
                } else {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_on));
                    if (mLocalPreviewInfo.getView() != null) {
                        mLocalPreviewInfo.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * The cached list is deep-copied through a JSON round trip, so callers cannot change the
     * internal list.
     */
    @Override
    public UserList GetCurrentUserList() {
        final AtomicReference<UserList> rv = new AtomicReference<>(null);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (mLastUserList != null) {
                    rv.set(JsonableObj.FromJson(mLastUserList.ToJson(), UserList.class));
                }
            }
        });

        return rv.get();
    }

    /**
     * A showing connecting dialog counts as an active call. That covers the time between accepting
     * or dialling and joining the channel.
     */
    @Override
    public boolean IsCallActive() {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                rv.set(mChannelId != null || (mBusyIndicator != null && mBusyIndicator.isShowing()));
            }
        });

        return rv.get();
    }

    /**
     * Looks up the first group whose name matches without regard to case. A group is available
     * when its on-call flag is null or false. When not ready, or when no group matches, the result
     * is false.
     */
    @Override
    public boolean IsGroupAvailable(final String name) {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady() || mLastUserList == null || mLastUserList.Groups == null) {
                    return;
                }

                for (final UserList.UserListEntry g : mLastUserList.Groups) {
                    if (g.Name.equalsIgnoreCase(name)) {
                        rv.set(g.IsOnCall == null || !g.IsOnCall);
                        return;
                    }
                }
            }
        });

        return rv.get();
    }

    @Override
    public boolean IsKioskAvailable(final String name) {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady() || mLastUserList == null || mLastUserList.Kiosks == null) {
                    return;
                }

                for (final UserList.UserListEntry g : mLastUserList.Kiosks) {
                    if (g.Name.equalsIgnoreCase(name)) {
                        rv.set(g.IsOnCall == null || !g.IsOnCall);
                        return;
                    }
                }
            }
        });

        return rv.get();
    }

    @Override
    public boolean IsReady() {
        return isSocketReady();
    }

    @Override
    public boolean IsUserAvailable(final String name) {
        final AtomicBoolean rv = new AtomicBoolean(false);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady() || mLastUserList == null || mLastUserList.Users == null) {
                    return;
                }

                for (final UserList.UserListEntry u : mLastUserList.Users) {
                    if (u.Name.equalsIgnoreCase(name)) {
                        rv.set(u.IsOnCall == null || !u.IsOnCall);
                        return;
                    }
                }
            }
        });

        return rv.get();
    }

    @Override
    public void Leave() {
        // Reason 512 is the same code used by the hang-up button and the busy dialog's cancel.
        terminateCurrentCall(512);
    }

    /**
     * Full teardown: cleanup runs with calls disabled so no retry follows, the worker looper is
     * quit and joined for up to 5 s, and the screen-off receiver is unregistered. The last live
     * instance destroys the engine, and a held wake lock is released.
     */
    @Override
    public void finalize() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                cleanup(true);

                if (mWorkerThread != null &&
                        mWorkerThread.getHandler() != null) {
                    mWorkerThread.getHandler().removeCallbacks(null);
                    mWorkerThread.getHandler().getLooper().quit();
                    try {
                        mWorkerThread.join(5000);
                    } catch (InterruptedException e) {
                    }
                    if (mWorkerThread.isAlive()) {
                        mWorkerThread.interrupt();
                    }
                }
                try {
                    mContext.unregisterReceiver(onDisplayOffReceiver);
                } catch (Throwable t) {
                }
                synchronized (InstanceCounter) {
                    if (InstanceCounter.decrementAndGet() == 0) {
                        RtcEngine.destroy();
                    }
                }
                if (mWakeLock != null) {
                    if (mWakeLock.isHeld()) mWakeLock.release();
                }
            }
        });
    }

    /**
     * The options menu is invalidated on every call, so it can reflect whether a call is active.
     */
    public void hideBusyIndicator() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (mBusyIndicator != null) {
                    if (mBusyIndicator.isShowing()) {
                        mBusyIndicator.dismiss();
                    }
                }
                mContext.invalidateOptionsMenu();
            }
        });
    }

    /**
     * At the end of a session the call is hung up, the endpoint is hidden from callers, mute and
     * preview return to their defaults, and the camera switches back to the configured default.
     * Here that default is compared to 1 for front and 2 for rear.
     */
    public void onSessionEnd() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                terminateCurrentCall(512);
                setEndpointVisible(false);
                mAudioMute = false;
                mHidePreview = false;

                if (mSettings.getKioCallDefaultCamera() != (mIsFrontCam ? 1 : 2)) {
                    if (mRtcEngine != null) {
                        mRtcEngine.switchCamera();
                        mIsFrontCam = !mIsFrontCam;
                    }
                }

                clearCurrentKioCallWindow();
            }

        });
    }

    public void onSessionStart() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                setEndpointVisible(true);
            }
        });
    }

    /**
     * Reapplies the current scale, so the window is resized from the new display metrics after a
     * rotation.
     */
    public void rotateKioCallWindow() {
        scaleKioCallWindow(mScaleFactor);

    }

    /**
     * The parameter shadows the field of the same name and is stored into it first. The window is
     * sized to that fraction of the display. At 1 it snaps to the origin and becomes fullscreen.
     * The layout is then rebuilt with buttons, spacing and bar height scaled by the same factor.
     * It needs mMainView to be set whenever a window is set.
     */
    private void scaleKioCallWindow(float mScaleFactor) {
        this.mScaleFactor = mScaleFactor;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (mKioCallWindow != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKioCallWindow.getLayoutParams();
            layoutParams.width = Math.round(this.mScaleFactor * displayMetrics.widthPixels);
            layoutParams.height = Math.round(this.mScaleFactor * displayMetrics.heightPixels);
            if (this.mScaleFactor == 1.f) {
                mIsFullscreen = true;
                mKioCallWindow.setX(0);
                mKioCallWindow.setY(0);
            }
            mKioCallWindow.setLayoutParams(layoutParams);
            mKioCallWindow.removeAllViews();
            LinearLayout controlBar = mMainView.findViewById(R.id.kc_button_view_wrap);
            RelativeLayout mainLayout = mMainView.findViewById(R.id.kc_main_view);
            mMainView.removeAllViews();
            // Full-size metrics in dp: 64 for each button, 10 between buttons, 84 for the bar
            // height and before the last button, and 5 after it. At scale 0.30 on a 2.0 density
            // display, a 128 px button becomes 38 px.
            int scaledFullSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, displayMetrics);
            int scaledFullSep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
            int scaledFullGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, displayMetrics);
            int scaledFullEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);

            // Every button except the last gets the 10 dp spacing. The last (hang up in the
            // inflated layout order) gets the wider 84 dp left margin and the 5 dp end margin.
            for (int i = 0; i < controlBar.getChildCount(); i++) {
                ImageButton imageButton = (ImageButton) controlBar.getChildAt(i);
                ViewGroup.LayoutParams imageButtonLayoutParams = imageButton.getLayoutParams();
                if (this.mScaleFactor == 1.f) {
                    imageButtonLayoutParams.width = scaledFullSize;
                    imageButtonLayoutParams.height = scaledFullSize;
                } else {
                    imageButtonLayoutParams.width = Math.round(scaledFullSize * this.mScaleFactor);
                    imageButtonLayoutParams.height = Math.round(scaledFullSize * this.mScaleFactor);
                }
                imageButton.setLayoutParams(imageButtonLayoutParams);
                ViewGroup.MarginLayoutParams btnLayParams = (ViewGroup.MarginLayoutParams) imageButton.getLayoutParams();
                if (this.mScaleFactor == 1.f) {
                    if (i < controlBar.getChildCount() - 1) {
                        btnLayParams.leftMargin = scaledFullSep;
                    } else {
                        btnLayParams.leftMargin = scaledFullGap;
                        btnLayParams.rightMargin = scaledFullEnd;
                    }
                } else {
                    if (i < controlBar.getChildCount() - 1) {
                        btnLayParams.leftMargin = Math.round(scaledFullSep * this.mScaleFactor);
                    } else {
                        btnLayParams.leftMargin = Math.round(scaledFullGap * this.mScaleFactor);
                        btnLayParams.rightMargin = Math.round(scaledFullEnd * this.mScaleFactor);
                    }
                }
            }
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) controlBar.getLayoutParams();
            if (this.mScaleFactor == 1.f)
                layoutParams1.height = scaledFullGap;
            else
                layoutParams1.height = Math.round(scaledFullGap * this.mScaleFactor);
            layoutParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            controlBar.setLayoutParams(layoutParams1);
            mMainView.addView(mainLayout);
            mMainView.addView(controlBar);
            mKioCallWindow.addView(mMainView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // The new sizes change the tile and preview layout, so a debounced relayout follows.
            updateViewAsync();
        }
    }

    public void showBusyIndicator(final int msg) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                String msg1 = mContext.getString(msg);
                showBusyIndicator(msg1);
            }
        });
    }

    /**
     * Called when the display changes. The rotation is refreshed and peers are sent the new swap
     * flag. The layout is then redone twice, once now and once after the redraw delay, for views
     * whose sizes were not yet updated the first time.
     */
    public void updateUI() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                updateScreenRotation();
                sendChannelOrientationMessage();
                updateViewAsync();
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        updateViewAsync();
                    }
                }, mSettings.getKioCallRedrawDelay());
            }
        });
    }

    /**
     * Sends a binary message over the engine data stream to the other participants. It is dropped
     * while the socket is not ready or no data stream exists. A nonzero engine result is only
     * logged.
     */
    private void SendChannelMessageAsync(final BinaryMessageBase msg) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady()) {
                    return;
                }

                if (mDataStreamId == null) {
                    return;
                }

                int rv = mRtcEngine.sendStreamMessage(mDataStreamId, msg.ToBinary());
                if (rv != 0) {
                    Utils.LogWarn("Failed to send agora stream message: " + String.valueOf(rv));
                }
            }
        });
    }

    /**
     * Queues a JSON message to the server. If the socket is not ready when the post runs, the
     * message is discarded rather than held for later.
     */
    private void SendMessageAsync(final Message msg) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady()) {
                    return;
                }
                mWebSocket.sendText(msg.ToJson());
            }
        });
    }

    /**
     * Binary counterpart used for the in-call ping. It is dropped under the same readiness rule.
     */
    private void SendMessageAsync(final BinaryMessageBase msg) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isSocketReady()) {
                    return;
                }

                mWebSocket.sendBinary(msg.ToBinary());
            }
        });
    }


    /**
     * The dialog is created once and reused; later calls only change its message. It cannot be
     * dismissed by the back button, and its Cancel button hangs up with reason 512.
     */
    public void showBusyIndicator(final String msg) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (mBusyIndicator == null) {
                    mBusyIndicator = new ProgressDialog(mContext);
                    mBusyIndicator.setCancelable(false);
                    mBusyIndicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mBusyIndicator.setButton(
                            DialogInterface.BUTTON_NEUTRAL,
                            mContext.getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    terminateCurrentCall(512);
                                }
                            });
                }
                mBusyIndicator.setMessage(msg);
                if (!mBusyIndicator.isShowing()) {
                    mBusyIndicator.show();
                }

                mContext.invalidateOptionsMenu();
            }
        });
    }

    /**
     * Tears down the connection and engine. forceDisabled additionally stops all future retries.
     * Queued work tagged with either token is removed first, so no stale post or pending reconnect
     * runs after the teardown.
     */
    private void cleanup(final boolean forceDisabled) {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                if (forceDisabled) {
                    mEnabled = false;
                }

                mMainHandler.removeCallbacksAndMessages(mHandlerToken);
                mMainHandler.removeCallbacksAndMessages(mRetryToken);

                if (mWorkerThread != null &&
                        mWorkerThread.getHandler() != null) {
                    mWorkerThread.getHandler().removeCallbacks(null);
                }

                // The call is ended before the socket is closed and the engine destroyed, while
                // those objects are still set.
                terminateCurrentCall(512);
                if (mWakeLock != null) {
                    if (mWakeLock.isHeld()) mWakeLock.release();
                }

                if (mWebSocket != null) {
                    mWebSocket.disconnect();
                    mWebSocket = null;
                }

                if (mRtcEngine != null) {
                    // Clearing mRtcEngine makes isSocketReady false. The delayed leave in
                    // terminateCurrentCall checks for this.
                    RtcEngine.destroy();
                    mRtcEngine = null;
                }

                // The reset list and the readiness report let listeners see that no endpoints are
                // reachable.
                mLastUserList = new UserList();
                onKioCallReady();
            }
        });
    }

    /**
     * Each failure tears down and schedules init() again. The delay is twice the previous one,
     * kept between 2 s and 20 s. Starting from 0 the delays run 2000, 4000, 8000, 16000, then
     * 20000 ms.
     */
    private void cleanupAndStartRetry() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                cleanup(false);
                if (!mEnabled) {
                    return;
                }

                // A reconnect that is already scheduled is not scheduled a second time.
                if (mMainHandler.hasMessages(0, mRetryToken)) {
                    return;
                }

                final int fdelay = Math.min(
                        Math.max(
                                Math.max(MINRETRYINTERVAL/2, mRetryInterval) * 2,
                                MINRETRYINTERVAL),
                        MAXRETRYINTERVAL
                );

                mMainHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // The delay is recorded when the retry runs, so the next failure doubles
                        // it. Registration resets it to 0.
                        mRetryInterval = fdelay;
                        init();
                    }
                }, mRetryToken, SystemClock.uptimeMillis() + fdelay);
            }
        });
    }

    /**
     * Returns the data for the camera in use, or for the other camera when the device has no
     * camera facing that way. The result is null only when neither facing was found.
     */
    private CameraInfo getCurrentCameraInfo() {
        final AtomicReference<CameraInfo> rv = new AtomicReference<>(null);

        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                CameraInfo cinfo = mIsFrontCam
                        ? mFrontCamInfo
                        : mRearCamInfo;
                if (cinfo == null) {
                    cinfo = mIsFrontCam
                            ? mRearCamInfo
                            : mFrontCamInfo;
                }

                rv.set(cinfo);
            }
        });

        return rv.get();
    }

    private VectorDrawableCompat getVectorDrawable(int resId) {
        return VectorDrawableCompat.create(mContext.getResources(), resId, null);
    }

    /**
     * Converts the display's Surface rotation constant into degrees. An unknown value counts as 0.
     */
    private void updateScreenRotation() {
        WindowManager windowManager =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);


        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: {
                mScreenRotation = 0;
                break;
            }

            case Surface.ROTATION_180: {
                mScreenRotation = 180;
                break;
            }

            case Surface.ROTATION_270: {
                mScreenRotation = 270;
                break;
            }

            case Surface.ROTATION_90: {
                mScreenRotation = 90;
                break;
            }

            default: {
                mScreenRotation = 0;
                break;
            }
        }
    }

    /**
     * Any pending debounced layout is cancelled and replaced by one run done now.
     */
    private void updateView() {
        mMainHandler.removeCallbacks(mUpdateView);
        runOnHandlerAndWait(mUpdateView);
    }

    /**
     * Debounces layout. Each request cancels the pending one and reposts it after the redraw
     * delay, so a burst of engine events leads to a single layout pass.
     */
    private void updateViewAsync() {
        mMainHandler.removeCallbacks(mUpdateView);
        postToHandler(mUpdateView, mSettings.getKioCallRedrawDelay());
    }

    private void runOnHandlerAndWait(Runnable r) {
        runOnHandlerAndWait(mMainHandler, r);
    }

    /**
     * Runs r on the handler's looper and blocks the caller until it has run. On that looper it
     * runs inline, which lets nested calls work without waiting on themselves. The lock is held
     * from the post until wait releases it, so the waiter's notify cannot happen before the caller
     * waits. An interrupt ends the wait early.
     */
    private void runOnHandlerAndWait(android.os.Handler handler, Runnable r) {
        if (r == null) {
            return;
        }
        if ((Looper.myLooper() == handler.getLooper())) {
            r.run();
            return;
        }

        final Runnable waiter = new Runnable() {
            @Override
            public void run() {
                r.run();
                synchronized (this) {
                    this.notify();
                }
            }
        };

        synchronized (waiter) {
            handler.post(waiter);
            try {
                waiter.wait();
            } catch (InterruptedException ignored) {

            }
        }
    }

    private void postToHandler(Runnable r) {
        postToHandler(mMainHandler, r, 0);
    }

    private void postToHandler(android.os.Handler handler, Runnable r) {
        postToHandler(handler, r, 0);
    }

    private void postToHandler(Runnable r, long delayMillis) {
        postToHandler(mMainHandler, r, delayMillis);
    }

    /**
     * All queued work is tagged with mHandlerToken and timed against uptimeMillis, so cleanup can
     * remove everything at once with removeCallbacksAndMessages.
     */
    private void postToHandler(android.os.Handler handler, Runnable r, long delayMillis) {
        handler.postAtTime(r, mHandlerToken, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Click handlers for the call control bar. showViewAsync wires them to the buttons each time
     * the UI is built.
     */
    private class ButtonClicks {
        public final View.OnClickListener onHangUpClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminateCurrentCall(512);
            }
        };

        public final View.OnClickListener onSwitchCameraClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        // The camera and its icon change only when an engine exists; without one
                        // the click does nothing.
                        if (mRtcEngine != null) {
                            mRtcEngine.switchCamera();
                            mIsFrontCam = !mIsFrontCam;

                            LinearLayout controlBar =
                                    mMainView.findViewById(R.id.kc_button_view_wrap);
                            ImageView btn = controlBar.findViewById(R.id.kc_btn_switch_cam);
                            if (mIsFrontCam) {
                                btn.setImageDrawable(getVectorDrawable(R.drawable.kc_switchcamera_front));
                            } else {
                                btn.setImageDrawable(getVectorDrawable(R.drawable.kc_switchcamera_back));
                            }
                        }
                    }
                });
            }
        };

        public final View.OnClickListener onMuteMicClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        // The flag and icon change even without an engine. onEndpointRegistered
                        // and showViewAsync apply the flag to the next engine or call.
                        mAudioMute = !mAudioMute;

                        LinearLayout controlBar =
                                mMainView.findViewById(R.id.kc_button_view_wrap);
                        ImageView btn = controlBar.findViewById(R.id.kc_btn_mute_mic);
                        if (mAudioMute) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_mic_off));
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_mic_on));
                        }

                        if (mRtcEngine == null) {
                            return;
                        }

                        mRtcEngine.muteLocalAudioStream(mAudioMute);
                    }
                });
            }
        };

        public final View.OnClickListener onHidePrevClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnHandlerAndWait(new Runnable() {
                    @Override
                    public void run() {
                        mHidePreview = !mHidePreview;

                        LinearLayout controlBar = mMainView.findViewById(R.id.kc_button_view_wrap);
                        ImageView btn = controlBar.findViewById(R.id.kc_btn_hide_prev);
                        if (mHidePreview) {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_off));
                            if (mLocalPreviewInfo.getView() != null) {
                                mLocalPreviewInfo.getView().setVisibility(View.GONE);
                            }
                        } else {
                            btn.setImageDrawable(getVectorDrawable(R.drawable.kc_selfview_on));
                            if (mLocalPreviewInfo.getView() != null) {
                                mLocalPreviewInfo.getView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        };
        /**
         * Toggles between full size and a window 30% of the display size, which can then be
         * dragged and pinched.
         */
        public final View.OnClickListener onFullscreenClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsFullscreen = !mIsFullscreen;
                LinearLayout controlBar = mMainView.findViewById(R.id.kc_button_view_wrap);
                ImageView btn = controlBar.findViewById(R.id.kc_btn_min_window);

                if (mIsFullscreen) {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fullscreen));
                    if (mKioCallWindow != null) {
                        scaleKioCallWindow(1.f);
                    }
                } else {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_smallscreen));
                    if (mKioCallWindow != null) {
                        scaleKioCallWindow(0.30f);
                    }
                }
            }
        };

        /**
         * Toggles the incoming video between scaling modes 1 and 2. The new mode takes effect at
         * the next debounced layout.
         */
        public final View.OnClickListener onIncomingVideoScalingClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout controlBar =
                        mMainView.findViewById(R.id.kc_button_view_wrap);
                ImageView btn = controlBar.findViewById(R.id.kc_btn_fit_vs_fill);

                if (mScaling == 1) {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fillscreen_off));
                    mScaling = 2;
                } else {
                    btn.setImageDrawable(getVectorDrawable(R.drawable.kc_fillscreen_on));
                    mScaling = 1;
                }

                updateViewAsync();
            }
        };
    }

    /**
     * Maps each camera the engine reports to its platform camera data, keeping one per facing
     * direction. If several cameras face the same way, the last one listed wins.
     */
    private void loadCameraInfo() {
        for (CameraHelper.Capability cameraCapability : CameraHelper.getCameraCapability()) {
            CameraInfo info = new CameraInfo();
            info.capability = cameraCapability;
            info.cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(info.capability.id, info.cameraInfo);
            switch (info.capability.facing) {
                case Camera.CameraInfo.CAMERA_FACING_BACK: {
                    mRearCamInfo = info;
                    break;
                }

                case Camera.CameraInfo.CAMERA_FACING_FRONT: {
                    mFrontCamInfo = info;
                    break;
                }
            }
        }
    }

    /**
     * Tells the other participants whether to swap this client's video width and height. The flag
     * is set when the sensor orientation and the display rotation differ by anything other than 0
     * or 180. For example, 270 and 0 give a swap.
     */
    private void sendChannelOrientationMessage() {
        runOnHandlerAndWait(new Runnable() {
            @Override
            public void run() {
                final CameraInfo cinfo = getCurrentCameraInfo();
                int orientationdiff = cinfo.cameraInfo.orientation - mScreenRotation;
                orientationdiff = Math.abs(orientationdiff);
                boolean swap = !(orientationdiff == 0 || orientationdiff == 180);
                RemoteVideoInfoBinaryMessage mMsg = new RemoteVideoInfoBinaryMessage(swap);
                SendChannelMessageAsync(mMsg);

            }
        });
    }

    /**
     * Pinch-to-resize for windowed mode. Each gesture multiplies the scale, which is kept between
     * 0.10 and 1.0. For example, 0.30 × 1.2 gives 0.36. Reaching 1.0 makes scaleKioCallWindow
     * switch back to fullscreen.
     */
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mIsFullscreen) {
                return false;
            }
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.10f, Math.min(mScaleFactor, 1.0f));
            scaleKioCallWindow(mScaleFactor);
            return true;
        }
    }
}
