package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.Application;
import android.content.Intent;
import android.webkit.ValueCallback;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KWCSettings extends KWViewModel {
    /***
     * Enumeration for various file types of settings files.
     */
    static class FileType {
        /** JSON representation of a settings file */
        static final int JSON = 1;

        /** XML representation of a settings file */
        static final int XML = 0;

        /** Archive settings file */
        static final int ARCHIVE = 2;
    }

    /**
     * Per-package options: whether to merge the package, and an identifier used when saving.
     */
    static class MetaData {
        protected boolean mergePkg;
        protected String saveId;
    }

    // No-op.
    public void setNotboxRelay1Delay(int progress) {
    }

    /**
     * returns the goChip timeout value
     * @return the default gochip timeout value
     */
    public int getDefaultGoChipTimeout(){
        return 60;
    }

    /**
     * returns the default GoChip type
     * @return default GoChip type
     */
    public int getDefaultGoChipType(){
        // -1 is the default GoChip type, distinct from every non-negative type value.
        return -1;
    }


    /**
     * returns the default video scaling for incoming KioCall calls.
     * @return default incoming call video scaling
     */
    public int getDefaultKioCallIncomingVideoScaling(){
        return 1;

    }

    /**
     * Return Integer value for the default screen sleep mode.
     * @return Integer value for KioWare default screen sleep mode
     */
    public static int getDefaultScreenSleepMode() {
        return 0;
    }

    /**
     * Return Integer value that sets the default screen orientation
     * @return Integer value for KioWare default screen orientation
     */
    public static int getDefaultScreenOrientation() {
        return 0;
    }

    /**
     * Return Integer value that determines the video duration.
     * @return Integer value for KioWare default video duration time
     */

    public static int getDefaultVideoDuration() {
        return 0;
    }

    /**
     * Return Integer value that determines the transition animation setting to be used.
     * @return Integer value for KioWare default transition animation
     */

    public static int getDefaultTransitionAnimation() {
        return 1;
    }

    /**
     * Return Integer value that determines the transition duration.
     * @return Integer value for KioWare default transition duration
     */

    public static int getDefaultTransitionDuration() {
        // Default transition duration of 1500 used with the default transition animation 1.
        return 1500;
    }

    /**
     * Return Integer value for the default session time limit.
     * @return Integer value for KioWare default session time limit
     */

    public static int getDefaultSessionTimeLimit() {
        return 0;
    }

    /**
     * Return Integer value that determines what type of user presence timer will be used.
     * @return Integer value for KioWare default user presence type
     */

    public static int getDefaultUserPresenceType() {
        return 0;
    }

    public static boolean getDefaultScreenSchedulesEnabled() {
        return false;
    }

    public static boolean getDefaultRootEnableBackButton() {
        return true;
    }

    public static boolean getDefaultRootEnableHomeButton() {
        return true;
    }

    public static boolean getDefaultRootEnableRecentTaskButton() {
        return true;
    }

    public static boolean getDefaultRootHideSystemBar() {
        return false;
    }

    public static boolean getDefaultRootHideStatusBar() {
        return false;
    }

    public static boolean getDefaultRootEnableVolumeButton() {
        return true;
    }

    public static boolean getDefaultRootEnableScreenshotButton() {
        return true;
    }

    public static boolean getDefaultRootEnableExitShutdownOption() {
        return false;
    }

    /**
     * boolean value used to load start pages. Set to load first page as starter page.
     * @return starter page
     */
    public static boolean getDefaultStartPageFirst() {
        return true;
    }

    public static boolean getDefaultScriptingAclAllowList() {
        return true;
    }

    /**
     * Wattbox check return the wattbox enable state
     * @return is wattbox enabled
     */
    public static boolean getDefaultWattboxEnabled() {
        return false;
    }

    public static boolean getDefaultWebDbEnabled () {
        return true;
    }

    /**
     * All Tinkerboard pin bits default to 0.
     */
    public static long getDefaultTinkerboardPinStates() {
        return 0L;
    }

    public static long getDefaultTinkerboardIOStates() {
        return 0L;
    }

    public static boolean getDefaultResetTinkerboardStates() {
        return false;
    }

    public static boolean getDefaultResetNumatoStates() {
        return false;
    }

    public static boolean getDefaultZxingEnabled() {
        return false;
    }

    public static int getDefaultSessionEndUrlTime() {
        return 5;
    }

    public static boolean getDefaultShowCameraSwitchButton() {
        return true;
    }

    public static boolean getDefaultShowCameraTimerButton() {
        return true;
    }

    public static boolean getDefaultShowCameraExitButton() {
        return true;
    }

    public static boolean getDefaultShowCameraCaptureButton() {
        return true;
    }

    public static boolean getDefaultShowCameraPreviewScreen() {
        return true;
    }

    public static int getDefaultSessionEndDownloadBehavior() {
        return  0;
    }

    /**
     * The default warning time, 10, is larger than the default session end URL time of 5.
     */
    public static int getDefaultSessionEndWarnTime() {
        return 10;
    }

    public static boolean getDefaultShowNaverrorPage() {
        return true;
    }

    public static boolean getDefaultShowBlockedMsgs() {
        return true;
    }

    public static boolean getDefaultScrollBarsVisible() {
        return true;
    }

    public static boolean getDefaultWideViewportEnabled() {
        return true;
    }

    public static boolean getDefaultStormInterfaceEnabled()
    {
        return false;
    }

    public static boolean getDefaultSipAllowAttractCalls() { return false; }

    public static boolean getDefaultSipKeepSessionAlive() { return true; }

    public static int getDefaultSipProtocol() { return 0;}

    /**
     * Default SIP registration timeout of 30.
     */
    public static int getDefaultSipRegisterTimeout() { return 30;}

    public static int getDefaultSipDefaultVolume() { return 50;}

    /**
     * Default incoming SIP call handling mode 2. Its meaning is defined by whoever consumes this
     * setting.
     */
    public static int getDefaultSipIncomingCallHandling() { return 2; }

    /** retrieve session end warn enabled setting, default false.*/
    public static boolean getDefaultSessionEndWarnEnabled()
    {
        return false;
    }

    public static boolean getDefaultSingleAppModeEnabled()
    {
        return false;
    }

    public static boolean getDefaultSingleAppInactivityEnabled()
    {
        return false;
    }

    public static boolean getDefaultServerCommandsEnabled()
    {
        return true;
    }

    public static int getDefaultWaitForNetworkType()
    {
        return 1;
    }

    public static int getDefaultWaitForNetworkDelay()
    {
        return 0;
    }

    public static boolean getDefaultScanForHigherPriority()
    {
        return false;
    }

    public static boolean getDefaultUploadAppLogSessionEnd()
    {
        return true;
    }

    public static boolean getDefaultUploadStatsSessionEnd()
    {
        return true;
    }

    public static boolean getDefaultStartOnBoot()
    {
        return false;
    }

    public static boolean getDefaultWebRTCEnabled()
    {
        return false;
    }

    public static boolean getDefaultStatsLogEnabled()
    {
        return true;
    }

    public static int getDefaultStatsLogInterval()
    {
        return 60;
    }

    /**
     * An asynchronous task that downloads a file from Google Drive given its ID.
     */
    private static class GoogleCloudDownload extends KioAsyncTask<Void, Void, File> {
        private Application mApp;
        private String mDriveId;
        private ValueCallback<ValueCallback<Boolean>> mHandleAccountSelection;
        private File mDest;
        private ValueCallback<File> mOnFinished;
        private WeakReference<Application> mAppWeakReference;

        // Whether sign in has ever failed during this lifetime
        private boolean signInFailed = false;

        private Drive googleDriveService;

        /**
         * Constructor - Attempts to download the given Google Drive file ID information to
         * the file passed in.
         * @param app The application for this KioWare application
         * @param id  The Google Drive file ID associated with the file
         * @param handleSel  A ValueCallback used to select the account which failed to sign in
         * @param dest  The destination file for the downloaded file
         * @param onFinished  A ValueCallback used to report the file or failure to the caller
         */
        public GoogleCloudDownload(Application app, String id,
            ValueCallback<ValueCallback<Boolean>> handleSel, File dest,
            ValueCallback<File> onFinished) {

            mApp = app;
            mDriveId = id;
            mHandleAccountSelection = handleSel;
            mDest = dest;
            mOnFinished = onFinished;

            // Only a weak reference is checked before each Google call. If it has been cleared,
            // sign-in quietly does nothing.
            mAppWeakReference = new WeakReference<Application>(app);
            // A null Drive ID, or no usable Play Services, reports null to onFinished right away,
            // before any sign-in. This happens inside the constructor, so the callback can fire
            // before the constructor returns.
            if (mDriveId != null) {
                if (!Utils.checkPlayServices()) {
                    fail();
                } else {
                    signIn();
                }
            } else {
                fail();
            }
        }

        /**
         * mOnFinished is cleared after use, so the caller hears a result at most once, whether
         * through fail() or success().
         */
        private void fail() {
            if (mOnFinished != null) {
                mOnFinished.onReceiveValue(null);
            }
            mOnFinished = null;
        }

        private void signIn() {
            if (mAppWeakReference.get() == null) {
                return;
            }
            // The three Drive scopes requested here must match the list passed to the credential
            // in onSuccess.
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.l).b().requestScopes(
                    new Scope("https://www.googleapis.com/auth/drive"),
                    new Scope("https://www.googleapis.com/auth/drive.file"),
                    new Scope("https://www.googleapis.com/auth/drive.metadata")
            ).build();

            final GoogleSignInClient signInAcc = GoogleSignIn.getClient(mAppWeakReference.get(), gso);
            // The download is started only from this success path. doInBackground therefore never
            // runs before googleDriveService has been built.
            signInAcc.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                @Override
                public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                    // Once the application has been collected, the task stops without calling
                    // mOnFinished, so the caller gets no result at all.
                    if (mAppWeakReference.get() == null) {
                        return;
                    }
                    // These strings repeat the scopes requested at sign-in, and both lists need to
                    // stay identical.
                    List<String> lst = new ArrayList<String>();
                    lst.add("https://www.googleapis.com/auth/drive");
                    lst.add("https://www.googleapis.com/auth/drive.file");
                    lst.add("https://www.googleapis.com/auth/drive.metadata");
                    GoogleAccountCredential cred = GoogleAccountCredential.usingOAuth2(mAppWeakReference.get(), lst);
                    cred.c(googleSignInAccount.i());
                    googleDriveService = new com.google.api.services.drive.Drive.Builder(W1.a_2.a(),
                            new j2.a_2(), cred)
                            .setApplicationName("KioWare Google API")
                            .build();
                    execute();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Same as on success: with no application there is nothing to prompt or
                    // report, and the callback is never invoked.
                    if (mAppWeakReference.get() == null) {
                        return;
                    }
                    // Interactive account selection is offered only on the first failure in this
                    // task's lifetime. Any later failure, or a missing selection handler, ends the
                    // task through fail().
                    if (mHandleAccountSelection != null && !signInFailed) {
                        // The selection handler receives a callback and must answer it. True
                        // retries the silent sign-in, and false reports failure to the caller.
                        mHandleAccountSelection.onReceiveValue(new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean accountPicked) {
                                if (accountPicked) {
                                    signIn();
                                } else {
                                    Utils.LogErr("Failed to sign into Google account.", e);
                                    fail();
                                }
                            }
                        });
                        Intent signInIntent = signInAcc.getSignInIntent();
                        // The sign-in intent is not started here, since only an Application is
                        // held. It is broadcast for a component in the same package to launch,
                        // under the "drive" extra. setPackage keeps the broadcast inside this app.
                        Intent prompt = new Intent("com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings.GOOGLE_DRIVE_SIGN_ON_REQUEST_ACTION");
                        prompt.setPackage(KioWareApplication.getAppContext().getPackageName());
                        prompt.putExtra("drive", signInIntent);
                        mApp.sendBroadcast(prompt);
                    } else {
                        Utils.LogErr("Failed to sign into Google account.", e);
                        fail();
                    }
                    // This is set after the handler has been invoked, so the retry path sees it as
                    // true. A second failure then cannot prompt again.
                    signInFailed = true;
                }

            });
        }

        @Override
        protected File doInBackground(Void... params) {
            BufferedOutputStream outputStream = null;
            try {
                // The metadata request runs before the destination file is opened. An unknown or
                // inaccessible ID therefore throws before mDest is created or truncated.
                com.google.api.services.drive.model.File file = googleDriveService.files().get(mDriveId).execute();
                file.getMimeType();
                // The file is opened for overwrite, so an existing mDest loses its content even if
                // the media download below then fails.
                outputStream = new BufferedOutputStream(new FileOutputStream(mDest));
                googleDriveService.files().get(mDriveId).executeMediaAndDownloadTo(outputStream);
                return mDest;
            } catch (Exception ee) {
                Utils.LogErr(ee);
            } finally {
                // The stream is flushed and closed whether or not the download succeeded. Errors
                // while closing are ignored.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                    }

                }
            }
            return null;
        }

        /**
         * Like fail(), this clears the callback so that a later fail() cannot report a second
         * result.
         */
        private void success(File dest) {
            if (mOnFinished != null) {
                mOnFinished.onReceiveValue(dest);
            }
            mOnFinished = null;
        }

        @Override
        protected void onPostExecute(File f) {
            // A null result always means failure. A non-null result is always mDest.
            if (f == null) {
                fail();
            } else {
                success(f);
            }
        }
    }

    static class SettingsPackage {
        File settings;
        /**
         * JSON is the default whenever the file is absent or its header cannot be read.
         */
        int settingsFileType = FileType.JSON;

        SettingsPackage(File pkg) {
            settings = pkg;

            // A package whose file does not exist yet keeps the JSON default, with no header read.
            if (pkg.exists()) {
                settingsFileType = setFileType();
            }
        }

        int setFileType() {
            int fileType = FileType.JSON;
            String head = getFileHeaderData(settings);
            // A null header means the file could not be read, and it is then treated as JSON. Only
            // the first character decides the type: '{' is JSON, '<' is XML, and anything else,
            // binary content included, is taken as an archive.
            char ch = head != null ? head.charAt(0) : '{';
            switch (ch) {
                case '{': {
                    fileType = FileType.JSON;
                    break;
                }
                case '<': {
                    fileType = FileType.XML;
                    break;
                }
                default: {
                    fileType = FileType.ARCHIVE;
                    break;
                }
            }
            return fileType;
        }

        /**
         * Returns at most the first 256 bytes, decoded as UTF-8, from a single read call. Any
         * exception is logged and yields null, which the caller maps to JSON.
         */
        static String getFileHeaderData(File f) {
            BufferedInputStream inputStream = null;
            ByteArrayOutputStream byteOut = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(f));
                byteOut = new ByteArrayOutputStream(256);
                byte[] buffer = new byte[256];
                int len;
                // One read may return fewer than 256 bytes even when the file is longer. Only the
                // leading character is used, so a short read is enough.
                len = inputStream.read(buffer);
                byteOut.write(buffer, 0, len);
                byteOut.flush();
                return new String(byteOut.toByteArray(), "utf-8");
            } catch (Exception ee) {
                Utils.LogErr(ee);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ee) {
                    }
                }
                if (byteOut != null) {
                    try {
                        byteOut.close();
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }
    }
}
