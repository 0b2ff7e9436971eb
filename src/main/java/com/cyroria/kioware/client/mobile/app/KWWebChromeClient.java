/*
 * Connects a browser tab's WebView to its hosting activity. It turns JavaScript alert, confirm and
 * prompt calls into dialogs, sends file inputs to the app camera or an in-app picker page, opens
 * popups as new tabs, and shows fullscreen custom views. Every dialog it shows is added to
 * ManagedDialogs and removed again when it is answered, cancelled or closed; that list is also the
 * lock held while dialogs are built and answered. File requests from both onShowFileChooser and
 * the older openFileChooser hooks end in showCameraFileChooser or showFileChooser, which each pass
 * a single Uri back to the caller. Settings read from the activity decide which popup,
 * geolocation, WebRTC and upload options apply.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroria.kioware.client.mobile.app.config.ui.models.PopupHandling;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class KWWebChromeClient extends WebChromeClient {

    /**
     * Host activity; supplies settings, the camera, the main-thread marshaller and the
     * user-presence flag.
     */
    private BrowserMain activity;
    /**
     * The tab this client serves; its level, home, watchdog, icon callback and target browser are
     * read here.
     */
    private KWBrowser kwb;
    /**
     * Taken from kwb once at construction and may be null, so every use below is guarded.
     */
    private KWBrowserController controller;

    /**
     * Looks up the fullscreen container once, so the activity layout must already contain
     * fullscreen_custom_content before this client is built.
     */
    public KWWebChromeClient(BrowserMain activity, KWBrowser kwb) {
        super();
        this.activity = activity;
        this.kwb = kwb;
        this.mCustomViewContainer = (RelativeLayout) activity
                .findViewById(R.id.fullscreen_custom_content);
        this.mCustomView = null;
        this.mCustomViewCallback = null;
        this.ManagedDialogs = new ArrayList<>();
        controller = kwb.getController();
    }

    protected final List<Dialog> ManagedDialogs;     // Dialogs currently shown by this client.
    /**
     * Static, so the poster is shared by all instances; the reference also serves as the lock in
     * getDefaultVideoPoster.
     */
    private static final AtomicReference<Bitmap> defaultVideoPoster = new AtomicReference<>(null);


    private void showCameraFileChooser(ValueCallback<Uri> uploadMsg, String type) {
        final ValueCallback<Uri> filePathCallback = uploadMsg;
        ValueCallback<Uri> callback = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(final Uri value) {
                // The delay applies to every answer, including the no-camera answer at the end of
                // this method.
                activity.MainThreadMarshaller.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filePathCallback.onReceiveValue(value);
                    }
                }, 250);
            }
        };
        // type must be non-null and either equal one of the listed types, ignoring case, or
        // contain CAPTURE in any case. For example "image/png" matches neither, so it falls to the
        // else branch, as does any request when kwcamera is null.
        if (activity.kwcamera != null && (type != null && (type.equalsIgnoreCase(
                "image/jpg") || type.equalsIgnoreCase("image/jpeg") || type.equalsIgnoreCase(
                "image/*") || type.equalsIgnoreCase("video/*") || type.equalsIgnoreCase(
                "video/mp4") || type.toUpperCase().contains("CAPTURE")))) {
            // New settings are built for each request, so the callback and browser from an earlier
            // capture are replaced before start.
            KWCamera.KWCameraSettings settings = KWCamera.getDefaultSettings(
                    activity.getMainAppSettings());
            settings.callback = callback;
            settings.kwb = kwb;
            activity.kwcamera.setSettings(settings);
            if (type.toLowerCase().contains("video")) {
                activity.kwcamera.setVideo(true, activity.getMainAppSettings().getVideoDuration());
            } else {
                activity.kwcamera.setVideo(false, -1);
            }
            activity.kwcamera.start();
        } else {
            // No camera or an unsupported type: the caller is still answered through the same
            // delayed callback, so the page's file input does not wait forever.
            callback.onReceiveValue(Uri.parse(""));
        }
    }

    /**
     * Shows the bundled filepicker.html in a second KWBrowser inside a dialog that cannot be
     * cancelled. The caller's callback is handed to that browser, and when the picker page closes
     * its window, the close handler answers null if the callback is still set, dismisses the
     * dialog and removes it from ManagedDialogs.
     */
    private void showFileChooser(ValueCallback<Uri> uploadMsg) {
        final ValueCallback<Uri> filePathCallback = uploadMsg;
        RelativeLayout relativeLayout = new RelativeLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Caps the height at 400 dp converted to pixels for this display, e.g. 800 px at
                // density 2.0; the width spec is passed through unchanged.
                int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400,
                        getActivity(KWWebChromeClient.this).getResources().getDisplayMetrics());

                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));;
            }
        };
        final KWBrowser dialogBrowser = new KWBrowser(activity);
        dialogBrowser.create();
        dialogBrowser.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the picker browser from changing any tab title.
        dialogBrowser.setUpdateTitle(false);
        // Touches inside the picker count as user activity before being handed on to the browser.
        dialogBrowser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getActivity(KWWebChromeClient.this).setUserPresent(true);
                return dialogBrowser.onTouchEvent(motionEvent);
            }
        });
        relativeLayout.addView(dialogBrowser);
        AlertDialog.Builder builder  = new AlertDialog.Builder(activity).setView(relativeLayout);
        // Not cancelable, so the back key cannot close it; the dialog only goes away through
        // onCloseWindow below.
        AlertDialog alertDialog  = builder.setCancelable(false).create();
        final AlertDialog dialog = alertDialog;
        // kwswcc is cleared and a plain WebChromeClient installed, so only these two overrides
        // apply inside the picker, and its alerts still go through this client's onJsAlert.
        dialogBrowser.kwswcc = null;
        dialogBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return KWWebChromeClient.this.onJsAlert(view, url, message, result);
            };
            @Override
            public void onCloseWindow(WebView view) {
                // If the picker has not used the callback, the caller gets null so the upload
                // request still finishes; clearing it afterwards stops a second answer.
                if (dialogBrowser.getFilePathCallback() != null) {
                    dialogBrowser.getFilePathCallback().onReceiveValue(null);
                    dialogBrowser.setFilePathCallback(null);
                }
                dialog.dismiss();
                ManagedDialogs.remove(dialog);
            };
        });
        // Set before loading so the picker page can deliver its result as soon as it runs.
        dialogBrowser.setFilePathCallback(filePathCallback);
        dialogBrowser.loadUrl("file:///android_asset/filepicker/filepicker.html");

        // Registered before show, so the dialog is tracked for as long as it can be on screen.
        ManagedDialogs.add(alertDialog);
        alertDialog.show();
    }

    /**
     * Looks for a custom poster under UserData in the order png, gif, jpg, jpeg, bmp and decodes
     * the first file that exists; if none exists, it uses the WebChromeClient default. The result
     * is stored in defaultVideoPoster, and a non-null stored bitmap is returned directly on later
     * calls, so files added afterwards are not picked up. A null result is stored too, which means
     * the next call searches again.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        synchronized(defaultVideoPoster) {
            Bitmap defVP = defaultVideoPoster.get();
            if (defVP != null) {
                return defVP;
            }
            try {
                File f = new File(Utils.getStorageDir(), "/UserData/defaultVideoPoster.png");
                if (!f.exists()) {
                    f = new File(Utils.getStorageDir(), "/UserData/defaultVideoPoster.gif");
                }
                if (!f.exists()) {
                    f = new File(Utils.getStorageDir(), "/UserData/defaultVideoPoster.jpg");
                }
                if (!f.exists()) {
                    f = new File(Utils.getStorageDir(), "/UserData/defaultVideoPoster.jpeg");
                }
                if (!f.exists()) {
                    f = new File(Utils.getStorageDir(), "/UserData/defaultVideoPoster.bmp");
                }
                if (f.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes with 32-bit ARGB pixels.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap result = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                    defaultVideoPoster.set(result);
                    return result;
                }
                Bitmap bitmap = super.getDefaultVideoPoster();
                defaultVideoPoster.set(bitmap);
                return bitmap;
            }
            catch (Throwable ex) {
                // Any failure while locating or decoding is logged, and the platform default is
                // then returned and stored instead.
                Utils.LogErr("Failed to load default video poster image.", ex);
                Bitmap bitmap = super.getDefaultVideoPoster();
                defaultVideoPoster.set(bitmap);
                return bitmap;

            }
        }
    }

    /**
     * Closing the last tab would leave none, so when fewer than two tabs exist a start-page tab is
     * added first. For example, with one tab the start tab is added, making two, and then the
     * closing tab is removed, leaving one. view is cast to KWBrowser, so this client must only
     * serve KWBrowser instances.
     */
    @Override
    public void onCloseWindow(WebView view) {

        if (controller != null) {
            if (controller.size() < 2) {
                controller.addTab(true, true, activity
                        .getMainAppSettings()
                        .getStartPageUrlNonEmpty());
            }
            controller.removeTab((KWBrowser) view);
            controller.setTabBarVisible(true);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Allow BrowserMain to intercept JS console logs.
        if (!activity.onConsoleMessage(consoleMessage, kwb)) {
            return super.onConsoleMessage(consoleMessage);
        }
        // True tells WebView the activity has already handled the message.
        return true;
    }

    /**
     * Returns false, which refuses the popup, when popups are blocked, user input is being
     * ignored, or no tab was created. Only NEW_TAB creates a tab; any other non-BLOCK mode reaches
     * the browser == null branch and refuses as well. A new tab gets the opener's level plus one,
     * records the opener, inherits its home, and is handed to WebView through the transport
     * message.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {

        if (activity.getMainAppSettings().getPopupHandling() == PopupHandling.BLOCK) {
            return false;
        }
        if (activity.ignoreUserInput.get()) {
            return false;
        }

        boolean shouldFocusTab = true;
        // The opener's home is read now, before a tab is added, and copied to the popup after the
        // transport is sent.
        KWBrowser oldTab = (KWBrowser) view;

        KWBrowser browser = null;
        String home = oldTab.getHome();
        if (activity.getMainAppSettings().getPopupHandling() == PopupHandling.NEW_TAB) {
            // If the disableTabFocus.flg file exists under UserData, popups open without taking
            // focus.
            shouldFocusTab = (new File(Utils.getStorageDir(),
                    "/UserData/disableTabFocus.flg")).exists() == false;
            if (controller != null) {
                browser = controller.addTab(true, shouldFocusTab);
            }
        }

        if (browser == null) {
            if (controller != null) {
                // Make sure the tab bar is visible, otherwise it will stay hidden
                controller.setTabBarVisible(true);
            }
            return false;
        }
        // The new tab is created before it is given to the transport.
        browser.create();

        browser.setLevel(kwb.getLevel() + 1);
        browser.setPoppedUpFrom(kwb);
        // resultMsg.obj carries WebView's transport; setting the new browser and sending the
        // message tells WebView to load the popup into that tab.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(browser);
        resultMsg.sendToTarget();

        browser.setHome(home);

        if (controller != null) {
            // Make sure to show the tab bar as necessary
            controller.setTabBarVisible(true);
        }

        return true;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        // Always grants twice the estimate, e.g. 5 MB estimated becomes 10 MB, whatever quota and
        // totalQuota hold.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // Answers from settings without prompting; retain is false, so the decision is not
        // remembered and each request is answered again.
        callback.invoke(origin, activity.getMainAppSettings().getGeolocationEnabled(), false);
    }

    /**
     * Wraps the custom view at its own size, centred in the container.
     */
    private FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    private RelativeLayout mCustomViewContainer;
    /**
     * Non-null exactly while a custom view is showing; both custom view callbacks use it as their
     * guard.
     */
    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void onHideCustomView() {

        // Nothing is showing, so a repeated hide does nothing.
        if (mCustomView == null) {
            return;
        }

        // Hide the custom view.
        mCustomView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        mCustomViewContainer.removeView(mCustomView);
        mCustomView = null;
        mCustomViewContainer.setVisibility(View.GONE);
        // WebView is told the view is hidden only after it has been removed and the container
        // hidden.
        mCustomViewCallback.onCustomViewHidden();
    }

    /**
     * Shows the custom view (e.g. fullscreen video) over the browser.
     *
     * @param view     contains video with custom view requested
     * @param callback allows to dismiss the custom view
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused at once by reporting it
        // hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomViewContainer.addView(view, COVER_SCREEN_GRAVITY_CENTER);
        mCustomView = view;
        mCustomViewCallback = callback;
        mCustomViewContainer.setVisibility(View.VISIBLE);
        // Raises the container above the browser views so the custom view covers them.
        mCustomViewContainer.bringToFront();
    }

    /**
     * Shows the message in a cancelable dialog only when the user is present; otherwise it cancels
     * the alert at once. Every branch returns true, so WebView never shows its own alert. The
     * dialog is built while holding ManagedDialogs and shown through runOnUiThreadAndWait. OK and
     * cancel both confirm the result, dismiss and unregister the dialog, and restart the JS
     * watchdog if it had been running.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        synchronized (ManagedDialogs) {
            if (activity.getUserPresent()) {

                // The watchdog is paused for as long as the alert is open and is restarted on
                // close only if it was running beforehand.
                boolean watchDogStarted = kwb.getJsWatchdog().isStarted();
                if(watchDogStarted) {
                    kwb.getJsWatchdog().stop();
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setTitle("KioWare");

                alertDialogBuilder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserMain activity = getActivity(KWWebChromeClient.this);
                                // User presence is set through a separate UI-thread post, apart
                                // from answering the result.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(KWWebChromeClient.this).setUserPresent(true);
                                    }
                                });
                                synchronized (ManagedDialogs) {
                                    result.confirm();
                                    dialog.dismiss();
                                    // Remove the dialog from the dialogs list
                                    ManagedDialogs.remove(dialog);
                                    // JsWatchDog may have been stopped before the alert was launched, so
                                    // we need to start it up again.
                                    if(watchDogStarted) {
                                        getKwb(KWWebChromeClient.this).getJsWatchdog().start();
                                    }
                                }
                            }
                        });
                // The back key or a tap outside also confirms, since an alert has only one
                // outcome.
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        synchronized (ManagedDialogs) {
                            result.confirm();
                            dialog.dismiss();
                            ManagedDialogs.remove(dialog);
                            if(watchDogStarted) {
                                getKwb(KWWebChromeClient.this).getJsWatchdog().start();
                            }
                        }
                    }
                });
                // Keys pressed while the dialog is open go to the activity's onKey, and its return
                // value decides whether the dialog consumes them.
                alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        return getActivity(KWWebChromeClient.this).onKey(keyEvent);
                    }
                });

                final AlertDialog ad = alertDialogBuilder.create();
                // Added before show, so the dialog is tracked from the moment it appears.
                ManagedDialogs.add(ad);
                activity.runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        ad.show();
                    }
                });
            } else {
                result.cancel();
            }
        }
        return true;
    }

    /**
     * Same pattern as onJsAlert without the watchdog: OK confirms, while Cancel and dismissal by
     * back or outside tap cancel, and each path dismisses and unregisters the dialog. With no user
     * present the confirm is cancelled immediately, so the page's confirm() returns false.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        synchronized (ManagedDialogs) {
            if (activity.getUserPresent()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setTitle("KioWare");

                alertDialogBuilder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserMain activity = getActivity(KWWebChromeClient.this);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(KWWebChromeClient.this).setUserPresent(true);
                                    }
                                });

                                synchronized (ManagedDialogs) {
                                    result.confirm();
                                    dialog.dismiss();
                                    ManagedDialogs.remove(dialog);
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserMain activity = getActivity(KWWebChromeClient.this);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(KWWebChromeClient.this).setUserPresent(true);
                                    }
                                });
                                synchronized (ManagedDialogs) {
                                    result.cancel();
                                    dialog.dismiss();
                                    ManagedDialogs.remove(dialog);
                                }
                            }
                        }
                );
                // The back key or a tap outside counts as Cancel.
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        synchronized (ManagedDialogs) {
                            result.cancel();
                            dialog.dismiss();
                            ManagedDialogs.remove(dialog);
                        }
                    }
                });
                alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        return getActivity(KWWebChromeClient.this).onKey(keyEvent);
                    }
                });

                final AlertDialog ad = alertDialogBuilder.create();
                ManagedDialogs.add(ad);
                activity.runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        ad.show();
                    }
                });
            } else {
                result.cancel();
            }
        }
        return true;
    }

    /**
     * Like onJsConfirm, with an EditText prefilled with defaultValue that selects all on focus. OK
     * confirms with the field's current text, so an untouched field returns defaultValue; every
     * other exit cancels, so the page's prompt() returns null.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        synchronized (ManagedDialogs) {
            if (activity.getUserPresent()) {
                final EditText txt = new EditText(activity);
                txt.setText(defaultValue);
                txt.setSelectAllOnFocus(true);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setTitle("KioWare");

                alertDialogBuilder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserMain activity = getActivity(KWWebChromeClient.this);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(KWWebChromeClient.this).setUserPresent(true);
                                    }
                                });
                                synchronized (ManagedDialogs) {
                                    result.confirm(txt.getText().toString());
                                    dialog.dismiss();
                                    ManagedDialogs.remove(dialog);
                                }
                            }
                        });

                alertDialogBuilder.setNegativeButton(android.R.string.cancel,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserMain activity = getActivity(KWWebChromeClient.this);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(KWWebChromeClient.this).setUserPresent(true);
                                    }
                                });
                                synchronized (ManagedDialogs) {
                                    result.cancel();
                                    dialog.dismiss();
                                    ManagedDialogs.remove(dialog);
                                }
                            }
                        }
                );
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        synchronized (ManagedDialogs) {
                            result.cancel();
                            dialog.dismiss();
                            ManagedDialogs.remove(dialog);
                        }
                    }
                });
                alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        return getActivity(KWWebChromeClient.this).onKey(keyEvent);
                    }
                });

                // The text field is placed below the message as the dialog's view.
                alertDialogBuilder.setView(txt);

                final AlertDialog ad = alertDialogBuilder.create();
                ManagedDialogs.add(ad);
                activity.runOnUiThreadAndWait(new Runnable() {
                    @Override
                    public void run() {
                        ad.show();
                    }
                });
            } else {
                // No user present: cancelled without showing anything.
                result.cancel();
            }
        }
        return true;
    }

    /**
     * When WebRTC is enabled, every resource asked for is granted; otherwise the request is
     * neither granted nor denied here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (activity.getMainAppSettings().getWebRTCEnabled()) {
            request.grant(request.getResources());
        }
    }

    /**
     * A tab with an icon callback exists only to fetch an icon, so it passes the bitmap on and
     * stops loading as soon as the icon arrives.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (kwb.getIconCallback() != null) {
            kwb.getIconCallback().onReceiveValue(icon);
            // Just download the icon and then stop the page load
            view.stopLoading();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, final String title) {
        if (kwb.getIconCallback() != null) {
            // This browser only fetches an icon; no tab title to update.
            return;
        }
        // Posted to the main thread; title is final so the runnable uses this call's value.
        Runnable titleUpdater = new Runnable() {
            @Override
            public void run() {
                // The target browser may not be set yet.

                if (kwb.getTargetBrowser() != null)
                {
                    kwb.getTargetBrowser().updateTabText(kwb, title);
                }
            }
        };

        activity.MainThreadMarshaller.post(titleUpdater);
        super.onReceivedTitle(view, title);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // Turns the single Uri from the inner choosers into the array that filePathCallback
        // expects.
        final ValueCallback<Uri> uploadMsg = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                Uri[] i;
                // null, e.g. from Cancel or a closed picker, becomes an empty array, so
                // filePathCallback always gets an array.
                if(uri == null) {
                    i = new Uri[0];
                }else {
                    i = new Uri[]{uri};
                }
                filePathCallback.onReceiveValue(i);
            }
        };
        int photoIntent = 0, videoIntent = 0;
        boolean showPhotos = false, showVideo = false;

        // Matching is by substring on lowercase text, so "video/mp4" and ".mp4" both count, and
        // one type may count as both photo and video. Each matching type adds again, so two image
        // types give photoIntent 2.
        for(int i = 0; i< fileChooserParams.getAcceptTypes().length; i++){
            String type = fileChooserParams.getAcceptTypes()[i].toLowerCase();

            if (activity.getMainAppSettings().getFileInputVideoEnabled() && (type.contains("video/mp4") || type.contains("video/*") || type.contains(".mp4")))
            {
                videoIntent++;
                showVideo = true;
            }
            if (activity.getMainAppSettings().getFileInputPhotosEnabled() && (type.contains("image/jpg") || type.contains("image/*") || type.contains("image/jpeg") || type.contains(".jpg") || type.contains(".jpeg")))
            {
                photoIntent++;
                showPhotos = true;
            }
        }
        // No accept types, or a single empty one, offers every enabled capture option.
        if (fileChooserParams.getAcceptTypes().length == 0 || (fileChooserParams.getAcceptTypes().length == 1 && fileChooserParams.getAcceptTypes()[0].length() == 0)) {
            showVideo = activity.getMainAppSettings().getFileInputVideoEnabled();
            if (showVideo) {videoIntent++;}
            showPhotos = activity.getMainAppSettings().getFileInputPhotosEnabled();
            if (showPhotos) {photoIntent++;}
        }
        boolean showBrowse = false;
        if (activity.getMainAppSettings().getFileBrowserEnabled()) {
            photoIntent++;
            showBrowse = true;
        }

        // More than one option available: let the user choose.
        if (photoIntent + videoIntent > 1 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.upload_file);
            builder.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Handle file chooser cancelled event
                    uploadMsg.onReceiveValue(null);
                }
            });
            // Not cancelable, so the dialog can only be left by a button or Cancel, and each of
            // these answers the upload or hands it to a chooser that does.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();

            LinearLayout buttonLayout = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            if (showPhotos) {
                Button take = new Button(activity);
                take.setText(R.string.take_photo);
                take.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowserMain activity = getActivity(KWWebChromeClient.this);
                        activity.setUserPresent(true);
                        // The capture suffix makes showCameraFileChooser accept the type through
                        // its CAPTURE test.
                        launchCameraChooser(KWWebChromeClient.this, uploadMsg, "image/*;capture=camera");
                        dialog.dismiss();
                    }
                });
                buttonLayout.addView(take);
            }

            if (showVideo) {
                Button take = new Button(activity);
                take.setText(R.string.capture_video);
                take.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                take.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowserMain activity = getActivity(KWWebChromeClient.this);
                        activity.setUserPresent(true);
                        launchCameraChooser(KWWebChromeClient.this, uploadMsg, "video/*;capture=camera");
                        dialog.dismiss();
                    }
                });
                buttonLayout.addView(take);
            }

            if (showBrowse) {
                Button browse = new Button(activity);
                browse.setText(R.string.browse_files);
                browse.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                browse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserMain activity = getActivity(KWWebChromeClient.this);
                        activity.setUserPresent(true);
                        launchFileChooser(KWWebChromeClient.this, uploadMsg);
                        dialog.dismiss();
                    }
                });
                buttonLayout.addView(browse);
            }

            dialog.setView(buttonLayout);
            // Removed again by the dismiss listener, which every button and Cancel reach.
            ManagedDialogs.add(dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ManagedDialogs.remove(dialog);

                }
            });
            dialog.show();

        } else {
            // At most one flag can be true here, because each one adds at least one to a total
            // that is no more than one.
            if (showPhotos) {
                showCameraFileChooser(uploadMsg, "image/*;capture=camera");
            } else if (showVideo) {
                showCameraFileChooser(uploadMsg, "video/*;capture=camera");
            } else if (showBrowse) {
                showFileChooser(uploadMsg);
            } else {
                // Launch Android native filepicker
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

        // True means this client takes responsibility for answering filePathCallback.
        return true;
    };

    /*
     * Legacy file input hook; opens the KioWare camera for the given accept type.
     */
    public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        // capture is ignored; acceptType alone decides between the camera and the immediate empty
        // answer.
        showCameraFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
        showCameraFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Utils.LogWarn("File Chooser - Input clicked. Cannot check accept type. (What version of Android are you running?). Still going to open camera.");
        showCameraFileChooser(uploadMsg, "image/*");
    }

    /**
     * Static helpers let anonymous listeners reach the private choosers through an explicit
     * client.
     */
    static void launchFileChooser(final KWWebChromeClient client,
                                  ValueCallback<Uri> uploadMsg) {
        client.showFileChooser(uploadMsg);
    }

    static void launchCameraChooser(KWWebChromeClient client,
                                    ValueCallback<Uri> uploadMsg, String mediaType) {
        client.showCameraFileChooser(uploadMsg, mediaType);
    }

    /**
     * Used by listeners to read the activity through the enclosing client.
     */
    static BrowserMain getActivity(KWWebChromeClient client) {
        return client.activity;
    }

    /**
     * Used by listeners to reach this client's tab, e.g. to restart its watchdog.
     */
    static KWBrowser getKwb(KWWebChromeClient client) {
        return client.kwb;
    }
}
