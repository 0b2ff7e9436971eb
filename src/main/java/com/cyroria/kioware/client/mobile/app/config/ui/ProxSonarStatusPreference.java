/*
 * Implements a slider setting whose row shows the live user-presence state reported by a ProxSonar
 * device running in a bound service. Binding is driven by onFragmentStart and onFragmentStop and
 * by closing the dialog, and it happens only while the slider value is above zero. On connection
 * the code opens the device and registers a within-range listener using the slider value.
 * Callbacks from the service are posted to the main thread, where a grey, red or green icon and
 * the matching summary text are updated. The current icon is the single piece of state that both
 * the image and the summary read.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.devices.DeviceTypes;
import com.cyroria.kioware.client.mobile.devices.ProxSonar;
import com.cyroria.kioware.client.mobile.devices.ProxSonarWithinRangeListener;
import com.cyroria.kioware.client.mobile.devices.USBOpenListener;

import java.util.concurrent.atomic.AtomicInteger;

public class ProxSonarStatusPreference extends SeekBarDialogPreference {

    /**
     * The three icon ids also serve as the state: updateSummary chooses its text by comparing
     * mCurrentIcon against them.
     */
    private final int RED_ICON = R.drawable.aud_notsogood;
    private final int GREEN_ICON = R.drawable.aud_ok;
    private final int GREY_ICON = R.drawable.aud_disabled;

    private Context mContext;
    private ImageView mSensStatusImg;
    private boolean opened = false;
    /**
     * The service's listener callbacks arrive on binder threads, so all view updates from them are
     * posted through this main-thread handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ServiceConnection mProxSonarConfig;
    /**
     * null means no bind has been attempted since the last unbind; otherwise it holds the bind
     * result, or false after a failure or disconnect. bindService tries only while it is null.
     */
    private Boolean mProxSonarBound;
    /**
     * Records the requested icon even before the image view exists, so onCreateView can show the
     * latest state.
     */
    private AtomicInteger mCurrentIcon = new AtomicInteger(R.drawable.aud_disabled);

    private ProxSonar proxSonar;

    public ProxSonarStatusPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // At this point the icon is grey, so the summary starts with the "unknown" presence text.
        updateSummary();

        mProxSonarConfig = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                proxSonar = ProxSonar.Stub.asInterface(service);
                try {
                    // Opening the device is asynchronous, and its result arrives in onOpen.
                    proxSonar.open(new USBOpenListener.Stub() {
                        @Override
                        public void onOpen(boolean isOpened) {
                            // A failed open shows grey; a successful open shows red until a
                            // within-range report turns the icon green.
                            if (!isOpened) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateIndicatorIcon(GREY_ICON);
                                    }
                                });
                                Utils.LogErr("Failed to open ProxSonar.");
                            }
                            opened = isOpened;
                            if (opened) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateIndicatorIcon(RED_ICON);
                                    }
                                });
                            }
                        }
                    });

                    proxSonar.setWithinRangeListener(new ProxSonarWithinRangeListener.Stub() {
                        @Override
                        public void onWithinRange(final boolean isWithinRange) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateIndicatorIcon(isWithinRange ? GREEN_ICON : RED_ICON);
                                }
                            });
                        }
                    }, mValue);
                } catch (RemoteException e) {
                    Utils.LogErr(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // ServiceConnection callbacks run on the main thread, so the icon is reset here
                // directly instead of through the handler.
                proxSonar = null;
                mProxSonarBound = false;
                opened = false;
                updateIndicatorIcon(R.drawable.aud_disabled);
            }
        };
    }

    private void bindService() {
        if (mProxSonarBound == null) {
            try {
                // BIND_AUTO_CREATE starts the service if needed; a SecurityException is recorded
                // as a failed bind and logged.
                mProxSonarBound = mContext.bindService(DeviceTypes.ProxSonar.createServiceIntent(),
                        mProxSonarConfig, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                mProxSonarBound = false;
                Utils.LogErr("Failed to bind to KioWareDeviceSupport service for ProxSonar", e);
            }
        }
    }

    private void unbindService() {
        try {
            // The service is unbound only when a bind was attempted; the state then returns to
            // null so the next bindService tries again. Any exception is logged.
            if (mProxSonarBound != null) mContext.unbindService(mProxSonarConfig);

            mProxSonarBound = null;
            proxSonar = null;
            opened = false;
            updateIndicatorIcon(R.drawable.aud_disabled);
        } catch (Exception e) {
            Utils.LogErr(e);
        }
    }

    private void updateIndicatorIcon(int icon) {
        // getAndSet returns the old id, so the image and the summary change only on a real
        // transition; for example, repeated green reports do nothing after the first one.
        if (mCurrentIcon.getAndSet(icon) != icon) {
            if (mSensStatusImg != null) {
                mSensStatusImg.setImageResource(icon);
                updateSummary();
            }
        }
    }

    private void updateSummary() {
        String proxVal;
        switch (mCurrentIcon.get()) {
            case RED_ICON:
                proxVal = mContext.getResources().getString(R.string.ct_user_presence_status_notpresent);
                break;
            case GREEN_ICON:
                proxVal = mContext.getResources().getString(R.string.ct_user_presence_status_present);
                break;
            default:
                proxVal = mContext.getResources().getString(R.string.ct_user_presence_status_unknown);
                break;
        }
        String summary = mContext.getResources().getString(R.string.ct_user_presence_larcousb_status_summary);
        // The "{0}" placeholder in the summary resource is replaced with the present, not-present
        // or unknown text.
        setSummary(summary.replace("{0}", proxVal));
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = (LinearLayout) super.onCreateView(parent);

        LinearLayout widgetLayout = (LinearLayout) layout.findViewById(android.R.id.widget_frame);
        widgetLayout.setVisibility(View.VISIBLE);
        // The right padding is the density times 8 before API 14 and times 5 from then on; for
        // example, 10 px at density 2.0.
        widgetLayout.setPadding(widgetLayout.getPaddingLeft(), widgetLayout.getPaddingTop(),
                (int) (getContext().getResources().getDisplayMetrics().density *
                        (Build.VERSION.SDK_INT < 14 ? 8 : 5)), widgetLayout.getPaddingBottom());
        mSensStatusImg = new ImageView(mContext);
        mSensStatusImg.setImageResource(mCurrentIcon.get());
        widgetLayout.addView(mSensStatusImg);
        setMax(124);
        updateSummary();

        return layout;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A value of 0 turns monitoring off and unbinds. Without a live connection a bind is
        // started, and the new value is applied on connect. Otherwise the listener is replaced on
        // the existing connection so the new value takes effect at once.
        if (mValue == 0) {
            unbindService();
        } else if (mProxSonarBound == null || proxSonar == null) {
            bindService();
        } else {
            try {
                proxSonar.setWithinRangeListener(new ProxSonarWithinRangeListener.Stub() {
                    @Override
                    public void onWithinRange(final boolean isWithinRange) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateIndicatorIcon(isWithinRange ? GREEN_ICON : RED_ICON);
                            }
                        });
                    }
                }, mValue);
            } catch (RemoteException e) {
                Utils.LogErr(e);
            }
        }
    }

    /**
     * Binds only when the slider value is above zero; otherwise the icon shows disabled.
     */
    public void onFragmentStart() {
        if (mValue > 0) {
            bindService();
        } else {
            updateIndicatorIcon(R.drawable.aud_disabled);
        }
    }

    public void onFragmentStop() {
        unbindService();
    }
}
