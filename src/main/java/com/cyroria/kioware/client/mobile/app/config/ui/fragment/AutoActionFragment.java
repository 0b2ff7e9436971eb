/*
 * Shows the saved auto actions as a preference list built in code, with one entry per action
 * followed by an add button, and builds the dialog for a new action. onCreate reads the action
 * list as JSON from the shared preferences. saveActions writes the whole list back under the same
 * key whenever an entry is added, edited or deleted through the two change listeners.
 * prepareDialog fills an AlertDialog builder with a URL field, a regex checkbox and a type
 * spinner, and onItemSelected swaps one of four prebuilt content layouts in below the spinner.
 * Inputs are identified by string tags, not kept in fields.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.AutoActionAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.AutoActionEntryPreference;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This is the fragment associated with the auto actions feature. It inherits from {@link KWPreferenceFragment}
 * <p>
 * In this fragment there are 3 main pieces.
 * <ul>
 * <li>A dialog which allows the addition of a new auto action entry.</li>
 * <li>Creating and showing entries for each given auto action setup.</li>
 * <li>Modifying such entries to edit the existing configuration.</li>
 * </ul>
 * <p/>
 *
 * @see KWPreferenceFragment
 * @see AutoActionEntryPreference
 * @see AutoActionAddPreference
 * @see KWCSettings.AutoAction
 */
public class AutoActionFragment extends KWPreferenceFragment implements Spinner.OnItemSelectedListener {

    /**
     * Layouts that make up the new-action dialog. All stay null until prepareDialog runs. Each
     * call of prepareDialog builds fresh layouts and overwrites these fields, so the getters refer
     * to the views of the most recent dialog only.
     */
    private LinearLayout
            dialogContent = null,
            actionContent = null,
            loginContent = null,
            redirectContent = null,
            sessionContent = null,
            scriptContent = null,
            formByIndex = null,
            formById = null;

    /**
     * The dialog content. The dialog to configure a new entry consists of different parts. The action content view
     * inside it changes according to what's selected in this main View.
     */
    public LinearLayout getDialogContent() {
        return dialogContent;
    }

    /**
     * The content view of the currently selected action type, as shown in the dialog.
     */
    public LinearLayout getActionContent() {
        return actionContent;
    }

    /**
     * The form by Id view element. This is what is used whenever the submit button search is done by id
     *
     * @see #buildLoginView()
     */
    public LinearLayout getFormById() {
        return formById;
    }

    /**
     * The form by index view element.  This is what is used whenever the submit button search is done by index
     *
     * @see #buildLoginView()
     */
    public LinearLayout getFormByIndex() {
        return formByIndex;
    }

    /**
     * The login content view element. This is what holds all the elements that consist of the form when auto login is selected type.
     */
    public LinearLayout getLoginContent() {
        return loginContent;
    }

    /**
     * The redirect content view element. This contains the redirect url.
     */
    public LinearLayout getRedirectContent() {
        return redirectContent;
    }

    /**
     * The script content view element. This contains the script text and its timing.
     */
    public LinearLayout getScriptContent() {
        return scriptContent;
    }

    /**
     * The end of session view element. It holds no fields.
     */
    public LinearLayout getSessionContent() {
        return sessionContent;
    }

