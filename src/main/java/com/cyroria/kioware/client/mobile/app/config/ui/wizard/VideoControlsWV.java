/*
 * Builds a guided-setup page of video control options and moves them between on-screen widgets and
 * the stored settings. createView lays out five tagged checkboxes in a table, and two of them are
 * paired with a seconds field that only shows while that box is checked. The seek bar box enables
 * or disables the elapsed time box. restore fetches the stored preferences into vcp and pushes
 * them into the widgets, and save reads the widgets back into that same object and stores it.
 * Because vcp is only assigned in restore, restore has to run before save.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

public class VideoControlsWV extends WizardView
{

    /**
     * Plain holder for the page's choices; getDefaultVideoControls gives all five switches off and
     * both skip amounts at 5 seconds.
     */
    public static class VideoContolsPreferences {

        public boolean playpause;
        public boolean rewind;
        public boolean fastforward;
        public boolean showseekbar;
        public boolean showelapsedtime;
        public Integer rewindseconds;
        public Integer fforwardsecs;
        public static VideoContolsPreferences getDefaultVideoControls(){
            VideoContolsPreferences vc = new VideoContolsPreferences();
            vc.playpause = false;
            vc.rewind = false;
            vc.fastforward= false;
            vc.showseekbar=false;
            vc.showelapsedtime= false;
            vc.rewindseconds =  5;
            vc.fforwardsecs = 5;
            return vc;
        }
    }

    VideoContolsPreferences vcp;

	/**
	 * column_strings supplies the five checkbox labels in row order (play/pause, rewind, fast
	 * forward, seek bar, elapsed time), so it needs at least five entries or createView fails when
	 * indexing it.
	 */
	public VideoControlsWV(Context context, String key, SaveCallback saveCallback, boolean restore, int numButtons, int position, int bV, int[] column_strings) {
		super(context, key, saveCallback, restore, numButtons, position);
		numOptions = column_strings.length;
		defaultVal = 0;
		createView(bV, column_strings);
	}

	int defaultVal;

	public void setDefaultVal(int defaultVal) {
		this.defaultVal = defaultVal;
	}

	int numOptions;

    private void createView(int bV, int[] column_strings) {
        TableLayout tlRows = null;
        TableRow trRow = null;

        tlRows = new TableLayout(getContext());
        tlRows.setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels for the current screen, e.g. 20 px at density 2.0.
        int pad= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        tlRows.setPadding(pad, 0, pad, pad);
		// checkbox tags 0..4 are looked up again in save() and restore()
		int idx = 0;



        trRow = new TableRow(getContext());
        CheckBox playpause = new CheckBox(getContext());
        playpause.setTag(idx++);
        playpause.setText(column_strings[0]);
        trRow.addView(playpause);
        tlRows.addView(trRow);




        trRow = new TableRow(getContext());
		CheckBox rewind = new CheckBox(getContext());
		rewind.setTag(idx++);
		rewind.setText(column_strings[1]);
        trRow.addView(rewind);

        // The seconds field is looked up by its string tag in save and restore, so the tag must
        // match those lookups exactly.
        EditText rsecs = new EditText(getContext());
        rsecs.setInputType(InputType.TYPE_CLASS_NUMBER );
        rsecs.setTag("rewindsecs");
        rsecs.setMinEms(2);
        // New checkboxes start unchecked, so the field and unit label start INVISIBLE; INVISIBLE
        // rather than GONE keeps their space, so the row does not shift when they appear.
        rsecs.setVisibility(rewind.isChecked()? View.VISIBLE : View.INVISIBLE);
        trRow.addView(rsecs);
        TextView tvtr = new TextView(getContext());
        // Half the outer padding, divided after the int cast: 20 px becomes 10 px.
        int pad2= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics())/2;
        tvtr.setPadding(pad2, 0, 0, 0);
        tvtr.setText(AppResources.string.seconds_unit);
        tvtr.setVisibility(rewind.isChecked()? View.VISIBLE : View.INVISIBLE);

        trRow.addView(tvtr);
        // Keeps the field and unit label in step with the box; restore's setChecked also fires
        // this when the state changes, so restored values show their fields.
        rewind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rsecs.setVisibility(rewind.isChecked() ? View.VISIBLE : View.INVISIBLE);
                tvtr.setVisibility(rewind.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        tlRows.addView(trRow);


        trRow = new TableRow(getContext());
        CheckBox fForward = new CheckBox(getContext());
        fForward.setTag(idx++);
        fForward.setText(column_strings[2]);
        trRow.addView(fForward);


        EditText ffsecs = new EditText(getContext());
        ffsecs.setInputType(InputType.TYPE_CLASS_NUMBER );
        ffsecs.setTag("fastforwardsecs");
        ffsecs.setMinEms(2);
        ffsecs.setVisibility(fForward.isChecked()? View.VISIBLE : View.INVISIBLE);
        trRow.addView(ffsecs);
        TextView tvff = new TextView(getContext());
        tvff.setPadding(pad2, 0, 0, 0);
        tvff.setText(AppResources.string.seconds_unit);
        tvff.setVisibility(fForward.isChecked() ? View.VISIBLE : View.INVISIBLE);
        trRow.addView(tvff);
        fForward.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ffsecs.setVisibility(fForward.isChecked()? View.VISIBLE : View.INVISIBLE);
                tvff.setVisibility(fForward.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        tlRows.addView(trRow);

        trRow = new TableRow(getContext());
        CheckBox showseekbar = new CheckBox(getContext());
        showseekbar.setTag(idx++);
        showseekbar.setText(column_strings[3]);
        trRow.addView(showseekbar);
        tlRows.addView(trRow);


        trRow = new TableRow(getContext());
        CheckBox elapsedTime = new CheckBox(getContext());
        elapsedTime.setTag(idx++);
        elapsedTime.setText(column_strings[4]);
        trRow.addView(elapsedTime);
        tlRows.addView(trRow);

        // Only enables or disables the elapsed time box and leaves its checked state alone, which
        // is why save and restore also AND it with the seek bar flag.
        showseekbar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elapsedTime.setEnabled(isChecked);
            }
        });

		addView(tlRows);
	}

	@Override
	public void save() {
		// The callback, when present, gets the page with the dialog-prefixed key, and its boolean
		// result decides whether the widgets are copied at all.
		String fullKey = dialog.getKeyPrefix() + key;
        if (null==saveCallback || saveCallback.save(this, fullKey)) {

            vcp.playpause = ((CheckBox)this.findViewWithTag(0)).isChecked();
            vcp.rewind = ((CheckBox)this.findViewWithTag(1)).isChecked();
            vcp.fastforward = ((CheckBox)this.findViewWithTag(2)).isChecked();
            vcp.showseekbar = ((CheckBox)this.findViewWithTag(3)).isChecked();
            // Elapsed time counts only when the seek bar is also on, even if its disabled box
            // stays ticked.
            vcp.showelapsedtime = ((CheckBox) this.findViewWithTag(4)).isChecked() && vcp.showseekbar;
            String rs = ((EditText)findViewWithTag("rewindsecs")).getText().toString();
            // An empty field is saved as 0 seconds; number-only input keeps out signs and letters,
            // but digits beyond int range make parseInt throw NumberFormatException.
            if(rs.equals("")) rs="0";
            vcp.rewindseconds =  Integer.parseInt(rs);
            rs = ((EditText)findViewWithTag("fastforwardsecs")).getText().toString();
            if(rs.equals("")) rs="0";
            vcp.fforwardsecs =  Integer.parseInt(rs);

            guidedSetupSettings.setWizardVideoControls(vcp);
        }
	}

	@Override
	public void restore() {
		String fullKey = dialog.getKeyPrefix() + key;

        if (null == saveCallback || saveCallback.restore(this, fullKey)) {

            VideoContolsPreferences.getDefaultVideoControls();
            // The fetched object is kept in vcp, and it is the same object that save later fills
            // in and hands back.
            vcp = guidedSetupSettings.getWizardVideoControls();
            ((CheckBox)this.findViewWithTag(0)).setChecked(vcp.playpause);
            ((CheckBox)this.findViewWithTag(1)).setChecked(vcp.rewind);
            ((CheckBox)this.findViewWithTag(2)).setChecked(vcp.fastforward);
            ((CheckBox)this.findViewWithTag(3)).setChecked(vcp.showseekbar);
            ((CheckBox) this.findViewWithTag(4)).setChecked(vcp.showelapsedtime&& vcp.showseekbar);
            ((CheckBox) this.findViewWithTag(4)).setEnabled(vcp.showseekbar);
            ((EditText)this.findViewWithTag("rewindsecs")).setText(vcp.rewindseconds.toString());
            ((EditText)this.findViewWithTag("fastforwardsecs")).setText(vcp.fforwardsecs.toString());
        }
	}

	@Override
	public int getBranchNumber() {
		// Reports branch 0 whatever boxes are checked.
		return 0;
	}
}
