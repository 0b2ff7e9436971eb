/*
 * Runs a wizard step that decides which branch the wizard takes next, instead of collecting input.
 * When the step is entered going forward, the supplied Decision runs either at once on the calling
 * thread or on a background thread. Its result becomes the branch number, and the dialog advances.
 * In async mode a progress bar tagged "progress" is shown and the dialog's progress is frozen
 * until the result is posted back to the UI thread. Leaving the step interrupts the worker and
 * lifts the freeze, and entering it while going back skips straight past it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

public class DecisionWV extends WizardView {
    /**
     * Returns the branch to take; in async mode a result of -1 leaves the dialog on this step. The
     * view is passed in, which gives the decision access to the progress methods.
     */
    public interface Decision {
        int decide(DecisionWV view) throws InterruptedException;
    }

    private int branchNumber;
    private Decision decision;
    private boolean async;
    /**
     * Worker for the current async decision; the UI-thread callback compares itself against this
     * field to drop results from a thread that was replaced or cleared.
     */
    private Thread asyncThread;

    public DecisionWV(Context context, int titleResId, int bodyResId, boolean async, Decision decision) {
        // No key or save callback is passed, so this step stores nothing.
        super(context, null, null, false, titleResId, bodyResId);
        this.decision = decision;
        this.async = async;
        this.branchNumber = 0;

        createView();
    }

    private void createView() {
        // Build and add the progress bar
        ProgressBar progress = new ProgressBar(getContext());
        // 10 dp converted to pixels; at a display density of 2.0 this is 20 px.
        final int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        progress.setIndeterminate(true);
        progress.setPadding(margin, 0, margin, margin);
        progress.setTag("progress");
        progress.setVisibility(View.GONE);
        addView(progress);
    }

    //region BRANCHING
    @Override
    public int getBranchNumber() {
        // Holds the last decision's result, or 0 before any decision has returned.
        return branchNumber;
    }
    //endregion

    //region EVENTS
    @Override
    public void onViewAdded(final WizardDialog dialog, WizardDialog.ActionType cause) {
        super.onViewAdded(dialog, cause);

        // Arriving from a later step by Back passes through to the step before, so the decision is
        // not rerun on the way back.
        if (cause == WizardDialog.ActionType.BACK) {
            dialog.goBack();
            return;
        }

        if (!async) {
            try {
                branchNumber = decision.decide(DecisionWV.this);
            } catch (InterruptedException e) {
                // Default to branch number 0
                branchNumber = 0;
            }

            dialog.goNext();
            return;
        }

        asyncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Run the async decision
                    branchNumber = decision.decide(DecisionWV.this);

                    // A result of -1 stops here without advancing
                    if (branchNumber == -1) {
                        return;
                    }

                    // Go to next view on UI thread
                    final Thread self = Thread.currentThread();
                    ((Activity)getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A thread cleared by onViewRemoved or replaced by a newer visit no
                            // longer matches, so its late result does not move the dialog.
                            if (asyncThread != self) {
                                return;
                            }
                            asyncThread = null;
                            dialog.freezeProgress(false);
                            DecisionWV.this.findViewWithTag("progress").setVisibility(View.GONE);
                            dialog.goNext();
                        }
                    });
                } catch (InterruptedException e) {
                    // Default to branch number 0
                    branchNumber = 0;
                }
            }
        });

        // Show the progress bar
        ProgressBar progress = (ProgressBar)findViewWithTag("progress");
        // Clears the value left from an earlier determinate run before the bar is shown.
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
        // Stays frozen until the worker's UI callback or onViewRemoved releases it.
        dialog.freezeProgress(true);

        asyncThread.start();
    }

    @Override
    public void onViewRemoved(WizardDialog dialog, WizardDialog.ActionType cause) {
        super.onViewRemoved(dialog, cause);

        // Interrupting lets a decision that is blocked in a wait end with InterruptedException,
        // which sets the branch to 0 without advancing.
        if (asyncThread != null && !asyncThread.isInterrupted()) {
            asyncThread.interrupt();
        }
        asyncThread = null;

        // Release the freeze set by an async decision and re-enable next
        if (async)
            dialog.freezeProgress(false);
        dialog.setNextEnabled(true);
    }
    //endregion

    //region PROGRESS METHODS
    public void setProgress(int progress) {
        ProgressBar bar = (ProgressBar)findViewWithTag("progress");
        // Values are ignored while the bar is indeterminate, so setProgressIndeterminate(false)
        // has to come first.
        if (bar.isIndeterminate()) {
            return;
        }

        bar.setProgress(progress);
    }

    public void setProgressIndeterminate(boolean isIndeterminate) {
        ProgressBar bar = (ProgressBar)findViewWithTag("progress");
        // The horizontal style is chosen through the constructor, so switching mode builds a fresh
        // bar that keeps the tag, padding and visibility. The new bar is appended as the last
        // child and starts with default progress and max, so setProgressMax has to follow a
        // switch.
        if (isIndeterminate && !bar.isIndeterminate()) {
            int visibility = bar.getVisibility();
            removeView(bar);
            bar = new ProgressBar(getContext());
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
            bar.setIndeterminate(true);
            bar.setPadding(margin, 0, margin, margin);
            bar.setTag("progress");
            bar.setVisibility(visibility);
            addView(bar);
        } else if (!isIndeterminate && bar.isIndeterminate()) {
            int visibility = bar.getVisibility();
            removeView(bar);
            bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
            bar.setIndeterminate(false);
            bar.setPadding(margin, 0, margin, margin);
            bar.setTag("progress");
            bar.setVisibility(visibility);
            addView(bar);
        }
    }

    public void setProgressMax(int max) {
        ProgressBar bar = (ProgressBar)findViewWithTag("progress");
        bar.setMax(max);
    }
    //endregion

    @Override
    public void save() {
        // No-op
    }

    @Override
    public void restore() {
        // No-op
    }
}