    @Override
    public String getScreenshotName() {
        return "auto_action_screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is created in code rather than inflated, so every preference on it comes from
        // the loop and the add button below.
        PreferenceScreen screen = this.getPreferenceManager().createPreferenceScreen(this.getActivity());
        this.setPreferenceScreen(screen);

        //get all saved auto actions
        SharedPreferencesProvider.MultiprocessSharedPreferences tmpPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        Gson gson = Utils.getNewGson();
        // When nothing is stored yet, the default is the JSON of an empty list, which parses to an
        // empty array, so the loop below adds no entries.
        String savedJson = tmpPrefs.getString(SettingEntry.autoactions.getName(), gson.toJson(new ArrayList<KWCSettings.AutoAction>()));
        // The stored JSON must be an array of AutoAction objects; the resulting array is copied
        // into a new ArrayList.
        ArrayList<KWCSettings.AutoAction> autoactions = new ArrayList<>(Arrays.asList(gson.fromJson(savedJson, KWCSettings.AutoAction[].class)));

        //create an auto action entry for each one of them
        AutoActionEntryPreference entryPref;
        // Entries are added before the add button so that the button ends up as the last
        // preference, the position saveActions relies on.
        for (KWCSettings.AutoAction action : autoactions) {

            entryPref = new AutoActionEntryPreference(this.getActivity(), this);
            entryPref.setWidgetLayoutResource(R.layout.button_in_pref);
            entryPref.setAction(action);
            // Edits and deletions of this entry are reported through onEditAction, which persists
            // the full list.
            entryPref.setOnPreferenceChangeListener(this.onEditAction);
            getPreferenceScreen().addPreference(entryPref);
        }

        //and finally the add auto action button.
        AutoActionAddPreference addPref = new AutoActionAddPreference(this.getActivity(), this);
        addPref.setIcon(R.drawable.add);
        addPref.setTitle(R.string.add_auto_action);
        getPreferenceScreen().addPreference(addPref);
        addPref.setOnPreferenceChangeListener(this.onAddAction);
    }

