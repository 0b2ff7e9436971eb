package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElementType;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.UiTypeDetailFragmentBinding;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Edits one docked UI element, chosen by the "editIndex" argument, from the shared settings list.
 */
public class UIElementTypeDetailFragment extends KWPreferenceDetailFragment
{
	UiTypeDetailFragmentBinding binding;
	private int editIndex;
	private final Handler handler = new Handler();

	@Override
	public String getScreenshotName() {
		return "docked_element";
	}

	@Override
	public int getTitleRes() {
		return AppResources.string.docked_ui_element_settings_preference_category;
	}

	@Override
	public int getSummaryRes() {
		return AppResources.string.docked_ui_element_settings_preference_category_summary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		kwcSettings = new ViewModelProvider( getActivity(),
				new SettingsViewModelFactory( getActivity().getApplication() ) ).get( KWCSettings.class );
		binding = DataBindingUtil.inflate( inflater, AppResources.layout.ui_type_detail_fragment,parent,false);
		Bundle args = getArguments();
		editIndex = args.getInt( "editIndex" );
		// Unlike the Wattbox and WiFi detail fragments, this binds the element from the list
		// itself, not a copy, so edits show in the settings list before save() runs.
		kwObservable = kwcSettings.getDockedUIElements().get( editIndex );

		binding.setElement((DockedUIElement)kwObservable);
		binding.toolbarButtons.setElementIndex(editIndex);
		binding.toolbarStyleList.setElementIndex(editIndex);
		// The stored type is shifted right by one to get the selector index, e.g. a stored type of
		// 4 selects index 2 (spacer), and 0 stays 0 (browser).
		binding.elementType.selectedValue.set(((DockedUIElement)kwObservable).getType()>>1);
		binding.browserTabPreference.setOnClickListener(pushBrowserTabFragment);

		binding.browserName.text.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				/*
				A non-empty parent browser name must match the name of an existing browser element.
				If it doesn't, the previous name is restored once the user confirms the dialog.
				 */

				//Keep track of the current name as we may need to set it back if the new name is not found.
				String currentName = ((DockedUIElement) kwObservable).getBrowserName();

				// Assumes the text observable is never null here; a null would throw on length().
				String text = binding.browserName.text.get();

				//An empty name needs no lookup.
				boolean nameFound = text.length() == 0;

				if(text.length() > 0) //Non-empty names must belong to a browser element.
				{
					for(DockedUIElement element : kwcSettings.getDockedUIElements())
					{
						//Only browser elements are checked.
						if((element.getType() == DockedUIElementType.BROWSER) && Objects.equals( element.getName(), text ))
						{
							nameFound = true;
							break;
						}
					}
				}
				else //An empty name is stored as is.
				{
					((DockedUIElement) kwObservable).setBrowserName(text);
				}

				//The new name wasn't found, so set the previous one back.
				if(!nameFound)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// Not cancelable, so the only way out of the dialog is OK, which restores the
					// previous name.
					builder.setCancelable(false);
					builder.setTitle(AppResources.string.ct_parent_browser_name_not_found_title);
					builder.setMessage(AppResources.string.ct_parent_browser_name_not_found_summary);
					builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						((DockedUIElement) kwObservable).setBrowserName(currentName);
					});
					builder.show();
				}
			}
		});

		// Runs when property id 472 changes; the type selector's summary, URL summary and detail
		// sections all follow the selected index.
		detailPropertyChangedCallbacks.put(472, () -> {
			//Value has changed, so update all fields that depend on the value.
			int selectedValue = binding.elementType.selectedValue.get();
			binding.elementType.summary.set(getResources().getString(selectedValue == 0 ? AppResources.string.docked_ui_element_type_browser : (
					selectedValue == 2 ? AppResources.string.docked_ui_element_type_spacer : AppResources.string.docked_ui_element_type_toolbar)));
			binding.elementUrl.summary.set(getResources().getString( selectedValue == 0 ? AppResources.string.docked_ui_element_url_summary_browser : (
					selectedValue == 2 ? AppResources.string.docked_ui_element_url_summary_spacer : AppResources.string.docked_ui_element_url_summary_toolbar)));

			// Any index other than 0, 1 or 2 leaves the section visibility as it was.
			switch(selectedValue)
			{
				case 0: //browser
					binding.browserDetails.setVisibility(View.VISIBLE);
					binding.toolbarDetails.setVisibility(View.GONE);
					binding.spacerDetails.setVisibility(View.GONE);
					break;
				case 1: //toolbar
					binding.toolbarDetails.setVisibility(View.VISIBLE);
					binding.spacerDetails.setVisibility(View.GONE);
					binding.browserDetails.setVisibility(View.GONE);
					break;
				case 2: //spacer
					binding.spacerDetails.setVisibility(View.VISIBLE);
					binding.toolbarDetails.setVisibility(View.GONE);
					binding.browserDetails.setVisibility(View.GONE);
					break;
			}
		});

		return binding.getRoot();
	}

	//Opens the browser tab settings for this element after a short delay.
	private final View.OnClickListener pushBrowserTabFragment = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The push is delayed 100 ms, so the fragment is opened after the click has been
			// handled.
			handler.postDelayed( () ->{
						BrowserTabFragment btf = new BrowserTabFragment();
						Bundle bundle = new Bundle();
						bundle.putInt( "editIndex", editIndex );
						btf.setArguments( bundle );
						((KWPreferenceActivity) getActivity()).pushFragment( btf, true );
					},
					100 );
		}
	};

	@Override
	void save()
	{
		// Copies the list and replaces the edited slot with a copy of the element, then sets the
		// whole list, so the settings model gets a new list instead of a change inside the old
		// one.
		ArrayList<DockedUIElement> elements = new ArrayList<>( kwcSettings.getDockedUIElements() );
		elements.set( editIndex, ((DockedUIElement)kwObservable).copy() );
		kwcSettings.setDockedUIElements( elements );
	}
}
