/*
 * Holds the guided setup wizard's answers in one view model and lets them outlast a run through a
 * temporary JSON file in the storage directory. Each answer is a private field seeded from a
 * static default getter and read and written through plain accessors. setDefaults puts most of
 * them back to those defaults. saveToFile writes the object to guidedSetupTmp.json through the
 * base class. loadFromFile reads that file back into this same instance, because its
 * InstanceCreator hands Gson the current object, and then deletes the file. A stack of
 * WizardDialog actions travels with the answers.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.Application;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.StyleWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.VideoControlsWV;
import com.cyroria.kioware.client.mobile.app.config.ui.wizard.WizardDialog;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.InstanceCreator;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Stack;

public class GuidedSetupSettings extends KWViewModel {
	/**
	 * Starts at -1 and sits outside setDefaults, so a reset leaves whatever value it already
	 * holds.
	 */
	@GsonIgnore
    public int appSelectionIndex = -1;

	public boolean getDisableCancel() {
		return disableCancel;
	}

	public boolean getSetUpWizardRecreate() {
		return setUpWizardRecreate;
	}

	/**
	 * Getters return the stored reference itself, not a copy, so code that changes a returned list
	 * such as the ACL list changes these settings directly.
	 */
	public ArrayList<String> getWizardAcl() {
		return wizardAcl;
	}

	public boolean getWizardAddressBar() {
		return wizardAddressBar;
	}

	public String getWizardApp() {
		return wizardApp;
	}

	public int getWizardAppMode() {
		return wizardAppMode;
	}

	public int getWizardAttractDuration() {
		return wizardAttractDuration;
	}

	public int getWizardAttractMode() {
		return wizardAttractMode;
	}

	public ArrayList<String> getWizardAttractPages() {
		return wizardAttractPages;
	}

	public String getWizardAuthKey() {
		return wizardAuthKey;
	}

	public int getWizardCols() {
		return wizardCols;
	}

	public ArrayList<Boolean> getWizardControlsOptions() {
		return wizardControlsOptions;
	}

	public ArrayList<SetupWizardButton> getWizardCustomButtons() {
		return wizardCustomButtons;
	}

	public boolean getWizardDownloadFail() {
		return wizardDownloadFail;
	}

	public boolean getWizardEnableInactivity() {
		return wizardEnableInactivity;
	}

	public boolean getWizardExistingKioCall() {
		return wizardExistingKioCall;
	}

	public boolean getWizardFinished() {
		return wizardFinished;
	}

	public boolean getWizardHasVideos() {
		return wizardHasVideos;
	}

	public int getWizardInactivityTime() {
		return wizardInactivityTime;
	}

	public int getWizardIncomingCalls() {
		return wizardIncomingCalls;
	}

	public boolean getWizardInstallSamples() {
		return wizardInstallSamples;
	}

	public int getWizardInteractiveType() {
		return wizardInteractiveType;
	}

	public ArrayList<Boolean> getWizardMutliAppControlsOptions() {
		return wizardMutliAppControlsOptions;
	}

	public int getWizardNumButtons() {
		return wizardNumButtons;
	}

	public String getWizardPassWord() {
		return wizardPassWord;
	}

	public int getWizardPopUp() {
		return wizardPopUp;
	}

	public ArrayList<String> getWizardPortalAcl() {
		return wizardPortalAcl;
	}

	public String getWizardPortalFileHash() {
		return wizardPortalFileHash;
	}

	public int getWizardRows() {
		return wizardRows;
	}

	public boolean getWizardShowToolbarOnPortal() {
		return wizardShowToolbarOnPortal;
	}

	public boolean getWizardSkipVerify() {
		return wizardSkipVerify;
	}

	public String getWizardStartPage() {
		return wizardStartPage;
	}

	public StyleWV.Style getWizardStyle() {
		return wizardStyle;
	}

	public boolean getWizardToolbar() {
		return wizardToolbar;
	}

	public String getWizardToolbarLabel() {
		return wizardToolbarLabel;
	}

	public boolean getWizardTryIt() {
		return wizardTryIt;
	}

	public boolean getWizardUseAcl() {
		return wizardUseAcl;
	}

	public String getWizardUserName() {
		return wizardUserName;
	}

	public VideoControlsWV.VideoContolsPreferences getWizardVideoControls() {
		return wizardVideoControls;
	}

	/**
	 * The defaults live in static methods so that the field initialisers and setDefaults share one
	 * source. The list versions build a new ArrayList on every call, so each initialiser and each
	 * reset gets its own empty list rather than one shared instance.
	 */
	public static boolean getDefaultWizardAddressBar() {
		return false;
	}

	public static int getDefaultWizardAppMode() {
		return -1;
	}

	public static int getDefaultWizardAttractDuration() {
		return -1;
	}

	public static int getDefaultWizardAttractMode() {
		return -1;
	}

	public static ArrayList<String> getDefaultWizardAcl() {
		return new ArrayList<String>();
	}

	public static String getDefaultWizardApp() {
		return "";
	}

	public static ArrayList<String>	getDefaultWizardAttractPages() {
		return new ArrayList<String>();
	}

	public static
	String getDefaultWizardAuthKey() {
		return "";
	}

	public static int getDefaultWizardCols() {
		return 0;
	}

	public static ArrayList<Boolean> getDefaultWizardControlsOptions() {
		return new ArrayList<Boolean>();
	}

	public static ArrayList<SetupWizardButton> getDefaultWizardCustomButtons() {
		return new ArrayList<SetupWizardButton>();
	}

	public static boolean getDefaultWizardDownloadFail() {
		return false;
	}

	public static boolean getDefaultWizardEnableInactivity() {
		return false;
	}

	public static boolean getDefaultWizardExistingKioCall() {
		return false;
	}

	public static boolean getDefaultWizardHasVideos() {
		return false;
	}

	public static int getDefaultWizardInactivityTime() {
		return -1;
	}

	public static int getDefaultWizardIncomingCalls() {
		return -1;
	}

	public static boolean getDefaultWizardInstallSamples() {
		return false;
	}

	public static int getDefaultWizardInteractiveType() {
		return -1;
	}

	public static ArrayList<Boolean>	getDefaultWizardMultiAppControlsOptions() {
		return new ArrayList<Boolean>();
	}

	public static int getDefaultWizardNumButtons() {
		return 0;
	}

	public static String getDefaultWizardPassWord() {
		return "";
	}

	public static int getDefaultWizardPopUp() {
		return -1;
	}

	public static ArrayList<String>	getDefaultWizardPortalAcl() {
		return new ArrayList<String>();
	}

	public static String getDefaultWizardPortalFileHash() {
		return "";
	}

	public static int getDefaultWizardRows() {
		return 0;
	}

	public static boolean getDefaultWizardShowToolbarOnPortal() {
		return false;
	}

	public static boolean getDefaultWizardSkipVerify() {
		return false;
	}

	public static String getDefaultWizardStartPage() {
		return "";
	}

	public static boolean getDefaultWizardToolbar() {
		return false;
	}

	public static boolean getDefaultWizardUseAcl() {
		return false;
	}

	public static String getDefaultWizardUserName() {
		return "";
	}

	/**
	 * Delegates to the video controls preferences type, so this default follows whatever that type
	 * treats as its default.
	 */
	public static VideoControlsWV.VideoContolsPreferences getDefaultWizardVideoControls() {
		return VideoControlsWV.VideoContolsPreferences.getDefaultVideoControls();
	}

	/**
	 * Restores a previously saved wizard state into this object. It returns true only when the
	 * file existed and parsed without an exception.
	 */
	public boolean	loadFromFile() {
		// Built from the same file name that saveToFile passes to the base class, so the two
		// methods round-trip through one file.
		File file = new File(Utils.getStorageDir() + "/guidedSetupTmp.json");
		// With no saved file nothing is read and every field keeps its current value.
		if (!file.exists())
			return(false);

		Reader reader = null;

		try {
			reader = new FileReader(file);
			// The parsed result is discarded on purpose: getCreator returns this instance, so Gson
			// fills the current object's fields instead of a new object. Fields missing from the
			// JSON keep the values they already had.
			getNewGson(true, false, getCreator()).fromJson(reader, GuidedSetupSettings.class);

			// Deleting after a successful parse stops the next call from loading the same state
			// again. A failed delete is only logged and the method still returns true, so a later
			// call would read the file a second time.
			if (!file.delete())
				Utils.LogErr("Failed to delete " + file.getAbsolutePath() + " please see Logcat Viewer for details");
		}
		catch (Exception ex) {
			// A read or parse failure returns false and leaves the file on disk, because the
			// delete above is skipped.
			Utils.LogErr("Failed to load wizard settings from file..", ex);
			return(false);
		}
		finally {
			if (reader != null) {
				// Close errors are swallowed so they cannot turn a successful load into a failure
				// or hide the exception that caused one.
				try { reader.close(); } catch (Exception ex) {}
			}
		}

		return(true);
	}

	public boolean	saveToFile() {
		// Passes this object and the same relative name that loadFromFile reads, so a save
		// followed by a load restores these values into the instance.
		return(super.saveToFile(this, "/guidedSetupTmp.json"));
	}

	/**
	 * The live stack is returned, so pushes and pops by the caller change this settings object and
	 * are saved with it.
	 */
	public Stack<WizardDialog.Action> getActionStack() {
		return(actionStack);
	}

	/**
	 * Stores the given stack by reference; setDefaults later replaces it with a new empty one.
	 */
	public void setActionStack(Stack<WizardDialog.Action> actionStack) {
		this.actionStack = actionStack;
	}

	public void setDisableCancel(boolean disableCancel) {
		this.disableCancel = disableCancel;
	}

	public void setSetUpWizardRecreate(boolean setUpWizardRecreate) {
		this.setUpWizardRecreate = setUpWizardRecreate;
	}

	public void setWizardAcl(ArrayList<String> wizardAcl) {
		this.wizardAcl = wizardAcl;
	}

	public void setWizardAddressBar(boolean wizardAddressBar) {
		this.wizardAddressBar = wizardAddressBar;
	}

	public void setWizardApp(String wizardApp) {
		this.wizardApp = wizardApp;
	}

	public void setWizardAppMode(int wizardAppMode) {
		this.wizardAppMode = wizardAppMode;
	}

	public void setWizardAttractDuration(int wizardAttractDuration) {
		this.wizardAttractDuration = wizardAttractDuration;
	}

	public void setWizardAttractMode(int wizardAttractMode) {
		this.wizardAttractMode = wizardAttractMode;
	}

	public void setWizardAttractPages(ArrayList<String> wizardAttractPages) {
		this.wizardAttractPages = wizardAttractPages;
	}

	public void setWizardAuthKey(String wizardAuthKey) {
		this.wizardAuthKey = wizardAuthKey;
	}

	public void setWizardCols(int wizardCols) {
		this.wizardCols = wizardCols;
	}

	public void setWizardControlsOptions(ArrayList<Boolean> wizardControlsOptions) {
		this.wizardControlsOptions = wizardControlsOptions;
	}

	public void setWizardCustomButtons(ArrayList<SetupWizardButton> wizardCustomButtons) {
		this.wizardCustomButtons = wizardCustomButtons;
	}

	public void setWizardDownloadFail(boolean wizardDownloadFail) {
		this.wizardDownloadFail = wizardDownloadFail;
	}

	public void setWizardEnableInactivity(boolean wizardEnableInactivity) {
		this.wizardEnableInactivity = wizardEnableInactivity;
	}

	public void setWizardExistingKioCall(boolean wizardExistingKioCall) {
		this.wizardExistingKioCall = wizardExistingKioCall;
	}

	public void setWizardFinished(boolean wizardFinished) {
		this.wizardFinished = wizardFinished;
	}

	public void setWizardHasVideos(boolean wizardHasVideos) {
		this.wizardHasVideos = wizardHasVideos;
	}

	public void setWizardInactivityTime(int wizardInactivityTime) {
		this.wizardInactivityTime = wizardInactivityTime;
	}

	public void setWizardIncomingCalls(int wizardIncomingCalls) {
		this.wizardIncomingCalls = wizardIncomingCalls;
	}

	public void setWizardInstallSamples(boolean wizardInstallSamples) {
		this.wizardInstallSamples = wizardInstallSamples;
	}

	public void setWizardInteractiveType(int wizardInteractiveType) {
		this.wizardInteractiveType = wizardInteractiveType;
	}

	public void setWizardMutliAppControlsOptions(ArrayList<Boolean> wizardMutliAppControlsOptions) {
		this.wizardMutliAppControlsOptions = wizardMutliAppControlsOptions;
	}

	public void setWizardNumButtons(int wizardNumButtons) {
		this.wizardNumButtons = wizardNumButtons;
	}

	public void setWizardPassWord(String wizardPassWord) {
		this.wizardPassWord = wizardPassWord;
	}

	public void setWizardPopUp(int wizardPopUp) {
		this.wizardPopUp = wizardPopUp;
	}

	public void setWizardPortalAcl(ArrayList<String> wizardPortalAcl) {
		this.wizardPortalAcl = wizardPortalAcl;
	}

	public void setWizardPortalFileHash(String wizardPortalFileHash) {
		this.wizardPortalFileHash = wizardPortalFileHash;
	}

	public void setWizardRows(int wizardRows) {
		this.wizardRows = wizardRows;
	}

	public void setWizardShowToolbarOnPortal(boolean wizardShowToolbarOnPortal) {
		this.wizardShowToolbarOnPortal = wizardShowToolbarOnPortal;
	}

	public void setWizardSkipVerify(boolean wizardSkipVerify) {
		this.wizardSkipVerify = wizardSkipVerify;
	}

	public void setWizardStartPage(String wizardStartPage) {
		this.wizardStartPage = wizardStartPage;
	}

	public void setWizardStyle(StyleWV.Style wizardStyle) {
		this.wizardStyle = wizardStyle;
	}

	public void setWizardToolbar(boolean wizardToolbar) {
		this.wizardToolbar = wizardToolbar;
	}

	public void setWizardToolbarLabel(String wizardToolbarLabel) {
		this.wizardToolbarLabel = wizardToolbarLabel;
	}

	public void setWizardTryIt(boolean wizardTryIt) {
		this.wizardTryIt = wizardTryIt;
	}

	public void setWizardUseAcl(boolean wizardUseAcl) {
		this.wizardUseAcl = wizardUseAcl;
	}

	public void setWizardUserName(String wizardUserName) {
		this.wizardUserName = wizardUserName;
	}

	public void setWizardVideoControls(VideoControlsWV.VideoContolsPreferences wizardVideoControls) {
		this.wizardVideoControls = wizardVideoControls;
	}

	/**
	 * The Application is passed to the base class; the wizardStyle initialiser later asks for it
	 * through getApplication.
	 */
	public GuidedSetupSettings(Application app) {
		super(app);
	}

	@Override
	public void setDefaults() {
		setWizardApp(getDefaultWizardApp());
		setWizardAppMode(getDefaultWizardAppMode());
		setWizardAttractMode(getDefaultWizardAttractMode());
		setWizardInteractiveType(getDefaultWizardInteractiveType());
		setWizardPopUp(getDefaultWizardPopUp());
		setWizardEnableInactivity(getDefaultWizardEnableInactivity());
		setWizardUseAcl(getDefaultWizardUseAcl());
		setWizardToolbar(getDefaultWizardToolbar());
		// The toolbar label has no default getter here and takes the docked UI element's default
		// name, the same source as its field initialiser.
		setWizardToolbarLabel(DockedUIElement.getDefaultDockedUIElementName());
		setWizardShowToolbarOnPortal(getDefaultWizardShowToolbarOnPortal());
		setWizardAddressBar(getDefaultWizardAddressBar());
		setWizardHasVideos(getDefaultWizardHasVideos());
		setWizardInstallSamples(getDefaultWizardInstallSamples());
		setWizardDownloadFail(getDefaultWizardDownloadFail());
		setWizardExistingKioCall(getDefaultWizardExistingKioCall());
		setWizardSkipVerify(getDefaultWizardSkipVerify());
		setWizardInactivityTime(getDefaultWizardInactivityTime());
		setWizardAttractDuration(getDefaultWizardAttractDuration());
		setWizardAcl(getDefaultWizardAcl());
		setWizardPortalAcl(getDefaultWizardPortalAcl());
		setWizardAttractPages(getDefaultWizardAttractPages());
		setWizardStartPage(getDefaultWizardStartPage());
		// The default style depends on the Application, which is why it is not a static getter
		// like the others.
		setWizardStyle(StyleWV.Style.getDefaultStyle(getApplication()));
		setWizardControlsOptions(getDefaultWizardControlsOptions());
		setWizardMutliAppControlsOptions(getDefaultWizardMultiAppControlsOptions());
		setWizardNumButtons(getDefaultWizardNumButtons());
		setWizardVideoControls(getDefaultWizardVideoControls());
		setWizardRows(getDefaultWizardRows());
		setWizardCols(getDefaultWizardCols());
		setWizardCustomButtons(getDefaultWizardCustomButtons());
		setWizardUserName(getDefaultWizardUserName());
		setWizardPassWord(getDefaultWizardPassWord());
		setWizardAuthKey(getDefaultWizardAuthKey());
		setWizardIncomingCalls(getDefaultWizardIncomingCalls());
		// A new empty stack rather than clearing the old one, so a caller still holding the
		// previous stack keeps its contents.
		setActionStack(new Stack<>());
	}

	@Override
	protected InstanceCreator<GuidedSetupSettings>	getCreator() {
		// Every call to createInstance returns this outer object, whatever Type is asked for,
		// which makes Gson deserialise into the existing instance. This is what lets loadFromFile
		// ignore the value returned by fromJson.
		return new InstanceCreator<GuidedSetupSettings>() {
			@Override
			public GuidedSetupSettings createInstance(Type type) {
				return(GuidedSetupSettings.this);
			}
		};
	}

	/**
	 * Each initialiser matches the value setDefaults assigns, so a new object and a freshly reset
	 * one start from the same answers, apart from the six fields setDefaults skips.
	 */
	private String wizardApp = getDefaultWizardApp();
	private int wizardAppMode = getDefaultWizardAppMode();
	private int wizardAttractMode = getDefaultWizardAttractMode();
	private int wizardInteractiveType = getDefaultWizardInteractiveType();
	private int wizardPopUp = getDefaultWizardPopUp();
	private boolean wizardEnableInactivity = getDefaultWizardEnableInactivity();
	private boolean wizardUseAcl = getDefaultWizardUseAcl();
	private boolean wizardToolbar = getDefaultWizardToolbar();
	private String wizardToolbarLabel = DockedUIElement.getDefaultDockedUIElementName();
	private boolean wizardShowToolbarOnPortal = getDefaultWizardShowToolbarOnPortal();
	private boolean wizardAddressBar = getDefaultWizardAddressBar();

	private boolean wizardHasVideos = getDefaultWizardHasVideos();
	private boolean wizardInstallSamples = getDefaultWizardInstallSamples();
	private boolean wizardDownloadFail = getDefaultWizardDownloadFail();
	private boolean wizardExistingKioCall = getDefaultWizardExistingKioCall();
	private boolean wizardSkipVerify = getDefaultWizardSkipVerify();

	private int wizardInactivityTime = getDefaultWizardInactivityTime();
	private int wizardAttractDuration = getDefaultWizardAttractDuration();
	private ArrayList<String> wizardAcl = getDefaultWizardAcl();
	private ArrayList<String> wizardPortalAcl = getDefaultWizardPortalAcl();
	private ArrayList<String> wizardAttractPages = getDefaultWizardAttractPages();
	private String wizardStartPage = getDefaultWizardStartPage();
	/**
	 * Field initialisers run after super(app) returns, so getApplication is called only after the
	 * base constructor has been given the Application.
	 */
	private StyleWV.Style wizardStyle = StyleWV.Style.getDefaultStyle(getApplication());

	private ArrayList<Boolean> wizardControlsOptions = getDefaultWizardControlsOptions();

	private ArrayList<Boolean> wizardMutliAppControlsOptions = getDefaultWizardMultiAppControlsOptions();
	private int wizardNumButtons = getDefaultWizardNumButtons();

	private int wizardRows = getDefaultWizardRows();
	private int wizardCols = getDefaultWizardCols();
	private ArrayList<SetupWizardButton> wizardCustomButtons = getDefaultWizardCustomButtons();

	/**
	 * Plain false literals with no default getter; setDefaults never resets these flags.
	 */
	private boolean wizardFinished = false;
	private String wizardUserName = getDefaultWizardUserName();
	private String wizardPassWord = getDefaultWizardPassWord();
	private String wizardAuthKey = getDefaultWizardAuthKey();
	private int wizardIncomingCalls = getDefaultWizardIncomingCalls();
	private VideoControlsWV.VideoContolsPreferences wizardVideoControls = getDefaultWizardVideoControls();

	/**
	 * Has a default getter, but setDefaults never uses it, so a reset keeps the stored hash.
	 */
	private String wizardPortalFileHash = getDefaultWizardPortalFileHash();

	private boolean setUpWizardRecreate = false;
	private boolean disableCancel = false;
	private boolean wizardTryIt = false;

	/**
	 * Starts empty for each new instance; the stack is serialised along with the other answers
	 * unless the base Gson setup says otherwise.
	 */
	private Stack<WizardDialog.Action> actionStack = new Stack<>();
}