    /**
     * Fills the given builder with the new-action form. The common fields come first, and the
     * content layout of the chosen action type is always the last child of dialogContent. Every
     * call rebuilds all four action layouts and reassigns the layout fields.
     */
    public void prepareDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.new_auto_action);

        //use a ScrollView so that whenever the layout would go too much off the screen, there is the ability to scroll down.
        ScrollView scroller = new ScrollView(getActivity());

        //main dialog layout, at least vertical.
        this.dialogContent = new LinearLayout(getActivity());
        this.dialogContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.dialogContent.setOrientation(LinearLayout.VERTICAL);

        // Converts 20 dp to pixels for the current screen. For example, at a density of 2.0 this
        // gives 40 px, and padding / 2 gives 20 px for the smaller gaps.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());

        this.dialogContent.setPadding(padding, padding, padding, padding); //add some padding for style

        // The scroll view holds only dialogContent, and the scroll view, not dialogContent,
        // becomes the dialog's view.
        scroller.addView(this.dialogContent);

        TextView txt;

        //first of all, the url, as it is pretty much the same no matter what will be associated action
        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.auto_action_url) + ":");
        this.dialogContent.addView(txt);

        EditText urlField = new EditText(getActivity());
        urlField.setPadding(0, padding / 2, 0, padding / 2);
        urlField.setSingleLine();
        urlField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlField.setHint("example.com");
        // No reference to this field is kept. The tag string is what identifies it among the
        // dialog's views, as with every other tagged input.
        urlField.setTag("url");
        this.dialogContent.addView(urlField);

        CheckBox checkbox = new CheckBox(getActivity());
        checkbox.setPadding(padding / 2, 0, 0, 0);
        checkbox.setText(R.string.auto_action_isregex);
        checkbox.setTag("isregex");
        this.dialogContent.addView(checkbox);


        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.auto_action_type) + ":");
        this.dialogContent.addView(txt);

        //the actual action dropdown menu
        Spinner spinner = new Spinner(getActivity());
        //fill list with the elements
        ArrayList<KWCSettings.AutoAction.Type> l = new ArrayList<>();
        // The adapter lists every Type in declaration order, so a spinner position is an index
        // into Type.values().
        for (KWCSettings.AutoAction.Type a : KWCSettings.AutoAction.Type.values()) {
            l.add(a);
        }
        ArrayAdapter<KWCSettings.AutoAction.Type> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, l);
        // The listener is this fragment; onItemSelected swaps the action content whenever the
        // selection changes.
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(adapter);
        spinner.setTag("actiontype");
        this.dialogContent.addView(spinner);

        //create each action view one by one
        this.buildLoginView();
        this.buildRedirectView();
        this.buildSessionView();
        this.buildScriptView();

        spinner.setSelection(0); //make sure at start, it's the form

        // Shows the login layout without waiting for a selection callback. If onItemSelected later
        // fires for the initial selection, it first removes this layout and then adds the one for
        // that position.
        this.actionContent = this.loginContent;
        this.dialogContent.addView(this.actionContent);

        builder.setView(scroller);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // With no selection, the current action content stays in place.
        return;
    }

    private Preference.OnPreferenceChangeListener onAddAction = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            KWCSettings.AutoAction act = (KWCSettings.AutoAction) newValue;
            // A null value is rejected by returning false; nothing is added or saved.
            if (act == null) return false;

            // Only the add preference created in onCreate is given this listener, so the cast
            // holds.
            AutoActionAddPreference pref = (AutoActionAddPreference) preference;
            AutoActionEntryPreference entryPref = new AutoActionEntryPreference(getActivity(), AutoActionFragment.this);
            entryPref.setWidgetLayoutResource(R.layout.button_in_pref);
            entryPref.setAction(act);
            // The new entry takes the add button's current order, which is the slot just before
            // the add button.
            entryPref.setOrder(pref.getOrder());

            //make sure the auto add action holds the last position
            pref.setOrder(pref.getOrder() + 1);
            // Each added entry gets the same edit listener as the entries loaded in onCreate.
            entryPref.setOnPreferenceChangeListener(onEditAction);
            getPreferenceScreen().addPreference(entryPref);

            // Saving happens after the entry is on the screen, so the new action is part of the
            // written list.
            saveActions();

            return true;
        }
    };

    private Preference.OnPreferenceChangeListener onEditAction = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            KWCSettings.AutoAction act = (KWCSettings.AutoAction) newValue;
            if (act == null) {
                //a null value means the entry was deleted, so that preference must be removed
                getPreferenceScreen().removePreference(preference);
            }
            // Runs for both edits and deletions. A deleted entry is removed from the screen first,
            // so it is not written back.
            saveActions();
            return true;
        }
    };

    /**
     * Rebuilds the whole action list from the screen and overwrites the stored JSON under the key
     * onCreate reads. The order of the entries on screen is therefore the saved order.
     */
    private void saveActions() {
        //cycle through all entries (the last preference is the add button) and save to SharedPrefs

        ArrayList<KWCSettings.AutoAction> savedActions = new ArrayList<>();
        AutoActionEntryPreference entryPref;
        // Stops one short of the count to skip the add button, so every other preference must be
        // an AutoActionEntryPreference or the cast fails. With only the add button on the screen,
        // the loop runs zero times and an empty list is saved.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount() - 1; ++i) {

            //cycle through all entries
            entryPref = (AutoActionEntryPreference) this.getPreferenceScreen().getPreference(i);
            savedActions.add(entryPref.getAction());
        }

        SharedPreferencesProvider.MultiprocessSharedPreferences actionPrefs = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());

        Gson saveGson = Utils.getNewGson();

        String entriesJson = saveGson.toJson(savedActions);

        // commit writes synchronously, and its boolean result is not checked.
        actionPrefs.edit().putString(SettingEntry.autoactions.getName(), entriesJson).commit();
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The previous content must be detached first. Adding a view that still has a parent
        // throws IllegalStateException, and detaching also keeps only one action layout in the
        // dialog.
        if (this.actionContent != null) {
            //remove from dialog layout
            this.dialogContent.removeView(this.actionContent);
        }

        //decide which one to replace
        KWCSettings.AutoAction.Type type = KWCSettings.AutoAction.Type.fromInt(arg2);
        // The spinner position arg2 is turned into a type by fromInt. A type that matches no case
        // leaves actionContent unchanged, and that layout is then added back.
        switch (type) {
            case loginForm:
                this.actionContent = this.loginContent;
                break;
            case redirect:
                this.actionContent = this.redirectContent;
                break;
            case runScript:
                this.actionContent = this.scriptContent;
                break;
            case endSession:
                this.actionContent = sessionContent;
                break;
        }

        // addView appends, so the action content sits at the end of dialogContent, below the type
        // spinner.
        this.dialogContent.addView(this.actionContent);
    }

    /**
     * Builds the login layout: a target selector and a value for both the user and password
     * fields, then a choice between locating the submit button by index or by target. The
     * sub-layout for that choice is swapped in below the choice row.
     */
    private void buildLoginView() {
        //login custom dialog builder
        LinearLayout loginForm = new LinearLayout(getActivity());
        //the submit type listener below works on this field, so it is set right away
        this.loginContent = loginForm;
        //main dialog layout, at least vertical.
        loginForm.setOrientation(LinearLayout.VERTICAL);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());

        TextView txt; //first of all, the user field label
        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_user_field) + ":");
        loginForm.addView(txt);

        // Each target group offers id, name or class. The buttons are told apart by tag, because
        // this code assigns them no ids of its own.
        RadioGroup user_type = new RadioGroup(getActivity());
        user_type.setOrientation(LinearLayout.HORIZONTAL);
        user_type.setPadding(0, padding / 2, 0, padding / 2);
        user_type.setTag("usertype");

        RadioButton rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_id);
        rb.setTag("usertypeid");
        user_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_name);
        rb.setTag("usertypename");
        user_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_class);
        rb.setTag("usertypeclass");
        user_type.addView(rb);

        loginForm.addView(user_type);

        final EditText userField = new EditText(getActivity());
        userField.setPadding(0, padding / 2, 0, padding / 2);
        userField.setSingleLine();
        userField.setInputType(InputType.TYPE_CLASS_TEXT);
        userField.setTag("userfield");
        loginForm.addView(userField);

        // Set before the check call below, so that the initial check also fills in the hint.
        user_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // RadioGroup gives an id to each child button that has none, and the checked id is
                // compared against those ids. Any id that is neither the id nor the name option,
                // including -1 when the check is cleared, falls to the class hint.
                if (group.findViewWithTag("usertypeid").getId() == checkedId) {
                    userField.setHint(R.string.login_form_user_id_hint);
                } else if (group.findViewWithTag("usertypename").getId() == checkedId) {
                    userField.setHint(R.string.login_form_user_name_hint);
                } else {
                    userField.setHint(R.string.login_form_user_class_hint);
                }
            }
        });
        // Checking the id option runs the listener, so the user field starts with the id hint.
        user_type.check(user_type.findViewWithTag("usertypeid").getId());

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_username) + ":");
        loginForm.addView(txt);

        // This variable holds the username value field here and is reused below for the password
        // value field.
        EditText urlField = new EditText(getActivity());
        urlField.setPadding(0, padding / 2, 0, padding / 2);
        urlField.setSingleLine();
        urlField.setInputType(InputType.TYPE_CLASS_TEXT);
        urlField.setHint(R.string.login_form_username_hint);
        urlField.setTag("username");
        loginForm.addView(urlField);

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_pass_field) + ":");
        loginForm.addView(txt);

        RadioGroup pass_type = new RadioGroup(getActivity());
        pass_type.setOrientation(LinearLayout.HORIZONTAL);
        pass_type.setPadding(0, padding / 2, 0, padding / 2);
        pass_type.setTag("passtype");

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_id);
        rb.setTag("passtypeid");
        pass_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_name);
        rb.setTag("passtypename");
        pass_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_class);
        rb.setTag("passtypeclass");
        pass_type.addView(rb);

        loginForm.addView(pass_type);

        // This field holds the target of the password field, not the password itself, so it uses
        // plain text input.
        final EditText passwordField = new EditText(getActivity());
        passwordField.setPadding(0, padding / 2, 0, padding / 2);
        passwordField.setSingleLine();
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordField.setTag("passfield");
        loginForm.addView(passwordField);

        pass_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (group.findViewWithTag("passtypeid").getId() == checkedId) {
                    passwordField.setHint(R.string.login_form_pass_id);
                } else if (group.findViewWithTag("passtypename").getId() == checkedId) {
                    passwordField.setHint(R.string.login_form_pass_name);
                } else {
                    passwordField.setHint(R.string.login_form_pass_class);
                }
            }
        });
        pass_type.check(pass_type.findViewWithTag("passtypeid").getId());

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_password) + ":");
        loginForm.addView(txt);

        urlField = new EditText(getActivity());
        urlField.setPadding(0, padding / 2, 0, padding / 2);
        urlField.setSingleLine();
        // The password variation masks the typed characters.
        urlField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        urlField.setHint(R.string.login_form_password_hint);
        urlField.setTag("password");
        loginForm.addView(urlField);

        RadioGroup layoutRadioButtons = new RadioGroup(getActivity());
        layoutRadioButtons.setOrientation(LinearLayout.HORIZONTAL);
        layoutRadioButtons.setPadding(0, padding, 0, padding / 2);
        layoutRadioButtons.setTag("submittype");

        // Both submit options share these params, and a weight of 1 each splits the row evenly
        // between them.
        RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight = 1;

        RadioButton rbtn = new RadioButton(getActivity());
        rbtn.setText(R.string.login_form_by_index);
        rbtn.setTag("formbyindex");
        rbtn.setLayoutParams(p);
        layoutRadioButtons.addView(rbtn);

        rbtn = new RadioButton(getActivity());
        rbtn.setText(R.string.login_form_by_id);
        rbtn.setTag("formbyid");
        rbtn.setLayoutParams(p);
        layoutRadioButtons.addView(rbtn);

        //option to find by index
        this.formByIndex = new LinearLayout(this.getActivity());
        this.formByIndex.setOrientation(LinearLayout.VERTICAL);

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_submit_index) + ":");
        this.formByIndex.addView(txt);

        NumberPicker pick = new NumberPicker(this.getActivity());
        pick.setPadding(0, padding / 2, 0, padding / 2); //add some padding for style
        pick.setMinValue(0);
        // The index can be chosen from 0 to 100 and starts at 0.
        pick.setMaxValue(100);
        pick.setValue(0);
        pick.setTag("formindex");
        this.formByIndex.addView(pick);

        //layout for find by ID
        this.formById = new LinearLayout(this.getActivity());
        this.formById.setOrientation(LinearLayout.VERTICAL);

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.login_form_submit) + ":");
        this.formById.addView(txt);

        RadioGroup submit_type = new RadioGroup(getActivity());
        submit_type.setOrientation(LinearLayout.HORIZONTAL);
        submit_type.setPadding(0, padding / 2, 0, padding / 2);
        submit_type.setTag("submittargettype");

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_id);
        rb.setTag("submittypeid");
        submit_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_name);
        rb.setTag("submittypename");
        submit_type.addView(rb);

        rb = new RadioButton(getActivity());
        rb.setText(R.string.auto_action_target_class);
        rb.setTag("submittypeclass");
        submit_type.addView(rb);

        this.formById.addView(submit_type);

        final EditText idfield = new EditText(this.getActivity());
        idfield.setPadding(0, padding / 2, 0, padding / 2);
        idfield.setSingleLine();
        idfield.setInputType(InputType.TYPE_CLASS_TEXT);
        idfield.setTag("submitid");
        this.formById.addView(idfield);


        submit_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (group.findViewWithTag("submittypeid").getId() == checkedId) {
                    idfield.setHint(R.string.login_form_submit_id);
                } else if (group.findViewWithTag("submittypename").getId() == checkedId) {
                    idfield.setHint(R.string.login_form_submit_name);
                } else {
                    idfield.setHint(R.string.login_form_submit_class);
                }
            }
        });
        // Starts the submit target on id, which also sets the initial hint through the listener
        // above.
        submit_type.check(submit_type.findViewWithTag("submittypeid").getId());

        //set listener, onChange, to add the desired inner layout, whether it's to configure id or index
        layoutRadioButtons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Starts as the by-id option, so the first check of by-index below counts as a change
            // and adds formByIndex. This initializer looks up a child of the group, so the buttons
            // must already be added when it runs.
            private int currChecked = layoutRadioButtons.findViewWithTag("formbyid").getId();

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A repeated report of the choice already shown changes nothing, so no layout is
                // added twice.
                if (checkedId == this.currChecked) return;
                // find which radio button is selected
                if (checkedId == group.findViewWithTag("formbyindex").getId()) {
                    // removeView on a layout that is not a child does nothing, so the swap also
                    // works on the first call, when formById was never added.
                    loginContent.removeView(formById);
                    loginContent.addView(formByIndex);
                } else if (checkedId == group.findViewWithTag("formbyid").getId()) {
                    loginContent.removeView(formByIndex);
                    loginContent.addView(formById);
                }

                this.currChecked = checkedId;
            }
        });

        // The group is added before the check below, so the sub-layout that the check triggers is
        // appended after the radio row rather than above it.
        loginForm.addView(layoutRadioButtons);

        // Trace: currChecked holds the by-id id, and the by-index id differs from it. formById is
        // not attached, so removing it is a no-op. formByIndex is appended and its id becomes
        // currChecked.
        layoutRadioButtons.check(layoutRadioButtons.findViewWithTag("formbyindex").getId());
    }

    /**
     * Holds one input, the redirect URL, which is found by its tag like the other dialog fields.
     */
    private void buildRedirectView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        TextView txt;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.redirect_url) + ":");
        content.addView(txt);

        EditText urlField = new EditText(getActivity());
        urlField.setPadding(0, padding / 2, 0, padding / 2);
        urlField.setSingleLine();
        urlField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlField.setHint("http://www.example2.com");
        urlField.setTag("redirecturl");
        content.addView(urlField);
        this.redirectContent = content;
    }

    /**
     * The end-of-session layout has no children. A layout is still needed because onItemSelected
     * adds whatever layout the selected type maps to.
     */
    private void buildSessionView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        this.sessionContent = content;
    }

    /**
     * Builds the script layout, with a multi-line script field and a timing spinner.
     */
    private void buildScriptView() {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        TextView txt;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.auto_action_script_content) + ":");
        content.addView(txt);

        EditText urlField = new EditText(getActivity());
        urlField.setPadding(0, padding / 2, 0, padding / 2);
        // Multi-line, with five visible lines and text anchored top-left, so a script is entered
        // as a block.
        urlField.setSingleLine(false);
        urlField.setLines(5);
        urlField.setGravity(Gravity.TOP | Gravity.LEFT);
        urlField.setTag("script");
        content.addView(urlField);

        txt = new TextView(getActivity());
        txt.setPadding(padding / 2, padding / 2, 0, 0);
        txt.setText(getActivity().getString(R.string.auto_action_timing) + ":");
        content.addView(txt);

        //the timing dropdown menu
        Spinner spinner = new Spinner(getActivity());
        //fill list with the elements
        ArrayList<KWCSettings.AutoAction.Timing> l = new ArrayList<>();
        // All Timing constants are offered in declaration order. Unlike the type spinner, this
        // spinner has no listener, so its selection changes nothing in the layout.
        for (KWCSettings.AutoAction.Timing a : KWCSettings.AutoAction.Timing.values()) {
            l.add(a);
        }
        ArrayAdapter<KWCSettings.AutoAction.Timing> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, l);
        spinner.setAdapter(adapter);
        spinner.setTag("actiontiming");
        content.addView(spinner);

        this.scriptContent = content;
    }
}
