/*
 * Edits the toolbar entry list, where each entry is either a web link (mode 0) or a launcher app
 * (mode 1), and stores it as one JSON array string. bindList parses mJsonVal into table rows, and
 * each row keeps its link object as its tag. Add, edit, delete and drag-reorder change the rows
 * first, then call doSaveList, which rebuilds the JSON from the row tags in table order, offers it
 * to the change listener, persists it and keeps it in mJsonVal. The add and edit dialogs share
 * mMode and the edit fields, so mMode must be set before doAddEdit builds a dialog.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToolbarLinksPreference extends GenericListPreference {

    /**
     * Set by onAddButtonClick for a new entry or copied from the edited link; doAddEdit reads it
     * to choose which input to build, and its OK handler reads it again to choose which input
     * becomes the stored url.
     */
    int mMode; //0 is link, 1 is app
    private LinearLayout mEditLayout;
    EditText mEditURL;
    EditText mEditLabel;
    Spinner mEditApp;

    /**
     * One listener is shared by every row. A long press installs it on all rows, and each row
     * removes it again when the drag ends.
     */
    OnDragListenerCustom mDragListener = new OnDragListenerCustom(this);
    static class OnDragListenerCustom implements View.OnDragListener {
        private static final int duration = 250;
        final ToolbarLinksPreference preference;

        OnDragListenerCustom(ToolbarLinksPreference preference) {
            this.preference = preference;
        }

        /**
         * Every row holding this listener gets each event, and the local state is the row that was
         * long-pressed, so the identity checks split the work between the dragged row and the
         * others.
         */
        @Override
        public boolean onDrag(View view, DragEvent event) {
            View draggedView = (View) event.getLocalState();
            switch(event.getAction()){
                case DragEvent.ACTION_DRAG_STARTED:

                    // Only the dragged row is highlighted and shifted 15 pixels right; the other
                    // rows still return true so they keep receiving events for this drag.
                    if (view == draggedView)
                    {
                        view.setBackgroundColor(Color.argb(100,255,255,255));
                        view.animate()
                                .setDuration(duration)
                                .translationX(15f);
                    }
                    return true;

                case DragEvent.ACTION_DRAG_ENTERED:
                    if (view == draggedView)
                    {
                        return true;
                    }
                    // Removing the dragged row and reinserting it at the entered row's index makes
                    // the table order follow the finger. For rows A,B,C, dragging A onto C gives
                    // index 2, removal leaves B,C, and insertion gives B,C,A; dragging C onto A
                    // gives C,A,B.
                    TableLayout row = (TableLayout) view.getParent();
                    int index = row.indexOfChild(view);

                    row.removeView(draggedView);
                    row.addView(draggedView, index);
                    view.setBackgroundColor(Color.argb(0,0,0,0));
                    break;

                // All rows get this event, so each one resets its own colour and offset, but only
                // the dragged row saves. The list is therefore written once per drag, in its final
                // order.
                case DragEvent.ACTION_DRAG_ENDED:
                    view.setBackgroundColor(Color.argb(0,0,0,0));
                    view.animate()
                            .setDuration(duration)
                            .translationX(0f);

                    if (view == draggedView)
                    {
                        this.preference.doSaveList();
                    }
                    view.setOnDragListener(null);
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    if (view != draggedView)
                    {
                        view.setBackgroundColor(Color.argb(0,0,0,0));
                    }
                    return true;

                default:
                    return true;
            }
            return true;
        }
    }


    /**
     * The row is passed to the base builder, so the shadow's size and touch point come from the
     * row even though nothing is painted.
     */
    static class DragShadowBuilderHelper extends View.DragShadowBuilder {
        final ToolbarLinksPreference preference;

        public DragShadowBuilderHelper(ToolbarLinksPreference preference, View view) {
            super(view);
            this.preference = preference;
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // no shadow is drawn; the dragged row itself is highlighted and shifted
        }
    }

    public ToolbarLinksPreference(Context context) {
        super(context);
    }

    public ToolbarLinksPreference(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public ToolbarLinksPreference(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    /**
     * The row tag is the only link data that doSaveList reads back, so a row built here must keep
     * its tag. The label shows " :: " and the url only in link mode; a link "News" with url x
     * reads "News :: x", while an app shows just its name.
     */
    final TableRow createTableRow(final KWCSettings.CustomToolbarLink link, final int index){
        TableRow row = new TableRow(mContext);
        TableRow.LayoutParams params;

        row.setTag(link);
        TextView text = new TextView(mContext);
        text.setSingleLine();
        String textStr = link.getText();
        if (link.getMode() == 0 )
            textStr += " :: " + link.getUrl();

        text.setText(textStr);
        params = new TableRow.LayoutParams();
        params.weight = 1;
        params.column = 0;
        params.gravity = Gravity.CENTER_VERTICAL;
        row.addView(text, params);

        ImageButton btnDrag = new ImageButton(mContext);
        btnDrag.setImageResource(R.drawable.ic_format_align_justify_black_24dp);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        btnDrag.setBackgroundDrawable(null);
        // The index is looked up when the button is clicked, not taken from the parameter, because
        // a drag may have moved the row since it was built.
        btnDrag.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                doAddEdit(link, mTableView.indexOfChild(row));
            }
        });
        row.addView(btnDrag, params);

        ImageButton btnDelete = new ImageButton(mContext);
        btnDelete.setImageResource(R.drawable.ic_delete_black_24dp);

        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 2;
        params.gravity = Gravity.CENTER_VERTICAL;
        btnDelete.setBackgroundDrawable(null);
        btnDelete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.settings_nav_toolbar_links);
                builder.setMessage(R.string.sett_nav_toolbar_delete_link);
                // The row is removed from whatever table holds it at that moment, and the
                // shortened list is saved at once.
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewParent parent = row.getParent();
                        ((TableLayout)parent).removeView(row);
                        doSaveList();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();

            }
        });
        row.addView(btnDelete, params);

        // Every child is cast to TableRow, so the table must hold only rows built by
        // createTableRow.
        row.setOnLongClickListener(new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View v) {
                for (int i = 0; i < mTableView.getChildCount(); i++)
                {
                    TableRow currentRow = (TableRow) mTableView.getChildAt(i);
                    currentRow.setOnDragListener(mDragListener);
                }
                View.DragShadowBuilder shadowBuilder = new DragShadowBuilderHelper(ToolbarLinksPreference.this, v);
                // The row itself is passed as local state so onDrag can tell the dragged row apart
                // by identity; the clip data carries no content.
                v.startDrag(ClipData.newPlainText("",""), shadowBuilder, v, 0);
                return true;
            }
        });

        return row;
    }

    /**
     * A null link means add, and index is where the row goes. For an edit, index is the row's
     * current position, which the OK handler replaces. The dialog and its fields are built fresh
     * on each call, and only the input that matches mMode is created.
     */
    final void doAddEdit(KWCSettings.CustomToolbarLink link, final int index){

        if (link != null)
            mMode = link.getMode();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (link == null)
            builder.setTitle(R.string.settings_nav_toolbar_add_link);
        else
            builder.setTitle(R.string.settings_nav_toolbar_edit_link);


        mEditLayout = new LinearLayout(mContext);
        mEditLayout.setOrientation(LinearLayout.VERTICAL);

        TextView lblName = new TextView(mContext);
        lblName.setText(getContext().getString(R.string.settings_nav_toolbar_link_name) + ":");
        mEditLayout.addView(lblName);
        mEditLabel = new EditText(mContext);
        mEditLabel.setSingleLine();
        mEditLabel.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditLabel.setSelectAllOnFocus(true);
        mEditLayout.addView(mEditLabel);

        if (mMode == 0){
            TextView lblURL = new TextView(mContext);
            lblURL.setText(getContext().getString(R.string.settings_nav_toolbar_link_url) + ":");
            mEditLayout.addView(lblURL);
            mEditURL = new EditText(mContext);
            mEditURL.setSingleLine();
            mEditURL.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            mEditURL.setSelectAllOnFocus(true);
            mEditLayout.addView(mEditURL);
        } else if (mMode == 1)
        {
            TextView lblApplication = new TextView(mContext);
            lblApplication.setText(getContext().getString(R.string.settings_nav_toolbar_link_app) + ":");
            mEditLayout.addView(lblApplication);
            mEditApp = new Spinner(mContext);
            mEditApp.setAdapter(getAppListAdapter());
            mEditLayout.addView(mEditApp);
        }
        if (link != null){
            mEditLabel.setText(link.getText());
            if (mMode == 0){
                mEditURL.setText(link.getUrl());
            }
            // App entries store "package/class", so the url must split into exactly two parts. The
            // matching adapter entry is then selected; if none matches, the spinner stays on its
            // first item.
            if (mMode == 1) {
                //Select App on Spinner
                String[] sPkgCls = link.getUrl().split("/");
                if (sPkgCls != null && sPkgCls.length == 2){
                    for (int i = 0; i < mEditApp.getAdapter().getCount(); i++){
                        ResolveInfo info = (ResolveInfo)mEditApp.getAdapter().getItem(i);
                        String sPkgClsList = info.activityInfo.packageName + "/" + info.activityInfo.name;
                        if (link.getUrl().equals(sPkgClsList))
                            mEditApp.setSelection(i);
                    }
                }
            }
        }

        builder.setView(mEditLayout);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new link object is always built, so an edit replaces the row and its tag
                // instead of changing the old object.
                if (which == DialogInterface.BUTTON_POSITIVE){
                    String sLinkOrAppUrl;
                    if (mMode == 0){
                        sLinkOrAppUrl = mEditURL.getText().toString();
                    } else {
                        ActivityInfo activityInfo = ((ResolveInfo) mEditApp.getSelectedItem()).activityInfo;
                        sLinkOrAppUrl = activityInfo.packageName + "/" + activityInfo.name;
                    }
                    KWCSettings.CustomToolbarLink newLink = new KWCSettings.CustomToolbarLink(mEditLabel.getText().toString(), sLinkOrAppUrl, mMode);
                    // A new row is appended, since callers pass the child count as index; an
                    // edited row is removed and a new one is inserted at the same position.
                    if (link == null) {
                        TableRow newRow = createTableRow(newLink, index);
                        mTableView.addView(newRow);
                    }
                    else {
                        mTableView.removeViewAt(index);
                        TableRow newRow = createTableRow(newLink, index);
                        mTableView.addView(newRow, index);
                    }
                    // Only after a successful save are all rows rebuilt from the newly stored
                    // mJsonVal. If the save fails, the table keeps the changed rows and mJsonVal
                    // keeps its old value.
                    boolean isSuccess = doSaveList();
                    if (isSuccess)
                        bindList(mTableView);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);

        builder.show();

    }
    /**
     * Returns true only when the change listener accepts the value, persistence is enabled and the
     * write succeeds. The JSON follows row order, rows with a null tag are skipped, and an empty
     * table gives an empty array.
     */
    final boolean doSaveList(){
        boolean isSuccess = false;
        Gson gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
        List<KWCSettings.CustomToolbarLink> arrList = new ArrayList<>();
        for (int i = 0; i < mTableView.getChildCount(); i++){
            TableRow row = (TableRow)mTableView.getChildAt(i);
            KWCSettings.CustomToolbarLink link = (KWCSettings.CustomToolbarLink)row.getTag();
            if (link != null)
                arrList.add(link);
        }

        String jsonVal = gson.toJson(arrList.toArray());

        // mJsonVal is updated only together with a successful persist, so later calls to bindList
        // never show a value that was rejected or not stored.
        if (callChangeListener(jsonVal))
        {
            if (shouldPersist())
            {
                if (persistString(jsonVal))
                {
                    isSuccess = true;
                    mJsonVal = jsonVal;
                }
            }
        }

        return isSuccess;

    }



    /**
     * Lists the activities that answer a main launcher intent, sorted by their visible labels, for
     * the app spinner.
     */
    private ArrayAdapter<ResolveInfo> getAppListAdapter(){
            final PackageManager pm = mContext.getPackageManager();
            //get a list of installed launcher apps.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            if (Intent.CATEGORY_LAUNCHER != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);
            //sort the activities by label.
            Collections.sort(packages, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                    String sl = lhs.activityInfo.loadLabel(pm).toString();
                    String sr = rhs.activityInfo.loadLabel(pm).toString();
                    // Labels that differ only in case are ordered case-sensitively, so the order
                    // stays stable; "Mail" sorts before "mail" because 'M' (77) is less than 'm'
                    // (109).
                    int compare = sl.compareToIgnoreCase(sr);
                    if (compare == 0)
                        compare = sl.compareTo(sr);
                    return compare;
                }
            });

            // This is the same list the adapter holds, so the positions used by getCustomView
            // match the adapter's items.
            final List<ResolveInfo> list = (ArrayList<ResolveInfo>)packages;


            ArrayAdapter<ResolveInfo> adapter = new ArrayAdapter<ResolveInfo>(mContext, R.layout.icon_text_row, packages){

                // The closed spinner and its drop-down use the same icon-and-label row, and a
                // recycled view is reused when one is given.
                private View getCustomView(int position, View convertView, ViewGroup parent) {

                    LayoutInflater l = LayoutInflater.from(parent.getContext());
                    if (convertView == null)
                        convertView = l.inflate(R.layout.icon_text_row,parent,false);

                    String label = list.get(position).activityInfo.loadLabel(pm).toString();
                    TextView name = (TextView)convertView.findViewById(R.id.txtLabel);
                    name.setText(label);

                    Drawable icon = list.get(position).activityInfo.loadIcon(pm);
                    ImageView img = (ImageView)convertView.findViewById(R.id.imgIcon);
                    img.setImageDrawable(icon);
                    return convertView;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    return getCustomView(position, convertView, parent);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return getCustomView(position, convertView, parent);
                }
            };

            return adapter;

    }



    @Override
    protected void bindList(TableLayout tableView) {

        tableView.removeAllViews();

        Gson gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
        KWCSettings.CustomToolbarLink[] links = gson.fromJson(mJsonVal, KWCSettings.CustomToolbarLink[].class);
        if (links == null || links.length == 0)
            links = new KWCSettings.CustomToolbarLink[]{};
        List<KWCSettings.CustomToolbarLink> list = new ArrayList<>(Arrays.asList(links));

        for (int i = 0; i < list.size(); i++)
        {
            KWCSettings.CustomToolbarLink link = list.get(i);
            if (link == null)
                continue;
            tableView.addView(createTableRow(link, i));
        }

    }


    @Override
    protected void onAddButtonClick(ImageButton addButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.sett_nav_toolbar_add);
        builder.setMessage(R.string.sett_nav_toolbar_add_x);
        builder.setPositiveButton(R.string.sett_nav_toolbar_link, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMode = 0;
                doAddEdit(null, mTableView.getChildCount());
            }
        });
        builder.setNeutralButton(R.string.sett_nav_toolbar_app, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMode = 1;
                doAddEdit(null, mTableView.getChildCount());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog cannot be dismissed from outside, so it closes only through one of its three
        // buttons.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_keyboard_arrow_right_black_24dp);

        builder.show();
    }
}
