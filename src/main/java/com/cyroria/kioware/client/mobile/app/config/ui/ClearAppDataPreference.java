/*
 * Lets the user pick one installed app package that is not yet in a supplied list. The user either
 * taps it in a sorted list dialog or types a package name into a second dialog. The chosen name is
 * kept in mEntry, which getEntry exposes. The change listener is called with a dialog button
 * constant rather than the name, so listeners read getEntry afterwards. setPackageList must be
 * called before the dialog opens, because both the list filtering and the typed-name check read
 * PackageList. Nothing is written to shared preferences.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClearAppDataPreference extends DialogPreference
{
	
	private Context mContext;
	private String mEntry;
	private PackageManager pm;
	/**
	 * Package names already taken. Rows with these names are hidden, and a typed name that matches
	 * one is refused. Set only through setPackageList.
	 */
	private ArrayList<String> PackageList;
	/**
	 * Kept as a field rather than a local so the OK listener of the manual-entry dialog can read
	 * the typed text.
	 */
	private EditText customPackageName;
	
	public ClearAppDataPreference(Context context) 
	{
		this(context, null);
    }
	
	public ClearAppDataPreference(Context context, AttributeSet attrs) 
	{
        super(context, attrs);
        init(context);
    }
	
	private AlertDialog buildDialog(int title, int message) 
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
	    // Converts 20 dp to pixels for the current screen; at a density of 2.0 this gives 40 px.
	    int padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics()));
	    layout.setPadding(padding, padding, padding, padding);
	    customPackageName = new EditText(getContext());
	    customPackageName.setSingleLine();
	    customPackageName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
	    customPackageName.setSelectAllOnFocus(true);
	    // Prefilled with the last chosen entry, which is empty until something has been picked.
	    customPackageName.setText(mEntry);
	    customPackageName.setTag("packageName");
	    layout.addView(customPackageName);
	    dialogBuilder.setView(layout);
		dialogBuilder.setTitle(title);
		// A message of -1 means no message line; onPrepareDialogBuilder always passes -1.
		if (message != -1) dialogBuilder.setMessage(message);
		
		
		dialogBuilder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				String s = customPackageName.getEditableText().toString();
				// A typed name already in PackageList leaves mEntry unchanged and reports
				// BUTTON_NEGATIVE instead, so the listener can tell a refused duplicate from a new
				// entry. Any other text is accepted, including an empty string or a package that
				// is not installed.
				if(!PackageList.contains(s))
				{
					mEntry = s;
					callChangeListener(DialogInterface.BUTTON_POSITIVE);
				}
				else
				{
					callChangeListener(DialogInterface.BUTTON_NEGATIVE);
				}
			}
		});
		
		dialogBuilder.setNegativeButton(android.R.string.cancel, null);                           
		return dialogBuilder.create();    
	}
	
	private void init(Context context) 
	{
		// Not persisted: the selection reaches the caller only through the change listener and
		// getEntry.
		setPersistent(false); 
		mContext = context;
		mEntry = "";
		setIcon(R.drawable.add);
		pm = mContext.getPackageManager();
    }

    public String getEntry() 
    {
        return mEntry;
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
    {
        super.onPrepareDialogBuilder(builder);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT));  
        ListView lv = new ListView(mContext);
        // Opens the manual-entry dialog for packages that do not appear in the list; pressing this
        // button also closes the list dialog, as AlertDialog buttons do.
        builder.setNeutralButton(R.string.single_app_name_not_found,new AlertDialog.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				ClearAppDataPreference.this.buildDialog(R.string.ct_allowapps_packagename,-1).show();
			}
		});
        builder.setTitle(R.string.ct_allowapps_newappentry);
        
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT));
        
        // The installed packages are queried each time the dialog is built, so newly installed
        // apps appear the next time it opens.
        final List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        
        Comparator<PackageInfo> comparator = new Comparator<PackageInfo>()
        {
        	@Override
        	public int compare(PackageInfo lhs, PackageInfo rhs) 
        	{
        		// Case-insensitive order by visible label, loading both labels from the
        		// PackageManager on every comparison.
        		return lhs.applicationInfo.loadLabel(pm).toString().toLowerCase().compareTo(rhs.applicationInfo.loadLabel(pm).toString().toLowerCase());
        	}
        };
        
        Collections.sort(list, comparator);
        
        // Hide packages that are already in the list
        for(String s : PackageList)
        {
        	// Removes at most the first row whose package name matches, then moves on to the next
        	// taken name; removing rows keeps the sorted order.
        	for(int i = 0; i < list.size();i++)
        	{
        		if(s.equals(list.get(i).packageName))
        		{
        			list.remove(i);
        			break;
        		}
        	}
        }
        
        // Rows are filled from the same list the click handler reads, so a tapped position maps to
        // the shown package.
        ArrayAdapter<PackageInfo> mAdapter = new ArrayAdapter<PackageInfo>(mContext,R.layout.list_apps,R.id.app_text,list)
        {
        	@Override
        	public View getView(int position, View convertView, ViewGroup parent) 
        	{
        		// Reuse convertView when given, otherwise inflate a new row.

	            View view = convertView;
	            if (view == null) 
	            {
	                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	                view = inflater.inflate(R.layout.list_apps, parent, false);
	            }
	            
	            try
	            {
	            	// Label and icon load in separate try blocks so a failure in one still fills
	            	// the other: a failed label shows ::ERROR:: and a failed icon leaves the image
	            	// empty.
	            	String app = list.get(position).applicationInfo.loadLabel(pm).toString();
		            ((TextView)view.findViewById(R.id.app_text)).setText(app);
	            }
	            catch (Exception e)
	            {
	            	((TextView)view.findViewById(R.id.app_text)).setText("::ERROR::");
	            }
	            
	            try
	            {
	            	Drawable icon = list.get(position).applicationInfo.loadIcon(pm);
	            	((ImageView)view.findViewById(R.id.app_image)).setImageDrawable(icon);
	            }
	            catch (Exception e)
	            {
	            	((ImageView)view.findViewById(R.id.app_image)).setImageDrawable(null);
	            }
        		return view;
        	}
        };
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				PackageInfo item = list.get(position);
				mEntry  = item.packageName;
				// Passes BUTTON_POSITIVE as the value, just as the typed path does for an accepted
				// name. The list dialog is then closed by hand because a row tap does not dismiss
				// it.
				callChangeListener(DialogInterface.BUTTON_POSITIVE);
				ClearAppDataPreference.this.getDialog().dismiss();
			}
		});
        
        lv.setAdapter(mAdapter);
        ll.addView(lv);
        builder.setView(ll);
        // A null label leaves the list dialog without an OK button, so tapping a row is the only
        // way to pick; cancel still goes to DialogPreference's own handler.
        builder.setPositiveButton(null, this);
        builder.setNegativeButton(android.R.string.cancel, this);
    }

	public void setPackageList(ArrayList<String> packageList) {
		this.PackageList = packageList;
	}
    
}
