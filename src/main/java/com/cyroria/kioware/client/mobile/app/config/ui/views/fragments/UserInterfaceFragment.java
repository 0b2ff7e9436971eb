/*
 * Builds the user-interface settings screen: it inflates a data-bound layout, binds it to the
 * activity-scoped KWCSettings obtained through SettingsViewModelFactory, and attaches two click
 * handlers. The tab bar entry opens a BrowserTabFragment with editIndex -1 after a 100 ms delay.
 * The home button switch is checked against the device's default home app. If that app's package
 * is not this application's package, the switch is set back off and an error dialog is shown. The
 * binding field set in onCreateView is read inside the switch handler, so that handler depends on
 * the view having been created first.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.UserInterfaceFragmentBinding;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

public class UserInterfaceFragment extends KWPreferenceFragment {

	private UserInterfaceFragmentBinding binding;

	@Override
	public String getScreenshotName() {
		return "user_interface";
	}

	@Override
	public int getIconRes() {
		return AppResources.drawable.ic_toolbar_icon;
	}

	@Override
    public int getTitleRes()
	{
		return AppResources.string.userinterfacefragment_title;
	}

	@Override
	public int getSummaryRes() {
		return AppResources.string.userinterfacefragment_summary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate( inflater, AppResources.layout.user_interface_fragment, parent, false);

		SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory( getActivity().getApplication() );
		// Because the provider is scoped to the activity, fragments that ask it for KWCSettings
		// the same way get the same instance, so changes made here land in the shared model.
		binding.setKwcsettings( new ViewModelProvider( getActivity(), settingsViewModelFactory ).get( KWCSettings.class ) );
		binding.tabBarSettings.setOnClickListener( pushBrowserTabFragment );
		binding.homeButtonEnabled.setOnClickListener( checkSystemHomeApp );

		return binding.getRoot();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
	 * the delayed runnable below runs on that thread.
	 */
	private Handler handler = new Handler();
	//Opens the browser tab settings after a short delay.
	private View.OnClickListener pushBrowserTabFragment = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// The push runs 100 ms after the click rather than inside the click callback itself.
			handler.postDelayed( new Runnable() {
				@Override
				public void run() {
					BrowserTabFragment btf = new BrowserTabFragment();
					Bundle bundle = new Bundle();
					// -1 is passed in place of an element index; UIElementTypeDetailFragment opens
					// the same fragment with a real docked element index.
					bundle.putInt( "editIndex", -1 );
					btf.setArguments( bundle );
					((KWPreferenceActivity) getActivity()).pushFragment( btf, true );
				}
			}, 100);
		}
	};

	/**
	 * Determine whether the system home app is the current app and if not switch the home button off and show an error
	 */
	private final View.OnClickListener checkSystemHomeApp = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Only an ON value is verified, so switching the button off never triggers the lookup
			// or the dialog.
			if(binding.homeButtonEnabled.checked.get()) //Only check when the switch is in the ON position.
			{
				ResolveInfo resInfo = Utils.getDefaultHomeApp();
				// Starting at false means a null resolution and an empty package name are both
				// treated as this app not being the home app.
				boolean kwIsHomeApp = false;

				if(resInfo != null)
				{
					// For example, if the resolved home activity belongs to some other launcher
					// package, equals fails, kwIsHomeApp stays false and the switch is reset.
					String packageName = resInfo.activityInfo.applicationInfo.packageName;

					if(packageName.length() > 0)
					{
						String kwPackageName = KioWareApplication.getAppContext().getApplicationInfo().packageName;
						kwIsHomeApp = packageName.equals( kwPackageName );
					}
				}

				if(!kwIsHomeApp)
				{
					// kwIsHomeApp is always false at this point, so this turns the switch OFF
					// before the error dialog appears.
					binding.homeButtonEnabled.checked.set( kwIsHomeApp );
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(AppResources.string.error);
					builder.setMessage(AppResources.string.homeappnotkioware);
					builder.setPositiveButton(android.R.string.ok, null);
					builder.show();
				}
			}
		}
	};
}
