package com.cyroria.kioware.client.mobile.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest
{
	private Activity activity;

	@Before
	public void setUp()
	{
		// A FragmentActivity: activity_geofence_settings holds a <fragment>
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void startPageDialogShowsTheModelAndWritesEditsBack()
	{
		AdditionalStartPageDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
			R.layout.additional_start_page_dialog, null, false);
		AdditionalStartPage page = new AdditionalStartPage("https://one.example", false);
		binding.setStartPage(page);
		idle();
		EditText url = findEditText(binding);
		assertEquals("", url.getText().toString());
		// Bindings run once the root is attached.
		activity.setContentView(binding.getRoot());
		idle();
		assertEquals("https://one.example", url.getText().toString());
		assertFalse(binding.allowUserClose.isChecked());

		page.setUrl("https://two.example");
		page.setAllowUserClose(true);
		idle();
		assertEquals("https://two.example", url.getText().toString());
		assertTrue(binding.allowUserClose.isChecked());

		url.setText("https://three.example");
		binding.allowUserClose.performClick();
		assertEquals("https://three.example", page.getUrl());
		assertFalse(page.getAllowUserClose());
	}

	private static EditText findEditText(AdditionalStartPageDialogBinding binding)
	{
		android.view.ViewGroup root = (android.view.ViewGroup) binding.getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			if (root.getChildAt(i) instanceof EditText)
			{
				return (EditText) root.getChildAt(i);
			}
		}
		throw new AssertionError("no EditText in additional_start_page_dialog");
	}

	@Test
	public void expandableIconShowsItsDrawablesThroughItsMergeLayout()
	{
		ExpandableIcon icon = new ExpandableIcon(activity);
		activity.setContentView(icon);
		ColorDrawable small = new ColorDrawable(Color.RED);
		icon.smallIcon.set(small);
		idle();
		assertSame(small, ((android.widget.ImageView) icon.findViewById(R.id.small_icon)).getDrawable());
	}

	// A number field's value given in the layout is its text, and leaving the field untouched keeps it.
	@Test
	public void numericFieldKeepsItsLayoutValueWhenLeftUntouched()
	{
		NumericEditText field = new NumericEditText(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.value, "30").build());
		activity.setContentView(field);
		field.requestFocus();
		field.clearFocus();
		assertEquals(30, NumericEditText.getValue(field));
	}

	@Test
	public void aboutDialogBindingFindsItsViewsById()
	{
		AboutCustomDialogBinding binding = AboutCustomDialogBinding.inflate(LayoutInflater.from(activity));
		assertTrue(binding instanceof AboutCustomDialogBindingImpl);
		TextView deviceId = binding.getRoot().findViewById(R.id.ct_about_device_id);
		assertSame(deviceId, binding.ctAboutDeviceId);
		assertSame(binding.getRoot().findViewById(R.id.ct_about_samrevisionnumber), binding.ctAboutSamrevisionnumber);
	}

	/**
	 * Every binding class in the build inflates from its layout; a merge layout binds inside a parent. The settings
	 * screens' rows live in the configuration tool, which hosts them here.
	 */
	@Test
	public void everyBindingInTheBuildInflatesFromItsLayout() throws Exception
	{
		Activity activity = ConfigToolHost.start();
		int bound = 0;
		for (Field field : R.layout.class.getFields())
		{
			StringBuilder name = new StringBuilder(getClass().getPackage().getName()).append('.');
			for (String part : field.getName().split("_"))
			{
				name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
			Class<?> type;
			try
			{
				type = Class.forName(name.append("Binding").toString());
			}
			catch (ClassNotFoundException e)
			{
				continue;
			}
			FrameLayout parent = new FrameLayout(activity);
			ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), field.getInt(null), parent, true);
			assertTrue(field.getName(), type.isInstance(binding));
			bound++;
		}
		assertTrue(bound > 30);
		assertTrue(DataBindingUtil.setContentView(Robolectric.buildActivity(FragmentActivity.class).setup().get(), R.layout.activity_geofence_settings) instanceof ActivityGeofenceSettingsBindingImpl);
	}
}
