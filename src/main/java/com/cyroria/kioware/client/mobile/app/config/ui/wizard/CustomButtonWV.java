/*
 * Keeps an editable list of SetupWizardButton entries for one wizard page, shows them as table
 * rows with edit, delete and long-press drag reordering, and builds an add/edit dialog whose
 * fields depend on the page mode fixed at construction (0 custom, 1 call, 2 video, 3 app, per the
 * code's own comments). A click on the add row or an edit icon first shows a one-time prompt,
 * tracked by a shared-preferences flag, then showDialog rebuilds dialogContent, onButtonTypeChange
 * swaps the type-specific view at child index 6, and the OK listener reads the tagged fields back,
 * maps the spinner position to a stored mode (0 link, 1 app, 2 call, 3 video, 4 category) and
 * writes the entry into wizardButtons before updateTable redraws. restore loads and filters
 * entries from guidedSetupSettings and save writes the list back. The listeners share
 * dialogContent, isCategory, listenerHelper.index and the aligned categories/categoryUUIDs lists,
 * so they always act on the most recently opened dialog.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.KioCall.UserList;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.SetupWizardButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The Wizard view for changing/creating custom buttons
 */
public class CustomButtonWV extends WizardView {
    /**
     * Recreated on every showDialog call; every listener finds its fields here by tag, so they
     * always read the dialog opened last.
     */
    private LinearLayout dialogContent;
    /**
     * Launcher activities from createAppView, minus this app's own package and sorted by label;
     * the app spinner's position indexes this list directly because its adapter wraps the same
     * list.
     */
    private ArrayList<ResolveInfo> apps;
    /**
     * Built in showDialog; only one of the link, call and app views sits in dialogContent at a
     * time, at child index 6.
     */
    private LinearLayout linkView;
    private LinearLayout kioCallView;
    private LinearLayout appView;
    /**
     * Carries the index of the row being edited from onEdit to onEditListener, which has no other
     * way to know which entry to replace.
     */
    private final DialogListenerHelper listenerHelper = new DialogListenerHelper();

    //For use on "Use Favicon" check box
    private TextWatcher linkUrlChangeListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Attached to the image URL field, not the link field: any text there unchecks Use Favicon
        // and clearing the field checks it again, e.g. typing "a" unchecks it and deleting the "a"
        // checks it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("usefavicon")).setChecked(s.length() == 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //True while the selected type adds no type-specific view to the dialog (category)
    private boolean isCategory = false;

    //Dynamic modification of the Dialog Content
    private AdapterView.OnItemSelectedListener onButtonTypeChange = new AdapterView.OnItemSelectedListener() {
        // Runs whenever the type spinner changes, including its first selection after showDialog
        // sets the listener; it fixes visibility, takes out the old type view and inserts the one
        // for the new position.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //Use favicon is only available for links in the custom buttons mode
            View useFavicon = getDialogContent(CustomButtonWV.this).findViewWithTag("usefavicon");
            // Position can be -1 when nothing is selected, so "<= 0" also shows the check box in
            // that case, but only on the custom page (mode 0).
            useFavicon.setVisibility(position <= 0 && getMode2(CustomButtonWV.this) == 0 ? View.VISIBLE : View.GONE);

            //Only enable queue call on Group calls
            if (getMode2(CustomButtonWV.this) == 1) {
                Spinner targetType = (Spinner) getKioCallView(CustomButtonWV.this).findViewWithTag("targettype");
                if (targetType.getSelectedItemPosition() == 2) {
                    getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall").setVisibility(View.VISIBLE);
                    getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCallMessage").setVisibility(View.VISIBLE);
                } else {
                    getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall").setVisibility(View.GONE);
                    getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCallMessage").setVisibility(View.GONE);
                }
            }

            //Remove previous views in case there is more than 1 possible main view
            if (!isCategory(CustomButtonWV.this)) {
                // Index 6 is the slot after the six fixed children (type label and spinner,
                // category label and spinner, label-text label and field); when isCategory is true
                // nothing was put there, so removing would take out the image URL label instead.
                getDialogContent(CustomButtonWV.this).removeViewAt(6);
            }

            //Dynamically update the possible Views depending on the selected Button Type
            switch (position) {
                // Position 0 is the page's own main type: the call view on the call page, the app
                // view on the app page, and the link view on the custom and video pages.
                case 0:
                    if (getMode2(CustomButtonWV.this) == 1) {
                        getDialogContent(CustomButtonWV.this).addView(getKioCallView(CustomButtonWV.this), 6);
                    } else if (getMode2(CustomButtonWV.this) == 3) {
                        getDialogContent(CustomButtonWV.this).addView(getAppView(CustomButtonWV.this), 6);
                    } else {
                        getDialogContent(CustomButtonWV.this).addView(getLinkView(CustomButtonWV.this), 6);
                    }
                    setIsCategory(CustomButtonWV.this, false);
                    break;
                // On the custom page position 1 is an app button; on the other pages the type list
                // has only two entries, so position 1 is the category and no view is inserted.
                case 1:
                    if (getMode2(CustomButtonWV.this) == 0) {
                        getDialogContent(CustomButtonWV.this).addView(getAppView(CustomButtonWV.this), 6);
                    }
                    // Records whether slot 6 is now empty so the next selection knows whether to
                    // remove a view there.
                    setIsCategory(CustomButtonWV.this, getMode2(CustomButtonWV.this) != 0);
                    break;
                // Position 2 exists only on the custom page's full four-entry list, where it is a
                // call button.
                case 2:
                    getDialogContent(CustomButtonWV.this).addView(getKioCallView(CustomButtonWV.this), 6);
                    setIsCategory(CustomButtonWV.this, false);
                    break;
                // Position 3 (custom page only) is a category, which needs no extra fields.
                case 3:
                    setIsCategory(CustomButtonWV.this, true);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    //List of categories to display for the Spinner
    private ArrayList<String> categories = null;

    //Ids of category buttons aligned to be easily translated from the main category list.
    //  They are aligned so categoryUUIDs.get(i) is correct for categories.get(i)
    private ArrayList<String> categoryUUIDs = null;

    //Opens the "Add" dialog initially
    private View.OnClickListener onAdd = new View.OnClickListener(){
        // Picks the dialog title from the page mode, then either opens the add dialog directly or
        // first asks once through a non-cancelable prompt.
        @Override
        public void onClick(View v) {
            int title = AppResources.string.wizard_custom_button_add;
            if (mode == 2) {
                title = AppResources.string.wizard_custom_button_video_add;
            }
            // The same key is used by onEdit, so accepting the prompt from either the add row or
            // an edit icon skips it for both from then on.
            String packageOnDialogKey = "QUERY_ALL_PERMISSION_DIALOG_SHOWN";
            SharedPreferencesProvider.MultiprocessSharedPreferences mspref = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            final int finalTitle = title;
            // Cancel just closes the prompt without opening the add dialog; the flag stays false,
            // so the prompt shows again next time.
            if(!mspref.getBoolean(packageOnDialogKey, false)) {
                AlertDialog.Builder ad = new AlertDialog.Builder(getWizardContext(CustomButtonWV.this));
                ad.setTitle(AppResources.string.query_all_pkg_dialog_title);
                ad.setMessage(AppResources.string.query_all_pkg_dialog_summary);
                ad.setCancelable(false);
                ad.setNegativeButton(android.R.string.cancel, null);
                ad.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // commit() writes the flag synchronously before the dialog opens.
                    mspref.edit().putBoolean(packageOnDialogKey, true).commit();
                    showDialog(finalTitle, addButtonListener);
                });
                ad.show();
            }else{
                showDialog(finalTitle, addButtonListener);
            }
        }
    };

