/*
 * Abstract editor for one entry of a list of daily schedules; subclasses say where the list comes
 * from and where the changed list is stored. onCreateView takes the index from the fragment
 * arguments, picks that entry and binds a copy of it, kept in kwObservable. save puts a fresh copy
 * of the edited entry at the same index of a new list and hands that list to setScheduleList.
 * Until save runs, edits touch only the copy, so the stored list stays as it was.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.databinding.DailyScheduleDetailFragmentBinding;

import java.util.ArrayList;

public abstract class DailyScheduleDetailFragment extends KWPreferenceDetailFragment {
    private DailyScheduleDetailFragmentBinding binding;
    private int editIndex;

    @Override
    public String getScreenshotName() {
        return "daily_schedule_detail";
    }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.ct_contentupdate_editdailyschedule;
    }

    @Override
    @StringRes
    public int getSummaryRes() {
        return R.string.daily_schedule_summary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (DailyScheduleDetailFragmentBinding) DataBindingUtil.inflate(inflater,
                R.layout.daily_schedule_detail_fragment, container, false);
        // getInt returns 0 when the key is absent, so a missing argument edits the first entry; an
        // index past the end of the list makes get throw IndexOutOfBoundsException.
        editIndex = getArguments().getInt("editIndex");
        DailySchedule ds = getScheduleList().get(editIndex);
        kwObservable = ds.copy(); // edit a copy, not the original, for safety.
        binding.setSchedule((DailySchedule) kwObservable);
        return binding.getRoot();
    }

    protected abstract ArrayList<DailySchedule> getScheduleList();
    protected abstract void setScheduleList(ArrayList<DailySchedule> schedules);

    // Copies the edited DailySchedule back into the list of DailySchedules, and then
    // hands the updated list to setScheduleList.
    @Override
    void save() {
        // Setting into a new ArrayList leaves the list returned by getScheduleList unchanged, so
        // the model only sees the edit through setScheduleList.
        ArrayList<DailySchedule> list =  new ArrayList(getScheduleList());
        // Storing another copy keeps later edits in the still-bound form from reaching the saved
        // entry.
        list.set(editIndex, ((DailySchedule)kwObservable).copy());
        setScheduleList(list);
    }
}
