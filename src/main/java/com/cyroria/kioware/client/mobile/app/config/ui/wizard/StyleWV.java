/*
 * A wizard page that edits one of two groups of display style settings, chosen by the branch
 * argument. Branch 0 builds rows for the title, subtitle and body text colors and sizes plus a
 * background color; any other branch builds rows for the logo URL, background URL and the two
 * background offsets. Every input carries a string tag, and restore, save and the reset listener
 * reach fields only through those tags, touching only the tags built for the current branch.
 * Restore loads the shared Style from guidedSetupSettings and strips the "pt" or "px" units for
 * editing, and save writes the units back into that same Style object, so restore has to run
 * before save. The reset button is clicked once during construction, so the fields hold defaults
 * before any restore.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class StyleWV extends WizardView {

    /**
     * Plain holder of style values, all kept as strings. Sizes carry a "pt" suffix, offsets a "px"
     * suffix, and colors are hex strings such as "#000000".
     */
    public static class Style
    {
        public String title;
        public String titleColor;
        public String titleSize;
        public String subtitle;
        public String subtitleColor;
        public String subtitleSize;
        public String textColor;
        public String textSize;
        public String backgroundColor;
        public String logourl;
        public String backgroundUrl;
        public String backgroundOffsetP;
        public String backgroundOffsetL;

        /**
         * Builds a fresh Style on every call, so a caller may change the result freely. Title and
         * subtitle come from string resources and every other value is a literal.
         */
        public static Style getDefaultStyle(Context context)
        {
            Style r = new Style();

            r.title = context.getString(AppResources.string.wizard_style_title_def);
            r.titleColor = "#000000";
            r.titleSize = "32pt";
            r.subtitle = context.getString(AppResources.string.wizard_style_subtitle_def);
            r.subtitleColor = "#000000";
            r.subtitleSize = "18pt";
            r.textColor = "#000000";
            r.textSize = "12pt";
            r.backgroundColor = "#FFFFFF";
            r.logourl = "file:///android_res/drawable/kw_logo.png";
            r.backgroundUrl = "file:///android_res/drawable/bg_kioware.png";
            r.backgroundOffsetP = "-230px";
            r.backgroundOffsetL = "0px";

            return r;
        }
    }

    /**
     * Stays null until restore assigns it from guidedSetupSettings; save then changes this same
     * object and hands it back.
     */
    private Style style = null;
    /**
     * Branch number from the constructor: 0 selects the fields built by createView, any other
     * value those built by createView2.
     */
    private int type = 0;
    /**
     * The four def fields are used only by the reset listener, where a null value means the Style
     * default is used instead; restore ignores them.
     */
    private String defTitle = null;
    private String defSubtitle = null;
    private String defLogo = null;
    private String defBg = null;

    /**
     * Delegates with branch 0, so this constructor always builds the title/color page.
     */
    public StyleWV(Context context, String key, SaveCallback saveCallback, boolean showProgress, int position, int iterations) {
        this(context, key, saveCallback, showProgress, position, iterations, 0);
    }

    /**
     * The constructor has already clicked reset, so a value set here shows only after the next
     * reset click, not on the first display.
     */
    public void setDefaultTitle(String title)
    {
        defTitle = title;
    }
    public void setDefaultSubtitle(String sTitle)
    {
        defSubtitle = sTitle;
    }
    public void setDefaultLogo(String logo)
    {
        defLogo = logo;
    }
    public void setDefaultBg(String bg)
    {
        defBg = bg;
    }

    /**
     * The field initializer for resetDefaults runs after super returns, and type is assigned
     * before the view is built, because the reset click at the end of createView and createView2
     * reads both.
     */
    public StyleWV(Context context, String key, SaveCallback saveCallback, boolean showProgress, int position, int iterations, int branch) {
        super(context, key, saveCallback, showProgress, position, iterations);
        type = branch;
        if (type == 0) {
            createView();
        }
        else {
            createView2();
        }
    }

    private void createView() {

        //apply some padding so edit texts don't look as small as they are
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        // Each row is a horizontal LinearLayout with side padding and half that padding below,
        // keeping the rows apart.
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding,0,padding,padding/2);
        // One LayoutParams object is shared by every edit text on the page; weight 1 lets each
        // field take the width its label leaves free.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        TextView titleLabel = new TextView(getContext());
        titleLabel.setText(getContext().getString(AppResources.string.wizard_style_title) + ":");
        titleLayout.addView(titleLabel);
        EditText titleText = new EditText(getContext());
        titleText.setSingleLine();
        titleText.setInputType(InputType.TYPE_CLASS_TEXT);
        titleText.setSelectAllOnFocus(true);
        // These tag strings are the only link between the fields and restore, save and reset, so a
        // tag renamed here must be renamed in all three.
        titleText.setTag("titletext");
        titleText.setLayoutParams(params);
        titleLayout.addView(titleText);
        addView(titleLayout);

        LinearLayout titleLayout2 = new LinearLayout(getContext());
        titleLayout2.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout2.setPadding(padding, 0, padding, padding / 2);

        TextView titleColorLabel = new TextView(getContext());
        titleColorLabel.setText(getContext().getString(AppResources.string.wizard_style_title_color) + ":");
        titleLayout2.addView(titleColorLabel);
        EditText titleColorText = new EditText(getContext());
        titleColorText.setSingleLine();
        titleColorText.setInputType(InputType.TYPE_CLASS_TEXT);
        titleColorText.setSelectAllOnFocus(true);
        titleColorText.setTag("titlecolor");
        titleColorText.setLayoutParams(params);
        titleLayout2.addView(titleColorText);
        TextView titleSizeLabel = new TextView(getContext());
        titleSizeLabel.setText(getContext().getString(AppResources.string.wizard_style_title_size) + ":");
        titleLayout2.addView(titleSizeLabel);
        EditText titleSizeText = new EditText(getContext());
        titleSizeText.setSingleLine();
        // Size fields take digits only, so the unit is kept out of the field: "32pt" is shown as
        // "32" and saved back as "32pt".
        titleSizeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        titleSizeText.setSelectAllOnFocus(true);
        titleSizeText.setTag("titlesize");
        titleSizeText.setLayoutParams(params);
        titleLayout2.addView(titleSizeText);
        addView(titleLayout2);

        LinearLayout subtLayout = new LinearLayout(getContext());
        subtLayout.setOrientation(LinearLayout.HORIZONTAL);
        subtLayout.setPadding(padding, 0, padding, padding / 2);

        TextView subtLabel = new TextView(getContext());
        subtLabel.setText(getContext().getString(AppResources.string.wizard_style_subtitle) + ":");
        subtLayout.addView(subtLabel);
        EditText subtText = new EditText(getContext());
        subtText.setSingleLine();
        subtText.setInputType(InputType.TYPE_CLASS_TEXT);
        subtText.setSelectAllOnFocus(true);
        subtText.setTag("subtitletext");
        subtText.setLayoutParams(params);
        subtLayout.addView(subtText);
        addView(subtLayout);

        LinearLayout subtLayout2 = new LinearLayout(getContext());
        subtLayout2.setOrientation(LinearLayout.HORIZONTAL);
        subtLayout2.setPadding(padding, 0, padding, padding / 2);

        TextView subtColorLabel = new TextView(getContext());
        subtColorLabel.setText(getContext().getString(AppResources.string.wizard_style_subtitle_color) + ":");
        subtLayout2.addView(subtColorLabel);

        EditText subtColorText = new EditText(getContext());
        subtColorText.setSingleLine();
        subtColorText.setInputType(InputType.TYPE_CLASS_TEXT);
        subtColorText.setSelectAllOnFocus(true);
        subtColorText.setTag("subtitlecolor");
        subtColorText.setLayoutParams(params);
        subtLayout2.addView(subtColorText);

        TextView subtSizeLabel = new TextView(getContext());
        subtSizeLabel.setText(getContext().getString(AppResources.string.wizard_style_subtitle_size) + ":");
        subtLayout2.addView(subtSizeLabel);

        EditText subtSizeText = new EditText(getContext());
        subtSizeText.setSingleLine();
        subtSizeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        subtSizeText.setSelectAllOnFocus(true);
        subtSizeText.setTag("subtitlesize");
        subtSizeText.setLayoutParams(params);
        subtLayout2.addView(subtSizeText);

        addView(subtLayout2);

        LinearLayout bodyLayout = new LinearLayout(getContext());
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setPadding(padding, 0, padding, padding / 2);

        TextView textColorLabel = new TextView(getContext());
        textColorLabel.setText(getContext().getString(AppResources.string.wizard_style_text_color) + ":");
        bodyLayout.addView(textColorLabel);

        EditText textColorText = new EditText(getContext());
        textColorText.setSingleLine();
        textColorText.setInputType(InputType.TYPE_CLASS_TEXT);
        textColorText.setSelectAllOnFocus(true);
        textColorText.setTag("textcolor");
        textColorText.setLayoutParams(params);
        bodyLayout.addView(textColorText);

        TextView textSizeLabel = new TextView(getContext());
        textSizeLabel.setText(getContext().getString(AppResources.string.wizard_style_text_size) + ":");
        bodyLayout.addView(textSizeLabel);

        EditText textSizeText = new EditText(getContext());
        textSizeText.setSingleLine();
        textSizeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        textSizeText.setSelectAllOnFocus(true);
        textSizeText.setTag("textsize");
        textSizeText.setLayoutParams(params);
        bodyLayout.addView(textSizeText);

        addView(bodyLayout);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setPadding(padding, 0, padding, padding / 2);

        TextView bgColorLabel = new TextView(getContext());
        bgColorLabel.setText(getContext().getString(AppResources.string.wizard_style_bgcolor) + ":");
        bottomLayout.addView(bgColorLabel);
        EditText bgColorText = new EditText(getContext());
        bgColorText.setSingleLine();
        bgColorText.setInputType(InputType.TYPE_CLASS_TEXT);
        bgColorText.setSelectAllOnFocus(true);
        // This row's visibility is changed only by restore, which hides it whenever a background
        // URL is set.
        bgColorText.setTag("bgcolor");
        bgColorText.setLayoutParams(params);
        bottomLayout.addView(bgColorText);

        addView(bottomLayout);

        Button resetButton = new Button(getContext());
        resetButton.setText(AppResources.string.wizard_style_reset);
        // The reset listener fills only the fields of the current branch and leaves the row
        // visibility as it is.
        resetButton.setOnClickListener(resetDefaults);
        addView(resetButton);
        // Clicking here fills every field with defaults at once, so the page never shows empty
        // fields even when restore is vetoed.
        resetButton.performClick();
    }

    /**
     * Builds the URL and offset page, using the same row, padding and shared-params pattern as
     * createView.
     */
    private void createView2() {
        LinearLayout logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        logoLayout.setPadding(padding, 0, padding, padding / 2);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        TextView logoLabel = new TextView(getContext());
        logoLabel.setText(getContext().getString(AppResources.string.wizard_style_logourl) + ":");
        logoLayout.addView(logoLabel);
        EditText logoText = new EditText(getContext());
        logoText.setSingleLine();
        // URI text input is used for both URL fields so the keyboard can offer characters such as
        // slash and colon.
        logoText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        logoText.setSelectAllOnFocus(true);
        logoText.setTag("logourl");
        logoText.setLayoutParams(params);
        logoLayout.addView(logoText);
        addView(logoLayout);


        LinearLayout bgLayout = new LinearLayout(getContext());
        bgLayout.setOrientation(LinearLayout.HORIZONTAL);
        bgLayout.setPadding(padding, 0, padding, padding / 2);

        TextView bgLabel = new TextView(getContext());
        bgLabel.setText(getContext().getString(AppResources.string.wizard_style_bgurl) + ":");
        bgLayout.addView(bgLabel);
        EditText bgText = new EditText(getContext());
        bgText.setSingleLine();
        bgText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        bgText.setSelectAllOnFocus(true);
        bgText.setTag("bgurl");
        bgText.setLayoutParams(params);
        bgLayout.addView(bgText);
        addView(bgLayout);

        LinearLayout bgPLayout = new LinearLayout(getContext());
        bgPLayout.setOrientation(LinearLayout.HORIZONTAL);
        bgPLayout.setPadding(padding, 0, padding, padding / 2);

        TextView bgplabel = new TextView(getContext());
        bgplabel.setText(getContext().getString(AppResources.string.wizard_style_bgoffsetp) + ":");
        bgPLayout.addView(bgplabel);
        EditText bgptext = new EditText(getContext());
        bgptext.setSingleLine();
        // Text input rather than the number class lets a minus sign be typed, as in the default
        // offset "-230".
        bgptext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        bgptext.setSelectAllOnFocus(true);
        bgptext.setTag("bgoffsetp");
        bgptext.setLayoutParams(params);
        bgPLayout.addView(bgptext);
        addView(bgPLayout);

        LinearLayout bgLLayout = new LinearLayout(getContext());
        bgLLayout.setOrientation(LinearLayout.HORIZONTAL);
        bgLLayout.setPadding(padding, 0, padding, padding / 2);

        TextView bgllabel = new TextView(getContext());
        bgllabel.setText(getContext().getString(AppResources.string.wizard_style_bgoffsetl) + ":");
        bgLLayout.addView(bgllabel);
        EditText bgltext = new EditText(getContext());
        bgltext.setSingleLine();
        bgltext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        bgltext.setSelectAllOnFocus(true);
        bgltext.setTag("bgoffsetl");
        bgltext.setLayoutParams(params);
        bgLLayout.addView(bgltext);
        addView(bgLLayout);

        Button resetButton = new Button(getContext());
        resetButton.setText(AppResources.string.wizard_style_reset);
        resetButton.setOnClickListener(resetDefaults);
        addView(resetButton);
        resetButton.performClick();
    }

    @Override
    public void onViewAdded(WizardDialog sender, WizardDialog.ActionType actionType) {
        super.onViewAdded(sender, actionType);

        // Focuses the first field of the page, "logourl" when type is 1 and "titletext" otherwise,
        // then asks for the soft keyboard; SHOW_IMPLICIT lets the system decline to show it.
        EditText editText = (EditText) findViewWithTag(type == 1 ? "logourl" : "titletext");
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void restore() {
        // The key is built from the dialog's prefix plus this page's key. A callback returning
        // false vetoes the load and the fields keep their current contents; a null callback always
        // lets it proceed.
        String id = dialog.getKeyPrefix() + key;
        if (saveCallback == null || saveCallback.restore(this, id)) {
            // Branch 0 reads the background URL from this Style even though its own page has no
            // URL field.
            style = guidedSetupSettings.getWizardStyle();

            if (type == 0) {
                ((EditText) findViewWithTag("titletext")).setText(style.title);
                ((EditText) findViewWithTag("titlecolor")).setText(style.titleColor);
                ((EditText) findViewWithTag("titlesize")).setText(style.titleSize.replace("pt", ""));
                ((EditText) findViewWithTag("subtitletext")).setText(style.subtitle);
                ((EditText) findViewWithTag("subtitlecolor")).setText(style.subtitleColor);
                ((EditText) findViewWithTag("subtitlesize")).setText(style.subtitleSize.replace("pt", ""));
                ((EditText) findViewWithTag("textcolor")).setText(style.textColor);
                ((EditText) findViewWithTag("textsize")).setText(style.textSize.replace("pt", ""));

                // With a non-empty background URL, the color row is hidden and its field set to
                // "#FFFFFF", so a later save stores white; with an empty URL the row is shown with
                // the stored color.
                if (!style.backgroundUrl.equals("")) {
                    ((ViewGroup) findViewWithTag("bgcolor").getParent()).setVisibility(View.GONE);
                    ((EditText) findViewWithTag("bgcolor")).setText("#FFFFFF");
                } else {
                    ((ViewGroup) findViewWithTag("bgcolor").getParent()).setVisibility(View.VISIBLE);
                    ((EditText) findViewWithTag("bgcolor")).setText(style.backgroundColor);
                }
            }
            else {
                ((EditText) findViewWithTag("logourl")).setText(style.logourl);
                ((EditText) findViewWithTag("bgurl")).setText(style.backgroundUrl);
                ((EditText) findViewWithTag("bgoffsetp")).setText(style.backgroundOffsetP.replace("px", ""));
                ((EditText) findViewWithTag("bgoffsetl")).setText(style.backgroundOffsetL.replace("px", ""));
            }
        }
    }

    @Override
    public void save() {
        // Uses the same prefixed key and callback gate as restore; a false return from the
        // callback skips the whole write.
        String id = dialog.getKeyPrefix() + key;
        if (saveCallback == null || saveCallback.save(this, id)) {
            if (type == 0) {
                style.title = ((EditText) findViewWithTag("titletext")).getText().toString();
                style.titleColor = ((EditText) findViewWithTag("titlecolor")).getText().toString();
                // Appends the unit to whatever digits are in the field, e.g. "18" becomes "18pt";
                // an empty field is saved as just "pt".
                style.titleSize = ((EditText) findViewWithTag("titlesize")).getText().toString() + "pt";
                style.subtitle = ((EditText) findViewWithTag("subtitletext")).getText().toString();
                style.subtitleColor = ((EditText) findViewWithTag("subtitlecolor")).getText().toString();
                style.subtitleSize = ((EditText) findViewWithTag("subtitlesize")).getText().toString() + "pt";
                style.textColor = ((EditText) findViewWithTag("textcolor")).getText().toString();
                style.textSize = ((EditText) findViewWithTag("textsize")).getText().toString() + "pt";
                // Read even while its row is hidden, in which case it holds the "#FFFFFF" that
                // restore placed there.
                style.backgroundColor = ((EditText) findViewWithTag("bgcolor")).getText().toString();
            } else {
                // Only this branch's four values change here; the title and color values in the
                // object keep what restore loaded.
                style.logourl = ((EditText) findViewWithTag("logourl")).getText().toString();
                style.backgroundUrl = ((EditText) findViewWithTag("bgurl")).getText().toString();
                // Offsets get "px" added back here, since restore strips "px" from the saved
                // value.
                style.backgroundOffsetP = ((EditText) findViewWithTag("bgoffsetp")).getText().toString() + "px";
                style.backgroundOffsetL = ((EditText) findViewWithTag("bgoffsetl")).getText().toString() + "px";
            }

            // Writes the whole Style object back, including the other branch's values as restore
            // loaded them.
            guidedSetupSettings.setWizardStyle(style);
        }
    }

    /**
     * Listener for the reset button. It uses the def overrides for the title, subtitle, logo and
     * background URL when they are set, and the Style defaults otherwise.
     */
    private View.OnClickListener resetDefaults = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Built on every click, so each reset starts from the literal defaults and does not
            // read the shared style field.
            Style defStyle = Style.getDefaultStyle(getContext());
            if (type == 0) {
                ((EditText) findViewWithTag("titletext")).setText(defTitle != null ? defTitle : defStyle.title);
                ((EditText) findViewWithTag("subtitletext")).setText(defSubtitle != null ? defSubtitle : defStyle.subtitle);
                ((EditText) findViewWithTag("titlecolor")).setText(defStyle.titleColor);
                ((EditText) findViewWithTag("titlesize")).setText(defStyle.titleSize.replace("pt", ""));
                ((EditText) findViewWithTag("subtitlecolor")).setText(defStyle.subtitleColor);
                ((EditText) findViewWithTag("subtitlesize")).setText(defStyle.subtitleSize.replace("pt", ""));
                ((EditText) findViewWithTag("textcolor")).setText(defStyle.textColor);
                ((EditText) findViewWithTag("textsize")).setText(defStyle.textSize.replace("pt", ""));
                ((EditText) findViewWithTag("bgcolor")).setText(defStyle.backgroundColor);
            }
            else {
                ((EditText) findViewWithTag("logourl")).setText(defLogo != null ? defLogo : defStyle.logourl);
                ((EditText) findViewWithTag("bgurl")).setText(defBg != null ? defBg : defStyle.backgroundUrl);
                ((EditText) findViewWithTag("bgoffsetp")).setText(defStyle.backgroundOffsetP.replace("px", ""));
                ((EditText) findViewWithTag("bgoffsetl")).setText(defStyle.backgroundOffsetL.replace("px", ""));
            }
        }
    };

    /**
     * Returns 0 for both page types; type is not consulted.
     */
    @Override
    public int getBranchNumber() {
        return 0;
    }
}
