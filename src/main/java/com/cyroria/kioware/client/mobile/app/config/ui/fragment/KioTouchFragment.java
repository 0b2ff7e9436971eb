/*
 * Builds the KioTouch settings screen and keeps two of its checkboxes in step with system state
 * rather than with user taps. onCreate inflates the XML, looks up the preferences and installs
 * listeners that refuse every direct toggle and instead open system settings or the input-method
 * picker. onResume rereads the accessibility service state, starts a main-thread polling loop that
 * mirrors the keyboard state into its checkbox, and removes or restores eight dependent
 * preferences. The enablingKeyboard flag links the keyboard-settings dialog to the next onResume.
 * onPause clears the shared main handler.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.cyroria.kiotouch.KTSettings;
import com.cyroria.kiotouch.KioTouch;
import com.cyroria.kioware.client.mobile.app.R;

import java.util.List;

public class KioTouchFragment extends KWPreferenceFragment {
    /**
     * Milliseconds between runs of checkKeyboardSetting, so about ten checks per second while the
     * screen is resumed.
     */
    private static final long KEYBOARD_CHECK_INTERVAL = 100;

    private CheckBoxPreference accessibilityPref, keyboardPref;
    private Preference kioTouchEnabledPref, companyIdPref, authKeyPref, pinLengthPref, navControlsPref,
            sessionEndUrlPref, serverOverridePref, instructionsPref;

    private KioTouch kioTouch;

    /**
     * preferenceAdded starts true because the inflated XML already shows every preference, and
     * onResume flips it so each remove or re-add batch runs once. enablingKeyboard is set by the
     * keyboard-settings dialog and read in onResume.
     */
    private boolean preferenceAdded = true, enablingKeyboard = false;

    /**
     * Created in onCreate and bound to the main looper, so posted runnables may touch preferences;
     * onResume and onPause depend on it existing.
     */
    private Handler mainHandler = null;

    @Override
    public String getScreenshotName() {
        return "kiotouch";
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.kiotouch_preferences);

        // Toggle KioTouch enabled
        kioTouchEnabledPref = findPreference("kiotouchenabled");

        // Company ID
        companyIdPref = findPreference("kiotouchcompanyid");

        // Auth key
        authKeyPref = findPreference("kiotouchauthkey");

        // Pin length
        pinLengthPref = findPreference("kiotouchpinlength");

        // Navigation controls
        navControlsPref = findPreference("kiotouchshownav");

        // KioTouch keyboard
        keyboardPref = (CheckBoxPreference) findPreference("kiotouchkeyboard");

        // Mobile session end identifier
        sessionEndUrlPref = findPreference("kiotouchsessionendurl");

        // KioTouch accessibility service
        accessibilityPref = (CheckBoxPreference) findPreference("ktaccessibility");

        // KioTouch Server Url Override
        serverOverridePref = findPreference("kiotouchserveroverride");

        instructionsPref = findPreference("kiotouchinstructions");

        // Returning false rejects every toggle, so this checkbox only shows what onResume reads
        // from the service.
        accessibilityPref.setOnPreferenceChangeListener( new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange( Preference preference, Object newValue ) {
                return false;
            }
        } );

        // Returning false lets the checkbox run its own click handling afterwards, and the change
        // listener above refuses that toggle.
        accessibilityPref.setOnPreferenceClickListener( new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick( Preference preference ) {
                new AlertDialog.Builder( getActivity() )
                        .setTitle( R.string.kt_accessibility_dialog_title )
                        .setMessage( R.string.kt_accessibility_dialog_message )
                        .setPositiveButton( R.string.settings, accessibilitySettings )
                        .setNegativeButton( android.R.string.cancel, null )
                        .show();

                return false;
            }
        } );

        // Always refuses the change. If any enabled input method comes from this app's package,
        // the system picker opens; otherwise a dialog offers the input-method settings. The
        // checkbox then follows the polling loop.
        keyboardPref.setOnPreferenceChangeListener( new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange( Preference preference, Object newValue ) {
                boolean keyboardEnabled = false;

                InputMethodManager manager = (InputMethodManager) getActivity()
                        .getSystemService( Context.INPUT_METHOD_SERVICE );

                // Check if KioWare's Keyboard is enabled
                List<InputMethodInfo> list = manager.getEnabledInputMethodList();

                for( InputMethodInfo inputMethodInfo : list ) {
                    String packageName = inputMethodInfo.getPackageName();

                    // Matches by package only, so any input method from this app counts as
                    // enabled.
                    if( packageName.equals( getActivity().getPackageName() ) ) {
                        keyboardEnabled = true;
                        break;
                    }
                }

                if( keyboardEnabled ) {
                    manager.showInputMethodPicker();
                } else {
                    // Let the user know they need to enable KioWare's Keyboard
                    new AlertDialog.Builder( getActivity() )
                                .setTitle( R.string.enable_keyboard )
                                .setMessage( R.string.kiotouch_keyboard_settings_msg )
                            .setPositiveButton( R.string.settings, keyboardSettings )
                            .setNegativeButton( android.R.string.cancel, null )
                            .show();
                }

                return false;
            }
        } );

        // Used here only to query isAccessibilityServiceEnabled and isKeyboardEnabled.
        kioTouch = new KioTouch( getActivity(), new KTSettings(), null );
        mainHandler = new Handler( Looper.getMainLooper() );
    }

    private DialogInterface.OnClickListener accessibilitySettings = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            getActivity().startActivity(
                    new Intent( Settings.ACTION_ACCESSIBILITY_SETTINGS ) );
        }
    };

    /**
     * The flag is set before leaving so that the return trip through onResume can offer the
     * picker.
     */
    private DialogInterface.OnClickListener keyboardSettings = new DialogInterface.OnClickListener() {
        @Override
        public void onClick( DialogInterface dialog, int which ) {
            enablingKeyboard = true;
            getActivity().startActivity( new Intent( Settings.ACTION_INPUT_METHOD_SETTINGS ) );
        }
    };

    @Override
    public void onPause() {
        // Stops the polling loop and a picker still waiting to be shown; without this they would
        // run while the fragment is off screen or detached.
        mainHandler.removeCallbacksAndMessages( null );

        super.onPause();
    }

    /**
     * Reschedules itself after each run, so once posted it loops until onPause clears the handler.
     * setChecked does not call the change listener, so the refusing listener does not block these
     * updates.
     */
    private Runnable checkKeyboardSetting = new Runnable() {
        public void run() {
            boolean desiredEnabled = kioTouch.isKeyboardEnabled();
            if( keyboardPref.isChecked() != desiredEnabled ) {
                keyboardPref.setChecked( desiredEnabled );
            }

            mainHandler.postDelayed( this, KEYBOARD_CHECK_INTERVAL );
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume because the user may change the service in system settings while
        // away.
        boolean enabled = kioTouch.isAccessibilityServiceEnabled();
        accessibilityPref.setChecked( enabled );

        // Only one attempt: the flag is cleared when the delayed picker is shown, so a picker
        // removed by onPause is offered again on the next resume.
        if( enablingKeyboard && !kioTouch.isKeyboardEnabled() ) {
            mainHandler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    enablingKeyboard = false;
                    InputMethodManager manager = (InputMethodManager) getActivity()
                            .getSystemService( Context.INPUT_METHOD_SERVICE );

                    manager.showInputMethodPicker();
                }
            }, 1000 );
        }

        // Paired with the removal in onPause, so repeated resumes do not stack several polling
        // loops.
        mainHandler.post( checkKeyboardSetting );

        // Example: on the first resume with the service off, the eight dependent preferences are
        // removed and the flag becomes false. A later resume with the service on re-adds them in
        // the same order. Resumes with unchanged state change nothing.
        if( !enabled && preferenceAdded ) {
            getPreferenceScreen().removePreference( kioTouchEnabledPref );
            getPreferenceScreen().removePreference( companyIdPref );
            getPreferenceScreen().removePreference( authKeyPref );
            getPreferenceScreen().removePreference( pinLengthPref );
            getPreferenceScreen().removePreference( navControlsPref );
            getPreferenceScreen().removePreference( keyboardPref );
            getPreferenceScreen().removePreference( sessionEndUrlPref );
            getPreferenceScreen().removePreference( instructionsPref );

            preferenceAdded = false;
        } else if( enabled && !preferenceAdded ) {
            getPreferenceScreen().addPreference( kioTouchEnabledPref );
            getPreferenceScreen().addPreference( companyIdPref );
            getPreferenceScreen().addPreference( authKeyPref );
            getPreferenceScreen().addPreference( pinLengthPref );
            getPreferenceScreen().addPreference( navControlsPref );
            getPreferenceScreen().addPreference( keyboardPref );
            getPreferenceScreen().addPreference( sessionEndUrlPref );
            getPreferenceScreen().addPreference( instructionsPref );

            preferenceAdded = true;
        }
    }
}
