package com.cyroria.kioware.client.mobile.app.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.ValueCallback;
import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.services.drive.Drive;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public class LegacySettings {
	/**
	 * Defines a shortcut key combination.
	 */
	public static class KeyCombination
	{
		/**
		 * The key code.
		 */
		public KeyCode keyCode = KeyCode.ZERO;

		/**
		 * Bit mask of the modifier keys.
		 */
		public int metaMask = 0;

		public KeyCombination()
		{
		}
	}

	/**
	 * Defines a shortcut key action.
	 */
	public static class HotKey extends KeyCombination
	{
		public HotKey()
		{
			super();
			// A new hot key starts bound to F17, not to the ZERO default from KeyCombination.
			this.keyCode = KeyCode.F17;
		}

		public enum Action {
			DEFAULT(0, AppResources.string.pdf_mode_default),
			BEGIN_RENEW(1, AppResources.string.begin_renew_session),
			HOME(2, AppResources.string.bm_toolbar_home),
			BACK(3, AppResources.string.bm_toolbar_back),
			FORWARD(4, AppResources.string.bm_toolbar_forward),
			REFRESH(5, AppResources.string.bm_toolbar_refresh),
			LOG_OUT(6, AppResources.string.bm_toolbar_logout),
			VOLUME_DOWN(7, AppResources.string.volume_down),
			VOLUME_UP(8, AppResources.string.volume_up),
			SCROLL_UP(9, AppResources.string.scroll_up),
			SCROLL_DOWN(10, AppResources.string.scroll_down),
			SCROLL_RIGHT(11, AppResources.string.scroll_right),
			SCROLL_LEFT(12, AppResources.string.scroll_left),
			ZOOM_IN(13, AppResources.string.zoom_in),
			ZOOM_OUT(14, AppResources.string.zoom_out),
			EXIT_PROMPT(15, AppResources.string.show_exit_prompt),
			NAVIGATE(16, AppResources.string.navigate),
			RUN_SCRIPT(17, AppResources.string.auto_action_script);
			
			public int value;
			private String description = "";
			
			private Action(int ord, int desc)
			{
				value = ord;
				// Descriptions are resolved once, when the enum class first loads. The application
				// context must already exist at that point, and a later change of locale is not
				// reflected.
				description = KioWareApplication.getAppContext().getString(desc);
			}
			
			/**
			 * Matches on the explicit value, not on the ordinal. Unknown values map to DEFAULT.
			 */
			public static Action fromInt(int val) {
			    for (Action type : Action.values()) {
			        if (type.value == val) {
			            return type;
			        }
			    }
			    return Action.DEFAULT;
			}
			
			@Override
			public String toString() { return description; }
		}
		/**
		 * The action.
		 */
		public Action action = Action.DEFAULT;

		/**
		 * The URL.
		 */
		public String url = "";
		public String script = "";
	}

	public static class ExitPasscode
	{
		public enum ExitAction { EXIT(0), RESTART_KW(1), SHUT_DOWN_MACHINE(2), RESTART_MACHINE(3), LOG_OUT(4),
                                 NAVIGATE(5), EXECUTE(6), LOGCAT_VIEWER(7);
            public int value;
            private ExitAction(int val) { value = val; }

		    /**
		     * Unknown codes fall back to EXIT.
		     */
		    public static ExitAction fromInt(int ord) {
		    	for (ExitAction type : ExitAction.values()) {
		    		if (type.value == ord) return type;
		    	}
		    	return ExitAction.EXIT;
		    }};
		public String passcode = "";
		public ExitAction action = ExitAction.EXIT;
		public String url = "";
		public String script = "";
	}

	public static class WattboxSettings {
		public String ip = "";
		public String username = "";
		public String password = "";
		public ArrayList<WattboxAutoAction> autoActions = new ArrayList<WattboxAutoAction>();
	}

	public static class WattboxAutoAction {
		public enum TrigType { VOLTAGE , CURRENT , POWER;
		    /**
		     * These lookups use ordinal(), so reordering or inserting constants changes which
		     * stored integers map to which type. Out-of-range values fall back to the first
		     * constant.
		     */
		    public static TrigType fromInt(int ord)
	        {
		        for (TrigType type : TrigType.values())
			        if (type.ordinal() == ord) return type;
		        return TrigType.VOLTAGE;
	        }
        };
		public enum ThresType { ABOVE, BELOW, IN_RANGE;
		    public static ThresType fromInt(int ord)
			{
				for (ThresType type : ThresType.values())
					if (type.ordinal() == ord) return type;
				return ThresType.ABOVE;
			}};
		public enum Type { NAVIGATE, SCRIPT, SHUTDOWN;
		    public static Type fromInt(int ord)
			{
				for (Type type : Type.values())
					if (type.ordinal() == ord) return type;
				return Type.NAVIGATE;
			}};

		public TrigType trigType = TrigType.VOLTAGE;
		public ThresType thresType = ThresType.ABOVE;
		public double minValue = 0.0;
		public double maxValue = 0.0;
		public long dbcMs = 0;
		public Type type = Type.NAVIGATE;
		public String url = "";
		public String script = "";
	}

	public static class NotboxSettings {
		/**
		 * Default device address and timing values used for a new Notbox configuration.
		 */
		public String url = "http://192.168.1.50";
		public int watchdogInterval = 30;
		public int rel1Delay = 5;
		public int rel2Delay = 5;
		public int pingTO = 350;
		public int pingStart = 30;
		public int failMax = 10;
		public ArrayList<NotboxAutoAction> autoActions = new ArrayList<NotboxAutoAction>();
	}

	public static class NotboxAutoAction {
		/**
		 * Decoding is by ordinal in the same way as the Wattbox enums, so the order of the
		 * constants is part of the stored format.
		 */
		public enum ThresType { ABOVE, BELOW, IN_RANGE;
			public static ThresType fromInt(int ord)
			{
				for (ThresType type : ThresType.values())
					if (type.ordinal() == ord) return type;
				return ThresType.ABOVE;
			}};
		public enum Type { NAVIGATE, SCRIPT, SHUTDOWN;
			public static Type fromInt(int ord)
			{
				for (Type type : Type.values())
					if (type.ordinal() == ord) return type;
				return Type.NAVIGATE;
			}};

		public ThresType thresType = ThresType.ABOVE;
		public int minValue = 0;
		public int maxValue = 0;
		public long dbcMs = 0;
		public Type type = Type.NAVIGATE;
		public String url = "";
		public String script = "";
	}

	private ArrayList<AutoAction> autoActions = new ArrayList<AutoAction>();

    public static class ToolbarButtonIndicator
    {
        public ToolbarButtonIndicator()
        {

        }
        public ToolbarButtonIndicator(String notLoadingLabel, boolean showNotLoadingLabel, String loadingLabel, boolean showLoadingLabel, String notLoadingImgURL, String loadingImgURL)
        {
            this();

            _notLoadingLabel = notLoadingLabel;
            _showNotLoadingLabel = showNotLoadingLabel;
            _loadingLabel = loadingLabel;
            _showLoadingLabel = showLoadingLabel;
            _notLoadingImgURL = notLoadingImgURL;
            _loadingImgURL = loadingImgURL;
        }

        private String _notLoadingLabel = "";
        private boolean _showNotLoadingLabel = false;
        private String _loadingLabel = "";
        private boolean _showLoadingLabel = false;
        private String _notLoadingImgURL = "";
        private String _loadingImgURL = "";

        public String getLoadingImgURL() {
            return _loadingImgURL;
        }
        public String getLoadingLabel() {
            return _loadingLabel;
        }
        public String getNotLoadingImgURL() {
            return _notLoadingImgURL;
        }
        public String getNotLoadingLabel() {
            return _notLoadingLabel;
        }
        public boolean getShowLoadingLabel() {
            return _showLoadingLabel;
        }
        public boolean getShowNotLoadingLabel() {
            return _showNotLoadingLabel;
        }
    }

    public static class ToolbarButtonNavigation
    {
        public ToolbarButtonNavigation()
        {

        }

        public ToolbarButtonNavigation(String imageURL, boolean showLabel)
        {
            this();
            _imageURL = imageURL;
            _showLabel = showLabel;
        }

        private String _imageURL = "";
        private boolean _showLabel = false;

        public String getImageURL() {
            return _imageURL;
        }
        public boolean getShowLabel() {
            return _showLabel;
        }
    }

    public static class ToolbarButtonSystemInfo
    {
        public ToolbarButtonSystemInfo()
        {

        }

        public ToolbarButtonSystemInfo(boolean showLabel)
        {
            this();
            _showLabel = showLabel;
        }

        private boolean _showLabel = false;
        public boolean getShowLabel() {
            return _showLabel;
        }
    }

    public static class ToolbarButtonWifi
    {
        public ToolbarButtonWifi()
        {

        }

        public ToolbarButtonWifi(int notLoadingAction, int loadingAction, String notLoadingLabel, boolean showNotLoadingLabel,
                                 String loadingLabel, boolean showLoadingLabel, String notLoadingImgURL, String loadingImgURL)
        {
            this();
            this.notLoadingAction = notLoadingAction;
            this.loadingAction = loadingAction;
            _notLoadingLabel = notLoadingLabel;
            _showNotLoadingLabel = showNotLoadingLabel;
            _loadingLabel = loadingLabel;
            _showLoadingLabel = showLoadingLabel;
            _notLoadingImgURL = notLoadingImgURL;
            _loadingImgURL = loadingImgURL;
        }

        private int notLoadingAction = 0;
        private int loadingAction = 0;
        private String _notLoadingLabel = "";
        private boolean _showNotLoadingLabel = false;
        private String _loadingLabel = "";
        private boolean _showLoadingLabel = false;
        private String _notLoadingImgURL = "";
        private String _loadingImgURL = "";

        public int getLoadingAction() {
            return loadingAction;
        }
        public String getLoadingImgURL() {
            return _loadingImgURL;
        }
        public String getLoadingLabel() {
            return _loadingLabel;
        }
        public int getNotLoadingAction() {
            return notLoadingAction;
        }
        public String getNotLoadingImgURL() {
            return _notLoadingImgURL;
        }
        public String getNotLoadingLabel() {
            return _notLoadingLabel;
        }
        public boolean getShowLoadingLabel() {
            return _showLoadingLabel;
        }
        public boolean getShowNotLoadingLabel() {
            return _showNotLoadingLabel;
        }
    }

    public static class ToolbarButtonURLLink
    {
        public ToolbarButtonURLLink()
        {

        }
        public ToolbarButtonURLLink(String linkURL, String customImgName, boolean useFavicon, boolean showLabel)
        {
            this();
            _linkURL = linkURL;
            _customImgName = customImgName;
            _useFavicon = useFavicon;
            _showLabel = showLabel;
        }

        private String _linkURL = "";
        private String _customImgName = "";
        /**
         * Labels are shown by default for link buttons, unlike the navigation and Wi-Fi buttons,
         * which default to hidden.
         */
        private boolean _showLabel = true;
        private boolean _useFavicon = false;

        public String getCustomImgName() {
            return _customImgName;
        }
        public String getLinkURL() {
            return _linkURL;
        }
        public boolean getShowLabel() {
            return _showLabel;
        }
        public boolean getUseFavicon() {
            return _useFavicon;
        }
    }

    public static class ToolbarButtonApp
    {
        public ToolbarButtonApp()
        {

        }
        public ToolbarButtonApp(String app, String customImgName, boolean showLabel)
        {
            this();
            _app = app;
            _customImgName = customImgName;
            _showLabel = showLabel;
        }

        private String _app = "";
        private String _customImgName = "";
        private boolean _showLabel = true;

        public String getApp() {
            return _app;
        }
        public String getCustomImgName() {
            return _customImgName;
        }
        public boolean getShowLabel() {
            return _showLabel;
        }
    }

    public static class ToolbarButtonKioCall
    {
        public ToolbarButtonKioCall()
        {

        }
        public ToolbarButtonKioCall(int targetType, String callTarget, int ringTimeout, String placeCallImg, String endCallImg, String offlineImg, boolean queueCall, boolean showLabel)
        {
            this();
            _targetType = targetType;
            _callTarget = callTarget;
            _ringTimeout = ringTimeout;
            _placeCallImg = placeCallImg;
            _endCallImg = endCallImg;
            _offlineImg = offlineImg;
            _queueCall = queueCall;
            _showLabel = showLabel;
        }

        private int _targetType = 0;
        private String _callTarget = "";
        private int _ringTimeout = 0;
        private String _placeCallImg = "";
        private String _endCallImg = "";
        private String _offlineImg = "";
        private boolean _queueCall = false;
        private boolean _showLabel = true;

        public String getCallTarget() {
            return _callTarget;
        }
        public String getEndCallImg() {
            return _endCallImg;
        }
        public String getOfflineImg() {
            return _offlineImg;
        }
        public String getPlaceCallImg() {
            return _placeCallImg;
        }
        public boolean getQueueCall() {
            return _queueCall;
        }
        public int getRingTimeout() {
            return _ringTimeout;
        }
        public boolean getShowLabel() {
            return _showLabel;
        }
        public int getTargetType() {
            return _targetType;
        }
    }

    public static class ToolbarButtonNoContent {}

	public static enum LicenseModels
	{
		/**
		 * The order of arguments is value, product code, display name, sort order. The display
		 * name comes third even though the constructor assigns it second.
		 */
		Lite(0, 2, "KioWare Lite", 100),
		Basic(1, 4, "KioWare Basic", 200),
		Full(3, 4, "KioWare Full", 300);

		private final int val;
		private final String displayName;
		private final int productCode;
		private final int sortOrder;

		private LicenseModels(int val, int productCode, String displayName, int sortOrder)
		{
			this.val = val;
			this.displayName = displayName;
			this.productCode = productCode;
			this.sortOrder = sortOrder;
		}

		/**
		 * Matches on the stored value, not on the ordinal. For example, 3 gives Full and 2 is
		 * unknown. Any unknown value falls back to Full.
		 */
		public static LicenseModels fromValue(int val)
		{
			for (LicenseModels model : LicenseModels.values())
				if (model.equals(val))
					return model;

			return LicenseModels.Full;
		}

		/**
		 * This overloads equals with an int parameter and does not override Object.equals, so it
		 * compares against the stored value only.
		 */
		public boolean equals(int val)
		{
			return this.val == val;
		}

		public String getDisplayName()
		{
			return this.displayName;
		}

		/**
		 * Only Lite has its own model name. Basic and Full both return the default.
		 */
		public String getModelName()
		{
			switch (this)
			{
				case Lite: return "KioWareLite";
				default: return "KioWare";
			}
		}

		public int getProductCode()
		{
			return productCode;
		}

		public int getSortOrder()
		{
			return sortOrder;
		}

		public int getValue()
		{
			return val;
		}
	}
	
	public static class DriveBrowserFilter
	{
		public boolean useDefault = false;
		public String filter = "";
		public boolean isRegex = false;
	}

	public static class JSWatchdogEntry
	{
		// Compiled on first use when the url is a regular expression.
		@GsonIgnore
		private Pattern urlPattern;
		public boolean isRegex = false;
		public String url = "";
		public int reloadTimeout = 10;
		public int restartTimeout = 20;

		/**
		 * If the entry is not a regex, this is a case-sensitive substring test, so an empty url
		 * matches every page. If it is a regex, the match is case-insensitive and the pattern may
		 * occur anywhere in the URL.
		 */
		public boolean checkURL(String currentUrl)
		{
			if (!isRegex)
				return currentUrl.contains(url);

			// The compiled pattern is cached and never rebuilt. Changing url or isRegex after the
			// first regex check leaves the old pattern in use. An invalid expression throws
			// PatternSyntaxException here.
			if (urlPattern == null)
				urlPattern = Pattern.compile(url, Pattern.CASE_INSENSITIVE);

			return urlPattern.matcher(currentUrl).find();
		}
	}
	
	/**
	 * Downloads one Drive file to a local destination and reports the result once through the
	 * finished callback. The callback receives the file on success and null on any failure. Work
	 * starts from the constructor: it validates input, signs in, then executes itself.
	 */
	private static class GoogleCloudDownload extends AsyncTask<Void, Void, File> {
		private ValueCallback<ValueCallback<Boolean>> mHandleAccountSelection;
		private String mDriveId;
		private ValueCallback<File> mOnFinished;
		private File mDest;
		private WeakReference<Activity> mActivity;
		private boolean signInFailed = false;
		private Drive googleDriveService;
		
		public GoogleCloudDownload(Activity callingAct, String driveIdentifier, ValueCallback<ValueCallback<Boolean>> accountSelectionHandler, File dest, ValueCallback<File> finished)
		{
			mDriveId = driveIdentifier;
			mHandleAccountSelection = accountSelectionHandler;
			mDest = dest;
			mOnFinished = finished;
			mActivity = new WeakReference<Activity>(callingAct);
			// A null Drive identifier or unavailable Play services reports failure immediately,
			// and sign-in is never attempted.
			if (mDriveId == null)
			{
				fail();
				return;
			}
			if (!Utils.checkPlayServices())
			{
				fail();
				return;
			}
			signIn();
		}
		
		/**
		 * The callback is cleared after use so that later fail() or success() calls cannot report
		 * a second time.
		 */
		private void fail()
		{
			if (mOnFinished!=null)
				mOnFinished.onReceiveValue(null);
			
			mOnFinished = null;
		}
		
		private void signIn()
		{
			// The activity is held weakly. If it has been collected, sign-in silently stops, and
			// the finished callback is never invoked on this path.
			if (mActivity.get() == null) return;
			
			// Builds sign-in options that request the full drive, drive.file and drive.metadata
			// scopes. The same three scopes are listed again for the credential below, so the two
			// lists must be kept in step.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.l)
								    .b()
								    .requestScopes(new Scope("https://www.googleapis.com/auth/drive"), new Scope("https://www.googleapis.com/auth/drive.file"), new Scope("https://www.googleapis.com/auth/drive.metadata"))
								    .build();
			
			final GoogleSignInClient client = GoogleSignIn.getClient(mActivity.get(), gso);
			Task<GoogleSignInAccount> task = client.silentSignIn();
			task.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>(){
				@Override
				public void onSuccess(GoogleSignInAccount account) {
					// If the activity is gone by the time sign-in succeeds, the download is
					// abandoned and no callback fires.
					if (mActivity.get() == null) return;

					List<String> scopes = new ArrayList<String>();
					scopes.add("https://www.googleapis.com/auth/drive");
					scopes.add("https://www.googleapis.com/auth/drive.file");
					scopes.add("https://www.googleapis.com/auth/drive.metadata");
					   
					GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mActivity.get(), scopes);
					credential.c(account.i());
					   
					googleDriveService = new com.google.api.services.drive.Drive.Builder(
						W1.a_2.a(), new j2.a_2(), credential)
							.setApplicationName("KioWare Google API")
							.build();
					
					// This starts doInBackground only after googleDriveService has been assigned.
					// Running the task before sign-in succeeds would dereference a null service.
					execute();
				}
			})
			.addOnFailureListener(new OnFailureListener(){
				@Override
				public void onFailure(final Exception e) {
					if (mActivity.get() == null) return;
					
					// Interactive selection is offered at most once. Once signInFailed is set, a
					// second silent failure goes straight to fail() instead of prompting again.
					if (mHandleAccountSelection==null || signInFailed)
					{
						Utils.LogErr("Failed to sign into Google account.", e);
						fail();
					}
					else
					{
						mHandleAccountSelection.onReceiveValue(new ValueCallback<Boolean>(){
							@Override
							public void onReceiveValue(Boolean value) {
								// A true value retries silent sign-in with the newly chosen
								// account. A false value ends the download as failed.
								if (value)
									signIn();
								else
								{
									Utils.LogErr("Failed to sign into Google account.", e);
									fail();
								}
							}
						});
						// Request code of the interactive sign-in activity.
						mActivity.get().startActivityForResult(client.getSignInIntent(), 356541);
					}
					
					// This is set after the prompt is launched, so the retry that signIn()
					// triggers from the callback sees it as true.
					signInFailed = true;
				}
			});
		}
		
		private void success(File file)
		{
			if (mOnFinished!=null)
				mOnFinished.onReceiveValue(file);
			
			mOnFinished = null;
		}
		
		@Override
		protected File doInBackground(Void... params) {
			BufferedOutputStream outputStream = null;
	        try {
	            // The file metadata is fetched before opening the destination. A bad identifier
	            // therefore throws before mDest is created or truncated.
	            com.google.api.services.drive.model.File gfile = googleDriveService.files().get(mDriveId).execute();
	            gfile.getMimeType();
	            
	            // Opening the stream truncates any existing file at mDest. If the media download
	            // then fails, a partial or empty file is left behind, while null is still
	            // returned.
	            outputStream = new BufferedOutputStream(new FileOutputStream(mDest));
	            googleDriveService.files().get(mDriveId).executeMediaAndDownloadTo(outputStream);
	            return mDest;
	        } catch (Exception e) {
	             Utils.LogErr(e);
	        } finally {
	        	// The stream is flushed and closed even after a failure. Errors from closing are
	        	// ignored, so they cannot replace the returned result.
	        	if (outputStream!=null)
	        	{
	        		try {
	        			outputStream.flush();
	        			outputStream.close();
					} catch (Exception err) { }
	        	}
	        }
	        return null;
		}
		
		@Override
	    protected void onPostExecute(File result) {
			// A null result covers every exception caught in doInBackground.
			if (result == null)
				fail();
			else
				success(result);
	    }
	}
}