    //Saves the input from the "Add" dialog
    DialogInterface.OnClickListener addButtonListener = new DialogInterface.OnClickListener() {
        // Reads the add dialog's fields, turns them into a new SetupWizardButton and appends it to
        // the list.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // showDialog registers this listener for both buttons, so Cancel has to return here
            // before anything is read.
            if(which == DialogInterface.BUTTON_NEGATIVE)
                return;
            String text = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("labeltext")).getText().toString();
            Spinner buttonType = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("buttontype");
            //Type of button - link, app, kiocall or category
            int mode;
            // Maps the spinner position to the stored mode: on the custom page positions 0 to 2
            // are kept and 3 becomes 4, e.g. position 3 gives mode 4; on the other pages position
            // 0 is the page's own type and 1 is category (4).
            if (getMode2(CustomButtonWV.this) == 0) { //Custom buttons
                mode = buttonType.getSelectedItemPosition();
                if (mode == 3) {
                    mode = 4;
                }
            } else if(getMode2(CustomButtonWV.this) == 1){ //KioCall buttons
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 2;
                }else{
                    mode = 4;
                }
            } else if (getMode2(CustomButtonWV.this) == 3) { //App selection
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 1;
                }else{
                    mode = 4;
                }
            } else { //Link buttons
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 0;
                }else{
                    mode = 4;
                }
            }
            // Defaults for fields the chosen type does not use; a category button stores only its
            // label, image and a fresh id.
            String linkUrl = "";
            boolean useFavicon = false;
            String appName = "";
            String offlineImageUrl = "";
            //Generate linkUrl matching the mode
            switch (mode) {
                case 0: //URI_MODE
                    linkUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("linkurl")).getText().toString();
                    useFavicon = ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("usefavicon")).isChecked();
                    break;
                case 2: //CALL_MODE
                    // Call settings are serialized to JSON and stored as the link URL; Timeout is
                    // always 35 and the queue check box is stored inverted as IsConferenceCall.
                    UserList.KioCallButtonArgs args = new UserList.KioCallButtonArgs();
                    args.Name = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("calltarget")).getText().toString();
                    args.Type = ((Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("targettype")).getSelectedItemPosition();
                    args.IsConferenceCall = !((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall")).isChecked();
                    args.Timeout = 35;
                    linkUrl = Utils.getNewGson(false, true).toJson(args);
                    offlineImageUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("unavailimg")).getText().toString();
                    break;
                case 1: //APP_MODE
                    Spinner apps = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("app");
                    // Works because the app spinner's adapter is built over the same apps list, so
                    // positions match.
                    ResolveInfo app2 = getApps(CustomButtonWV.this).get(apps.getSelectedItemPosition());
                    ActivityInfo app = app2.activityInfo;
                    // Stored as "package/activity"; onEdit splits on "/" to find the entry again.
                    linkUrl = app.packageName + "/" + app.name;
                    appName = app.loadLabel(getContext().getPackageManager()).toString();
                    break;
                case 4: //CATEGORY_MODE
                    // A new random id becomes the category's link URL; getCategories reads these
                    // link URLs as category ids, so other buttons refer to this category by it.
                    linkUrl = UUID.randomUUID().toString();
                    break;
            }
            Spinner category = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("category");
            // categoryUUIDs is aligned with the category spinner, so position 0 (no category)
            // gives null and position i gives the id of category i.
            String categoryId = getCategoryUUIDs(CustomButtonWV.this).get(category.getSelectedItemPosition());
            String imageUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("imageurl")).getText().toString();
            //Create new button with the inputted data
            SetupWizardButton currentButton = new SetupWizardButton();
            ToolbarButton newButton = new ToolbarButton();
            newButton.setLabelText(text);
            newButton.setAppName(appName);
            newButton.setLinkUrl(linkUrl);
            newButton.setShowLabelText(true);
            newButton.setUseFavicon(useFavicon);
            newButton.setImageUrl(imageUrl);
            newButton.setShowLabelText(true);
            newButton.setOfflineImageUrl(offlineImageUrl);
            currentButton.setButton(newButton);
            //Video buttons are stored with mode 3
            if (getMode2(CustomButtonWV.this) == 2 && mode != 4) {
                mode = 3;
            }
            currentButton.setMode(mode);
            //Add new button to main list and update the table.
            getWizardButtons(CustomButtonWV.this).add(currentButton);
            // The new entry is the last element, so its category is set there right after the add.
            getWizardButtons(CustomButtonWV.this).get(getWizardButtons(CustomButtonWV.this).size() - 1).setCategory(categoryId);
            // Redraws the rows so the new row gets a tag equal to its list index.
            updateTable();
    }};
    //Opens the "Edit" dialog
    View.OnClickListener onEdit = new View.OnClickListener() {
        // Opens the edit dialog for the clicked row and fills it from the stored entry; if the
        // one-time prompt is still pending it shows that instead and returns.
        @Override
        public void onClick(View v) {
            int title = AppResources.string.wizard_custom_button_edit;
            if (mode == 2) {
                title = AppResources.string.wizard_custom_button_video_edit;
            }
            final int finalTitle = title;
            // The edit button's parent is the table row, whose tag updateTable set to the entry's
            // index.
            int index = (int) ((android.view.View) v.getParent()).getTag();

            // Saved before the prompt so onEditListener still knows which entry to replace after
            // the dialog is accepted.
            listenerHelper.index = index;
            String packageOnDialogKey = "QUERY_ALL_PERMISSION_DIALOG_SHOWN";
            SharedPreferencesProvider.MultiprocessSharedPreferences mspref = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
            if(!mspref.getBoolean(packageOnDialogKey, false)) {
                AlertDialog.Builder ad = new AlertDialog.Builder(getWizardContext(CustomButtonWV.this));
                ad.setTitle(AppResources.string.query_all_pkg_dialog_title);
                ad.setMessage(AppResources.string.query_all_pkg_dialog_summary);
                ad.setCancelable(false);
                ad.setNegativeButton(android.R.string.cancel, null);
                // After the flag is written, onClick runs again with the same view; the flag is
                // now true, so that second run opens and fills the dialog.
                ad.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    mspref.edit().putBoolean(packageOnDialogKey, true).commit();
                    onClick(v);
                });
                ad.show();
                return;
            }else{
                showDialog(finalTitle, onEditListener);
            }

            // This runs right after showDialog builds dialogContent, so the fields found below
            // belong to the dialog that was just opened. When the permission prompt is still
            // pending, filling waits until the prompt is accepted and the dialog is opened.
            SetupWizardButton currentButton = getWizardButtons(CustomButtonWV.this).get(index);

            EditText text = (EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("labeltext");
            text.setText(currentButton.getButton().getLabelText());
            Spinner buttonType = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("buttontype");
            // Custom page positions equal stored modes except category (4 to 3); other pages offer
            // only their own type (0) and category (1), e.g. a stored 4 on the call page selects
            // position 1.
            if (getMode2(CustomButtonWV.this) == 0) {
                buttonType.setSelection(currentButton.getMode() == 4 ? 3 : currentButton.getMode());
            }
            else {
                buttonType.setSelection(currentButton.getMode() == 4 ? 1 : 0);
            }
            switch (currentButton.getMode()) {
                // The call fields are looked up in the call view itself rather than dialogContent,
                // since on the custom page that view is only attached once the type change has
                // been handled.
                case 2: //CALL_MODE
                    // Reverses the serialization done on save, turning the JSON link URL back into
                    // name, target type and queue setting.
                    UserList.KioCallButtonArgs args = Utils.getNewGson().fromJson(currentButton.getButton().getLinkUrl(), UserList.KioCallButtonArgs.class);
                    ((EditText) getKioCallView(CustomButtonWV.this).findViewWithTag("calltarget")).setText(args.Name);
                    ((Spinner) getKioCallView(CustomButtonWV.this).findViewWithTag("targettype")).setSelection(args.Type);
                    ((EditText) getKioCallView(CustomButtonWV.this).findViewWithTag("unavailimg")).setText(currentButton.getButton().getOfflineImageUrl());
                    ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall")).setChecked(!args.IsConferenceCall);
                    ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall")).setChecked(!args.IsConferenceCall);

                    break;
                case 1: //APP_MODE
                    // Splits the stored "package/activity" link and searches apps for a match; if
                    // none is found, e.g. the app was removed, selection falls back to the first
                    // app.
                    String[] appLabelText = currentButton.getButton().getLinkUrl().split("/");
                    int selectIndex = 0;
                    for (int i = 0; i < getApps(CustomButtonWV.this).size(); i++) {
                        if (getApps(CustomButtonWV.this).get(i).activityInfo.packageName.equals(appLabelText[0]) && getApps(CustomButtonWV.this).get(i).activityInfo.name.equals(appLabelText[1])) {
                            selectIndex = i;
                            break;
                        }
                    }
                    ((Spinner) getAppView(CustomButtonWV.this).findViewWithTag("app")).setSelection(selectIndex);
                    break;
                // Link and video buttons both keep their address in the link field, so they are
                // filled the same way.
                case 0: //URI_MODE
                case 3: //Video link
                    ((EditText) getLinkView(CustomButtonWV.this).findViewWithTag("linkurl")).setText(currentButton.getButton().getLinkUrl());
                    ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("usefavicon")).setChecked(currentButton.getButton().getUseFavicon());
                    break;
                default:
                    break;
            }
            //Select the correct category in the CategorySpinner
            refreshCategories(CustomButtonWV.this);
            // refreshCategories rebuilds the lists from the saved settings; if the button's
            // category id is no longer there indexOf gives -1 and "no category" (0) is selected.
            int spinnerIndex = getCategoryUUIDs(CustomButtonWV.this).indexOf(currentButton.getCategory());
            ((Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("category")).setSelection(spinnerIndex == -1 ? 0 : spinnerIndex);
            EditText imageUrl = (EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("imageurl");
            //Don't update the Use Favicon field when setting active text,
            //  otherwise it would uncheck Use Favicon
            imageUrl.removeTextChangedListener(linkUrlChangeListener);
            imageUrl.setText(currentButton.getButton().getImageUrl());
            imageUrl.addTextChangedListener(linkUrlChangeListener);
        }
    };

    //Saves the input from the "Edit" dialog
    DialogInterface.OnClickListener onEditListener = new DialogInterface.OnClickListener() {
        // Builds a new entry from the edit dialog and puts it in place of the one at
        // listenerHelper.index.
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Same shared listener for both buttons, so Cancel leaves the entry untouched.
            if(which == DialogInterface.BUTTON_NEGATIVE)
                return;
            String name = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("labeltext")).getText().toString();
            Spinner buttonType = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("buttontype");

            //Type of button - link, app, kiocall or category
            int mode;
            // Same position-to-mode mapping as the add listener, e.g. custom page position 3 gives
            // 4 and call page position 0 gives 2.
            if (getMode2(CustomButtonWV.this) == 0) { //Custom buttons
                mode = buttonType.getSelectedItemPosition();
                if (mode == 3) {
                    mode = 4;
                }
            } else if(getMode2(CustomButtonWV.this) == 1){ //KioCall buttons
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 2;
                }else{
                    mode = 4;
                }
            } else if (getMode2(CustomButtonWV.this) == 3) { //App selection
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 1;
                }else{
                    mode = 4;
                }
            } else { //Link buttons
                if (buttonType.getSelectedItemPosition() == 0) {
                    mode = 0;
                }else{
                    mode = 4;
                }
            }
            String linkUrl = "";
            boolean useFavicon = false;
            String appName = "";
            String offlineImageUrl = "";
            switch (mode) {
                case 1: //APP_MODE
                    Spinner apps = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("app");
                    ResolveInfo app2 = getApps(CustomButtonWV.this).get(apps.getSelectedItemPosition());
                    ActivityInfo app = app2.activityInfo;
                    linkUrl = app.packageName + "/" + app.name;
                    appName = app.loadLabel(getContext().getPackageManager()).toString();
                    break;
                case 0: //URI_MODE
                    linkUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("linkurl")).getText().toString();
                    useFavicon = ((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("usefavicon")).isChecked();
                    break;
                case 2: //CALL_MODE
                    UserList.KioCallButtonArgs args = new UserList.KioCallButtonArgs();
                    args.Name = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("calltarget")).getText().toString();
                    args.Type = ((Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("targettype")).getSelectedItemPosition();
                    // The queue check box is stored inverted: checked means a queue call, so
                    // IsConferenceCall becomes false.
                    args.IsConferenceCall = !((CheckBox) getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall")).isChecked();
                    args.Timeout = 35;

                    linkUrl = Utils.getNewGson(false,true).toJson(args);
                    offlineImageUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("unavailimg")).getText().toString();
                    break;
                case 4: //CATEGORY_MODE
                    //Keep the id of an edited category, otherwise create a new one
                    linkUrl = UUID.randomUUID().toString();
                    // Reads the entry as it was before this edit; turning a link into a category
                    // gets the new random id, while an existing category keeps its id.
                    SetupWizardButton currentDialogButton = getWizardButtons(CustomButtonWV.this).get(listenerHelper.index);
                    if (currentDialogButton.getMode() == 4) {
                        linkUrl = currentDialogButton.getButton().getLinkUrl();
                    }
                    break;
            }
            Spinner category = (Spinner) getDialogContent(CustomButtonWV.this).findViewWithTag("category");
            // Position 0 gives a null id, meaning the edited button belongs to no category.
            String categoryId = getCategoryUUIDs(CustomButtonWV.this).get(category.getSelectedItemPosition());
            String imageUrl = ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("imageurl")).getText().toString();
            //Video buttons are stored with mode 3
            if (getMode2(CustomButtonWV.this) == 2 && mode != 4) {
                mode = 3;
            }
            SetupWizardButton currentButton = new SetupWizardButton();
            currentButton.setMode(mode);
            ToolbarButton newButton = new ToolbarButton();
            newButton.setLabelText(name);
            newButton.setImageUrl(imageUrl);
            newButton.setAppName(appName);
            newButton.setLinkUrl(linkUrl);
            newButton.setShowLabelText(true);
            newButton.setUseFavicon(useFavicon);
            newButton.setOfflineImageUrl(offlineImageUrl);
            currentButton.setButton(newButton);
            // A new object replaces the old one at the same index, so the row keeps its place in
            // the list.
            getWizardButtons(CustomButtonWV.this).set(listenerHelper.index, currentButton);
            getWizardButtons(CustomButtonWV.this).get(listenerHelper.index).setCategory(categoryId);
            updateTable();
        }
    };
    //Removes the selected Button and updates the table
    private View.OnClickListener onDelete = new View.OnClickListener() {
        // Removes the entry whose index is stored in the row's tag; later entries move down one
        // place and updateTable re-tags the rows to match.
        @Override
        public void onClick(View v) {
            int index = (int) ((View) v.getParent()).getTag();
            getWizardButtons(CustomButtonWV.this).remove(index);

            updateTable();
        }
    };
    /**
     * One listener instance is attached to every row when a long press starts and removed from
     * each row when the drag ends.
     */
    private OnDragListenerCustom onDragItem = new OnDragListenerCustom();
    private final Context context;
    private ArrayList<SetupWizardButton> wizardButtons;
    /**
     * Page type, fixed at construction: 0 custom, 1 call, 2 video, 3 app, per the comments in the
     * save listeners.
     */
    private final int mode;

    /**
     * Builds the table with only the add row; stored buttons appear after restore calls
     * updateTable.
     */
    public CustomButtonWV(final Context context, String key,
                          SaveCallback saveCallback,
                          boolean landscape,
                          int titleId,
                          int descId,
                          int modeId){
        super(context, key, saveCallback, landscape, titleId, descId);
        this.context= context;
        this.wizardButtons = new ArrayList<>();
        this.mode = modeId;
        createView();
        // Binds the edit-save listener into the helper alongside the index that onEdit sets.
        listenerHelper.onClickListener = onEditListener;
    }

    //Generates the display for the dynamic components for the "Add" dialog when type is "App"
    private void createAppView(){
        // Recreated on each dialog, so the app list reflects the apps installed when the dialog
        // opens.
        appView = new LinearLayout(getContext());
        appView.setOrientation(LinearLayout.VERTICAL);

        // A MAIN/LAUNCHER intent lists the activities that can be launched from a home screen.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        apps = (ArrayList<ResolveInfo>)
                getContext().getPackageManager().queryIntentActivities(mainIntent, 0);
        // Removes this app's own entries; the index is not advanced after a removal because the
        // next element shifts into that slot.
        int index = 0;
        while (index < apps.size()) {
            if (apps.get(index).activityInfo.packageName.equals(getContext().getPackageName())) {
                apps.remove(index);
                continue;
            }
            index++;
        }


        // Sorts by label without regard to case, then breaks ties by case, e.g. "Mail" sorts
        // before "mail" because 'M' is lower than 'm'.
        Comparator<ResolveInfo> comparatorByName = new Comparator<ResolveInfo>() {
            public int compare(ResolveInfo ai1, ResolveInfo ai2) {
                String n1 = ai1.activityInfo.loadLabel(getContext().getPackageManager()).toString();
                String n2 = ai2.activityInfo.loadLabel(getContext().getPackageManager()).toString();

                int res = n1.compareToIgnoreCase(n2);
                if (res == 0) {
                    res = n1.compareTo(n2);
                }
                return res;
            }
        };

        Collections.sort(apps, comparatorByName);

        // Both the closed spinner and its drop-down use the same row layout with label and icon,
        // reusing convertView when one is given.
        ArrayAdapter<ResolveInfo> adapter = new ArrayAdapter<ResolveInfo>(getContext(), AppResources.layout.app_list_item, apps){
            private View getAppView(int position, View convertView, android.view.ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    int layout = AppResources.layout.app_list_item;
                    convertView = inflater.inflate(layout, parent, false);
                }
                String appName = apps.get(position).activityInfo.loadLabel(getContext().getPackageManager()).toString();
                TextView appNameView = (TextView) convertView.findViewById(AppResources.id.app_name);
                appNameView.setText(appName);
                Drawable appIcon = apps.get(position).activityInfo.loadIcon(getContext().getPackageManager());
                ImageView appIconView = (ImageView) convertView.findViewById(AppResources.id.app_icon);
                appIconView.setImageDrawable(appIcon);
                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return getAppView(position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getAppView(position, convertView, parent);
            }
        };

        TextView appLabelText = new TextView(getContext());
        // 10dp converted to pixels for the screen density and halved, e.g. 20px at density 2.0
        // gives 10px of top padding.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()) / 2;
        appLabelText.setPadding(0, padding, 0, 0);

        appLabelText.setText(getContext().getResources().getString(AppResources.string.ct_toolbarlinks_linkapp) + ":");
        appView.addView(appLabelText);

        Spinner appSelect = new Spinner(getContext());
        appSelect.setPadding(0, padding, 0, 0);
        // The save and edit listeners find this spinner by the "app" tag.
        appSelect.setTag("app");
        appSelect.setAdapter(adapter);
        appView.addView(appSelect);
    }

    //Generates the display for dynamic components for the "Add" dialog when type is "KioCall"
    private void createKioCallView() {
        // Builds the call fields: target type, target name and the image to show when the target
        // is not reachable, each found later by its tag.
        kioCallView = new LinearLayout(getContext());
        kioCallView.setOrientation(LinearLayout.VERTICAL);

        final int padding =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()) / 2;
        final TextView typeText = new TextView(getContext());
        typeText.setPadding(0, padding, 0, 0);
        typeText.setText(getContext().getString(AppResources.string.ct_tb_kiocall_type) + ":");
        kioCallView.addView(typeText);

        final Spinner callType = new Spinner(getContext());
        callType.setTag("targettype");
        callType.setPadding(0, padding, 0, 0);
        // The target type spinner's positions are stored as KioCallButtonArgs.Type, so their order
        // must stay in step with what that value means.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), AppResources.array.ct_tb_kiocall_name_types,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        callType.setAdapter(adapter);
        kioCallView.addView(callType);
        TextView linkText = new TextView(getContext());
        linkText.setPadding(0, padding, 0, 0);
        linkText.setText(getContext().getString(AppResources.string.ct_tb_kiocall_name) + ":");
        kioCallView.addView(linkText);

        EditText user = new EditText(getContext());
        user.setTag("calltarget");
        user.setSingleLine();
        user.setSelectAllOnFocus(true);
        user.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
        kioCallView.addView(user);

        TextView unavailableImgText = new TextView(getContext());
        unavailableImgText.setPadding(0, padding, 0, 0);
        unavailableImgText.setText(getContext().getString(AppResources.string.wizard_custom_button_unavail_img) + ":");
        kioCallView.addView(unavailableImgText);

        EditText unavailableImage = new EditText(getContext());
        unavailableImage.setTag("unavailimg");
        unavailableImage.setSingleLine();
        unavailableImage.setSelectAllOnFocus(true);
        unavailableImage.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
        kioCallView.addView(unavailableImage);

        // Sets the name hint for the chosen target type and shows the queue controls only for
        // position 2, hiding them for every other position.
        callType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 1:
                        ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("calltarget")).setHint(AppResources.string.ct_tb_kiocall_kiosk_hint);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall").setVisibility(View.GONE);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCallMessage").setVisibility(View.GONE);
                        break;
                    case 2:
                        ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("calltarget")).setHint(AppResources.string.ct_tb_kiocall_group_hint);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall").setVisibility(View.VISIBLE);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCallMessage").setVisibility(View.VISIBLE);
                        break;
                    default:
                        ((EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("calltarget")).setHint(AppResources.string.ct_tb_kiocall_user_hint);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCall").setVisibility(View.GONE);
                        getDialogContent(CustomButtonWV.this).findViewWithTag("isQueueCallMessage").setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts on the first target type so the hint and queue visibility begin in a known state.
        callType.setSelection(0);
    }

    //Generates the display for the dynamic components for the "Add" dialog when type is "Link"
    private void createLinkView(){
        // Holds only the link URL field, which link and video buttons use.
        linkView = new LinearLayout(getContext());
        linkView.setOrientation(LinearLayout.VERTICAL);

        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()) / 2;
        TextView labelText = new TextView(getContext());
        labelText.setPadding(0, padding, 0, 0);
        labelText.setText(getContext().getString(AppResources.string.ct_toolbarlinks_linkurl) + ":");
        linkView.addView(labelText);

        EditText link = new EditText(getContext());
        link.setTag("linkurl");
        link.setSingleLine();
        link.setSelectAllOnFocus(true);
        link.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
        linkView.addView(link);
    }

    //Generates initial setup and view for the GuidedSetup Section
    private void createView() {
        // Column 0 stretches, pushing the edit and delete icons of each row to the right edge.
        TableLayout tl = new TableLayout(this.getContext());
        tl.setColumnStretchable(0, true);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        tl.setPadding(margin, 0, margin, margin);
        // updateTable finds the table by this tag.
        tl.setTag("tablelayout");

        TableRow tr = new TableRow(getContext());
        tr.setGravity(Gravity.CENTER_VERTICAL);
        // Both the whole row and its plus icon open the add flow.
        tr.setOnClickListener(onAdd);
        // updateTable keeps this row by its tag and puts it back first, so data rows start at
        // child index 1.
        tr.setTag("addbutton");
        tl.addView(tr);

        TextView addButton = new TextView(getContext());

        // The video page uses its own add label; every other page uses the general one.
        if (this.mode != 2) {
            addButton.setText(AppResources.string.wizard_custom_button_add);
        }else{
            addButton.setText(AppResources.string.wizard_custom_button_video_add);
        }
        addButton.setTextSize(16);
        tr.addView(addButton);

        TextView spacer = new TextView(getContext());
        tr.addView(spacer);

        ImageButton imgButton = new ImageButton(getContext());
        imgButton.setImageResource(AppResources.drawable.ic_add);
        imgButton.setBackgroundColor(Color.TRANSPARENT);
        imgButton.setOnClickListener(onAdd);
        tr.addView(imgButton);

        this.addView(tl);
    }

    //Retrieves all the created "Categories"
    private void getCategories() {
        // Builds two aligned lists: position 0 is "no category" with a null id, then each mode-4
        // button's label and link-URL id, in the order guidedSetupSettings returns them.
        categories = new ArrayList<>();
        categoryUUIDs = new ArrayList<>();
        categories.add(getContext().getString(AppResources.string.no_category));
        categoryUUIDs.add(null);
        for (SetupWizardButton swButton : guidedSetupSettings.getWizardCustomButtons()) {
            if (swButton.getMode() != 4) {
                continue;
            } else {
                categories.add(swButton.getButton().getLabelText());
                categoryUUIDs.add(swButton.getButton().getLinkUrl());
            }
        }
    }

    /**
     * Returns the live list, so callers see and can change the same entries the table shows.
     */
    public ArrayList<SetupWizardButton> getButtons(){
        return this.wizardButtons;
    }

    @Override
    public void restore(){
        // The storage key is the dialog's key prefix plus this page's key; a callback that returns
        // false replaces the default loading.
        String keyName = dialog.getKeyPrefix() + key;
        if (saveCallback != null && !saveCallback.restore(this, keyName)) {
            return; //Skip default handling if necessary.
        }
        // Loads the stored list, then removes any entry whose mode is outside 0 to 4 or does not
        // belong to this page, e.g. the video page keeps only modes 3 and 4.
        this.wizardButtons = guidedSetupSettings.getWizardCustomButtons();
        Iterator<SetupWizardButton> i = this.wizardButtons.iterator();
        while(i.hasNext()){
             int mode = i.next().getMode();
            Utils.LogErr("Button Mode: " + mode);
            if(mode < 0 || mode > 4){
                i.remove();
                continue;
            }
            switch (this.mode){
                case 0:
                    //No cleaning to do
                    break;
                case 2:
                    if(mode!=3
                            && mode!=4){
                        i.remove();
                    }
                    break;
                case 3:
                    if(mode!=1 && mode!=4){
                        i.remove();
                    }
                    break;
                case 1:
                    // The call page keeps only call buttons (2); categories are removed here.
                    if(mode!=2){
                        i.remove();
                    }
                    break;
                // An unknown page mode stops the load at the first entry, before any filtering
                // finishes and without updateTable.
                default:
                    Utils.LogInfo("View does not exist for the current mode");
                    return;

            }
        }
        // Redraws the rows from the filtered list.
        updateTable();
    }

    @Override
    public void save(){
        // Same key rule as restore; a callback that returns false skips writing the list back.
        String keyName = dialog.getKeyPrefix() + key;
        if (saveCallback != null && !saveCallback.save(this, keyName)) {
            return; //Skip default handling if necessary.
        }
        guidedSetupSettings.setWizardCustomButtons(this.wizardButtons);
    }

    /**
     * Rebuilds the whole dialog each time; the given listener handles both OK and Cancel, so it
     * must check which button was pressed.
     */
    public void showDialog(int title, DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener);

        dialogContent = new LinearLayout(getContext());
        dialogContent.setOrientation(LinearLayout.VERTICAL);

        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        dialogContent.setPadding(padding, padding, padding, 0);

        // The dialog starts with a type view at slot 6, so the first type change must remove it.
        this.isCategory = false;
        TextView buttonText = new TextView(getContext());
        buttonText.setText(getContext().getString(AppResources.string.wizard_custom_button_type) + ":");
        dialogContent.addView(buttonText);

        Spinner buttonType = new Spinner(getContext());
        String[] types = getResources().getStringArray(AppResources.array.custom_portal_buttons);
        // Trims the four-entry type list per page: call keeps entries 2 and 3, video keeps 0 and
        // 3, app keeps 1 and 3, so position 0 is always the page's own type and 1 is category.
        LinkedList<String> typesList = new LinkedList<String>(Arrays.asList(types));
        if(this.mode == 1){
            typesList.remove(0);
            typesList.remove(0);
        }else if(this.mode == 2){
            typesList.remove(1);
            typesList.remove(1);
        }else if(this.mode == 3){
            typesList.remove(2);
            typesList.remove(0);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, typesList);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buttonType.setAdapter(spinnerArrayAdapter);
        buttonType.setTag("buttontype");
        final int ipadding = padding / 2;
        buttonType.setPadding(0, ipadding, 0, 0);
        dialogContent.addView(buttonType);

        TextView categoryText = new TextView(getContext());
        categoryText.setPadding(0, ipadding, 0, 0);
        categoryText.setText(getResources().getString(AppResources.string.category) + ":");
        dialogContent.addView(categoryText);

        Spinner spinnerCategory = new Spinner(getContext());
        spinnerCategory.setPadding(0, ipadding, 0, 0);
        // Refreshes categories and categoryUUIDs before the spinner adapter is built over
        // categories.
        this.getCategories();
        ArrayAdapter<String> spinnerCategories = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, this.categories);
        spinnerCategories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(spinnerCategories);
        spinnerCategory.setTag("category");
        dialogContent.addView(spinnerCategory);

        //Label text of the button
        TextView labelText = new TextView(getContext());
        labelText.setPadding(0, ipadding, 0, 0);
        labelText.setText(getContext().getString(AppResources.string.ct_toolbarlinks_labeltext) + ":");
        dialogContent.addView(labelText);

        EditText name = new EditText(getContext());
        name.setTag("labeltext");
        name.setSingleLine();
        name.setSelectAllOnFocus(true);
        name.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
        dialogContent.addView(name);

        //Fields depend on the wizard mode
        if (this.mode == 0) {
            createLinkView();
            createAppView();
            createKioCallView();
            dialogContent.addView(linkView);
        } else if(this.mode == 1) {
            createKioCallView();
            dialogContent.addView(kioCallView);
        } else if(this.mode == 3) {
            createAppView();
            dialogContent.addView(appView);
        } else {
            createLinkView();
            dialogContent.addView(linkView);
        }

        TextView imageUrlText = new TextView(getContext());
        imageUrlText.setPadding(0, ipadding, 0, 0);
        imageUrlText.setText(getContext().getString(AppResources.string.wizard_custom_button_image) + ":");
        dialogContent.addView(imageUrlText);

        // Image URL field with the "use favicon" check box beside it.
        LinearLayout imageUrlLayout = new LinearLayout(getContext());
        imageUrlLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Weight 1 with zero width lets the field fill the row next to the check box.
        EditText imageUrl = new EditText(getContext());
        imageUrl.setTag("imageurl");
        imageUrl.setSingleLine();
        imageUrl.setSelectAllOnFocus(true);
        imageUrl.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_URI);
        imageUrl.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        CheckBox useFaviconCheckBox = new CheckBox(getContext());
        useFaviconCheckBox.setText(AppResources.string.use_favicon);
        useFaviconCheckBox.setTag("usefavicon");
        useFaviconCheckBox.setChecked(true);
        // Use Favicon cannot stay checked while an image URL is entered; checking it with text
        // present unchecks it at once.
        useFaviconCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                EditText imageUrl = (EditText) getDialogContent(CustomButtonWV.this).findViewWithTag("imageurl");
                if (imageUrl.getText().length() > 0) {
                    compoundButton.setChecked(false);
                }
            }
        });

        // The watcher keeps the favicon box in step with this field, checked only when it is
        // empty.
        imageUrl.addTextChangedListener(linkUrlChangeListener);
        imageUrlLayout.addView(imageUrl);
        imageUrlLayout.addView(useFaviconCheckBox);
        dialogContent.addView(imageUrlLayout);

        // Hidden at first; the type listeners show it only for group call targets (target type
        // position 2).
        CheckBox useIsQueueCall = new CheckBox(getContext());

        useIsQueueCall.setTag("isQueueCall");
        useIsQueueCall.setText(AppResources.string.ct_tb_kiocall_is_conference);
        useIsQueueCall.setChecked(false);
        useIsQueueCall.setVisibility(View.GONE);
        dialogContent.addView(useIsQueueCall);

        TextView isQueueCallMessage = new TextView(getContext());

        isQueueCallMessage.setTag("isQueueCallMessage");
        isQueueCallMessage.setText(AppResources.string.ct_tb_kiocall_queue_call_desc);
        isQueueCallMessage.setVisibility(View.GONE);
        dialogContent.addView(isQueueCallMessage);
        //Set OnItemSelectedListener after everything is properly setup.
        buttonType.setOnItemSelectedListener(this.onButtonTypeChange);

        builder.setView(dialogContent);
        final Dialog dialog = builder.create();
        // Hands the new dialog to the wizard's dialog object through setOpenDialog before showing
        // it.
        this.dialog.setOpenDialog(dialog);
        dialog.show();
    }

    // Updates the display of the table.
    public void updateTable() {
        // Clears every row but the add row, then adds one row per entry tagged with its list
        // index; edit, delete and drag all read that tag.
        TableLayout tl = (TableLayout) findViewWithTag("tablelayout");
        TableRow tra = (TableRow) tl.findViewWithTag("addbutton");
        tl.removeAllViews();
        tl.addView(tra);
        for (int i = 0; i < this.wizardButtons.size(); i++) {
            SetupWizardButton swButton = this.wizardButtons.get(i);
            int mode = swButton.getMode();
            TableRow tr = new TableRow(getContext());
            tr.setGravity(Gravity.CENTER_VERTICAL);
            tr.setTag(i);
            // A long press puts the drag listener on each data row, skipping the add row at child
            // 0, and starts a drag with the pressed row as local state.
            tr.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Sets the OnDragListener to all the TableRows
                    for (int i = 1; i < tl.getChildCount(); i++) {
                        View child = tl.getChildAt(i);
                        child.setOnDragListener(onDragItem);
                    }
                    View.DragShadowBuilder shadowBuilder = new DragShadowBuilderHelper(v);
                    // The clip data is empty; drop targets find the dragged row through the local
                    // state instead.
                    v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, v, 0);
                    return true;
                }
            });

            TextView text = new TextView(getContext());
            // The custom page prefixes each label with its type name, mapping category (4) to
            // array position 3, e.g. a category "Games" shows items[3] + " :: Games".
            String[] items = getContext().getResources().getStringArray(AppResources.array.custom_portal_buttons);
            if (this.mode == 0) {
                text.setText(items[mode == 4 ? 3 : mode]
                        + " :: " + swButton.getButton().getLabelText());
            } else {
                text.setText(swButton.getButton().getLabelText());
            }
            tr.addView(text);

            ImageButton edit = new ImageButton(getContext());
            edit.setImageResource(AppResources.drawable.ic_edit_small);
            edit.setBackgroundColor(Color.TRANSPARENT);
            edit.setOnClickListener(onEdit);
            tr.addView(edit);

            ImageButton del = new ImageButton(getContext());
            del.setImageResource(AppResources.drawable.ic_remove_small);
            del.setBackgroundColor(Color.TRANSPARENT);
            del.setOnClickListener(onDelete);
            tr.addView(del);

            tl.addView(tr);
        }
    }

    /**
     * Handles events on every row while a drag runs, swapping list entries as the dragged row
     * passes over others.
     */
    private class OnDragListenerCustom implements View.OnDragListener {
        /**
         * Length in milliseconds of the slide and its return.
         */
        private final static int duration = 250;
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The row passed to startDrag, used to tell the dragged row from the rows it crosses.
            View view = (View) event.getLocalState();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Only the dragged row is highlighted and slid 15 pixels right to show it is
                    // moving.
                    if (v == view) {
                        v.setBackgroundColor(Color.argb(100, 255, 255, 255));
                        v.animate().setDuration(duration).translationX(15);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // Swaps the list entries at the two rows' indices and their tags, e.g.
                    // dragging row 0 onto row 1 moves row 0 after row 1, tags it 1 and tags the
                    // other row 0.
                    if (v != view) {
                        // Swap the dragged row with the entered row
                        TableLayout parent = (TableLayout) v.getParent();
                        int dropIndex = (int) v.getTag();
                        int dragIndex = (int) view.getTag();
                        View viewAtPosition = parent.findViewWithTag(dropIndex);
                        parent.removeView(view);
                        // The add row at child 0 shifts data rows by one, so list index dropIndex
                        // sits at child dropIndex + 1.
                        parent.addView(view, dropIndex + 1);
                        view.setTag(dropIndex);
                        viewAtPosition.setTag(dragIndex);
                        SetupWizardButton swButton0 = getWizardButtons(CustomButtonWV.this).get(dropIndex);
                        getWizardButtons(CustomButtonWV.this).set(dropIndex,
                                getWizardButtons(CustomButtonWV.this).get(dragIndex));
                        getWizardButtons(CustomButtonWV.this).set(dragIndex, swButton0);
                        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    if (v != view) {
                        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    break;
                // Every row with the listener gets this event: each resets its look and drops the
                // listener, and only the dragged row saves the new order and redraws the table.
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    v.animate().setDuration(duration).translationX(0);
                    if (v == view) {
                        CustomButtonWV.this.save();
                        updateTable();
                    }
                    v.setOnDragListener(null);
                    break;
                // Position updates need no handling but are accepted.
                case DragEvent.ACTION_DRAG_LOCATION:
                    return true;
                default:
                    break;
            }
            // Returning true keeps this row getting the rest of the drag's events.
            return true;
        }
    }
    /**
     * The shadow draws nothing, so only the dragged row's highlight and slide show it moving.
     */
    private class DragShadowBuilderHelper extends View.DragShadowBuilder {
        public DragShadowBuilderHelper(View view) {
            super(view);
        }
        @Override
        public void onDrawShadow(Canvas canvas) {
            //Not implementing
        }
    }
    /**
     * Holds the listener and the row index for the edit dialog; index is set by onEdit before the
     * dialog opens.
     */
    private static class DialogListenerHelper {
        DialogInterface.OnClickListener onClickListener;
        int index;
    }

    /**
     * This page always reports branch 0.
     */
    @Override
    public int getBranchNumber() {
        return 0;
    }
    /**
     * Static accessors let the anonymous listeners and inner classes reach the private state of
     * the CustomButtonWV passed to them.
     */
    static Context getWizardContext(CustomButtonWV wizard) {
        return wizard.context;
    }
    static LinearLayout getDialogContent(CustomButtonWV wizard) {
        return wizard.dialogContent;
    }
    static boolean isCategory(CustomButtonWV wizard) {
        return wizard.isCategory;
    }
    static LinearLayout getKioCallView(CustomButtonWV wizard) {
        return wizard.kioCallView;
    }

    static void setIsCategory(CustomButtonWV wizard, boolean i) {
        wizard.isCategory = i;
    }

    static ArrayList<SetupWizardButton> getWizardButtons(CustomButtonWV wizard) {
        return wizard.wizardButtons;
    }

    static int getMode2(CustomButtonWV wizard) {
        return wizard.mode;
    }

    static LinearLayout getLinkView(CustomButtonWV wizard) {
        return wizard.linkView;
    }
    static LinearLayout getAppView(CustomButtonWV wizard) {
        return wizard.appView;
    }

    static ArrayList<String> getCategoryUUIDs(CustomButtonWV wizard) {
        return wizard.categoryUUIDs;
    }

    static TextWatcher getLinkUrlChangeListener(CustomButtonWV wizard) {
        return wizard.linkUrlChangeListener;
    }

    static DialogListenerHelper getListenerHelper(CustomButtonWV wizard) {
        return wizard.listenerHelper;
    }

    static OnDragListenerCustom getOnDragItem(CustomButtonWV wizard) {
        return wizard.onDragItem;
    }

    static ArrayList<ResolveInfo> getApps(CustomButtonWV wizard) {
        return wizard.apps;
    }

    /**
     * Rebuilds the category name and id lists from the saved settings; used before choosing a
     * category in the edit dialog.
     */
    static void refreshCategories(CustomButtonWV wizard) {
        wizard.getCategories();
    }
}
