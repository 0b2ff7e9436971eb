package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.Utils;

import androidx.appcompat.R.attr;

import java.util.ArrayList;

public class WizardProgressView extends TableLayout {

	private ArrayList<WizardFlow.EntryPoint> entryPoints;
	private WizardFlow flow;

	private int currEp;
	private int freezePoint;
	private int progress;
	private OnJumpListener jumpListener;
	
	//Occurs when the user taps on a page number.
	private OnClickListener onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView titleView = (TextView)v;
			performJump((int)titleView.getTag());
		}
	};

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		//Marginalize the view maximum width of a row by 20dp.
		int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());

		//Loop through the number of rows within this table.
		for (int currRow = 0; currRow < getChildCount(); currRow++) {
			TableRow row = (TableRow)getChildAt(currRow);
			// splitPt is the index of the first cell that would overflow the width minus the 20dp
			// margin; -1 means the whole row fits.
			int splitPt = -1;
			int width = 0;

			//Find the split point within the current row. If a split point cannot be found, leave its index at -1.
			for (int titleView = 0; titleView < row.getChildCount(); titleView++) {
				if (row.getChildAt(titleView).getMeasuredWidth() + width <= getMeasuredWidth() - marginPx) {
					width += row.getChildAt(titleView).getMeasuredWidth();
				}
				else {
					splitPt = titleView;
					break;
				}
			}

			//If even the first title doesn't fit, split after it when the row holds more than one title.
			splitPt = (splitPt == 0) ? ((row.getChildCount() > 1) ? 1 : -1) : splitPt;
			
			//Execute if the row needs to be split.
			if (splitPt != -1) {
				//Add an arrow to every completed step of this row that doesn't have a triangle view yet.
				for (int row2 = 0; row2 < row.getChildCount(); row2++) {
					View child = row.getChildAt(row2);
					TextView view = (TextView)((ViewGroup)child).getChildAt(0);

					// Cells with a tag below progress are completed steps; their outline arrow
					// shows continuation once the row is broken.
					if ((int)view.getTag() < progress &&
							((ViewGroup)child).findViewWithTag("triv") == null) {
						View v = new TriangleView(getContext(), this, true);
						v.setTag("triv");
						((ViewGroup) child).addView(v);
					}
				}
				
				//Check if the last view of this row had a triangle view.
				int i = splitPt - 1;
				
				TriangleView finView = (i < 0) ? null : (TriangleView)row.getChildAt(i).findViewWithTag("triv");
				if (finView != null) {
					//If triangle view exists and the fillRight view is filled, remove it.
					if (finView.isFillRight()) {
						((ViewGroup)finView.getParent()).removeView(finView);
					}
				}
				
				//Number of views of this row that need to be moved down to the next row.
				int n = row.getChildCount() - splitPt;
				
				//Attempt to get the next row within this table view. If it doesn't exist, create a new one.
				TableRow nextRow = (TableRow)((currRow + 1 < getChildCount()) ?
											getChildAt(currRow + 1) :
											new TableRow(getContext()));
				
				//Create padding at the top of the new row.
				nextRow.setPadding(0, marginPx / 4, 0, 0);
				
				//Loop through all child elements that need to be moved down.
				for (int j = 0; j < n; j++) {
					//Remove the child from the current row and add it to the new row.
					View w = row.getChildAt(splitPt);
					row.removeViewAt(splitPt);
					nextRow.addView(w, j);
				}
				
				//If a new row was created, add the row to the table.
				if (currRow + 1 >= getChildCount()) {
					addView(nextRow);
				}
			}
		}

		//If the first row holds only one title, shrink all of the columns.
		if (((TableRow)getChildAt(0)).getChildCount() == 1) {
			setShrinkAllColumns(true);
		}
		//Otherwise turn off column shrinking.
		else {
			setShrinkAllColumns(false);
		}
	}

	public WizardProgressView(Context context) {
		super(context);
		setStretchAllColumns(true);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// -2 never matches any flow value, including -1, so the first update compares as changed.
		currEp = -2;
		progress = -2;
		freezePoint = -2;
		updateProgress();
	}
	
	public boolean performJump(int offset) {
		boolean result = flow.goToEntryPoint(offset);
		if (jumpListener == null) {
			return result;
		}
		else {
			jumpListener.onJump(offset);
			return result;
		}
	}
	
	public void setFlow(WizardFlow flow) {
		this.flow = flow;
		entryPoints = new ArrayList<WizardFlow.EntryPoint>();
		currEp = -2;
		progress = -2;
		freezePoint = -2;
		updateProgress();
	}
	
	public void setJumpListener(OnJumpListener listener) {
		jumpListener = listener;
	}

	public void updateProgress() {
		// entryPoints is only initialised by setFlow, so with no flow the view is cleared before
		// the else branch could dereference it.
		if (flow == null || flow.getEntryPoints() == null) {
			removeAllViews();
		}
		else {
			int color = Utils.getThemeColor(getContext(), attr.colorAccent);
			//If new flow set entirely, recreate view.
			if (!entryPoints.equals(flow.getEntryPoints())) {
				entryPoints = flow.getEntryPoints();
				currEp = flow.getCurrEp();
				freezePoint = flow.getFreezePt();
				progress = flow.getProgress();
				
				removeAllViews();
				setShrinkAllColumns(false);
				TableRow row = new TableRow(getContext());
				for (int w = 0; w < entryPoints.size(); w++) {
					WizardFlow.EntryPoint entryPoint = entryPoints.get(w);
					LinearLayout tableCell = new LinearLayout(getContext());
					tableCell.setOrientation(LinearLayout.HORIZONTAL);
					TextView titleView = new TextView(getContext());
					titleView.setPadding(10, 8, 10, 8);
					titleView.setGravity(Gravity.CENTER);
					titleView.setMaxLines(1);
					titleView.setEllipsize(TextUtils.TruncateAt.END);
					titleView.setText(entryPoint.getTitle());
					titleView.setText((w + 1) + ". " + titleView.getText().toString());
					titleView.setOnClickListener(onClick);
					// The integer tag is the jump offset passed to performJump and the key
					// findViewWithTag uses for later updates.
					titleView.setTag(w);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					tableCell.addView(titleView, params);
					if (w <= flow.getProgress()) {
						titleView.setEnabled(true);
						titleView.setBackgroundColor(color);
						titleView.setTextColor(Color.WHITE);
						if (w != entryPoints.size() - 1) {
							// The filled arrow marks the current progress step; earlier steps get
							// outline arrows on a filled background.
							final View v = new TriangleView(getContext(), this, !(w == flow.getProgress()));
							v.setTag("triv");
							tableCell.addView(v);
						}
					} else {
						titleView.setEnabled(false);
						titleView.setBackgroundColor(Color.TRANSPARENT);
						titleView.setTextColor(Color.GRAY);
					}
					if (w == flow.getCurrEp()) {
						titleView.setTypeface(null, Typeface.BOLD);
					} else {
						titleView.setTypeface(null, Typeface.NORMAL);
					}
					// Steps past the freeze point cannot be tapped even if reached.
					if (freezePoint > -1 && w > freezePoint) {
						titleView.setEnabled(false);
					}
					row.addView(tableCell);
				}
				addView(row);
			} else {
				//Check for any updates in flow.
				if (currEp != flow.getCurrEp()) {
					((TextView) findViewWithTag(currEp)).setTypeface(null, Typeface.NORMAL);
					((TextView) findViewWithTag(flow.getCurrEp())).setTypeface(null, Typeface.BOLD);
					currEp = flow.getCurrEp();
				}
				if (progress != flow.getProgress() || freezePoint != flow.getFreezePt()) {
					for (int k = 0; k < entryPoints.size(); k++) {
						TextView titleView = (TextView) findViewWithTag(k);
						TriangleView v = (TriangleView) ((ViewGroup) titleView.getParent()).findViewWithTag("triv");
						if (v != null) {
							((ViewGroup) v.getParent()).removeView(v);
						}
						if (k <= flow.getProgress()) {
							titleView.setEnabled(!(flow.getFreezePt() != -1 && k >= flow.getFreezePt()));
							titleView.setBackgroundColor(color);
							titleView.setTextColor(Color.WHITE);
							ViewGroup parent = (TableRow) titleView.getParent().getParent();
							// Completed cells that end a row get no arrow, except the progress
							// cell itself.
							if (parent.getChildAt(parent.getChildCount() - 1) != titleView.getParent() ||
									k == flow.getProgress()) {
								final View y = new TriangleView(getContext(), this, !(k == flow.getProgress()));
								y.setTag("triv");
								((ViewGroup) titleView.getParent()).addView(y);
							}
						} else {
							titleView.setEnabled(false);
							titleView.setBackgroundColor(Color.TRANSPARENT);
							titleView.setTextColor(Color.GRAY);
						}
					}
					progress = flow.getProgress();
					freezePoint = flow.getFreezePt();
				}
			}
		}
	}
	
	private static class TriangleView extends View {
		private Path path;
		private boolean fillRight;
		private Paint paint;
		private WizardProgressView progressView;

		public TriangleView(Context context, WizardProgressView view, boolean fillRight) {
			super(context);
			progressView = view;
			this.fillRight = fillRight;
			paint = new Paint();
			paint.setAntiAlias(true);
			int color = Utils.getThemeColor(getContext(), attr.colorAccent);
			if (!fillRight) {
				setBackgroundColor(Color.TRANSPARENT);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				path = new Path();
			} else {
				setBackgroundColor(color);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				paint.setColor(Color.WHITE);
			}
		}

		public boolean isFillRight() {
			return fillRight;
		}

		@Override
		public void onDraw(Canvas canvas) {
			if (!fillRight) {
				path.reset();
				path.moveTo(0, 0);
				path.lineTo(getWidth(), getHeight() / 2);
				path.lineTo(0, getHeight());
				path.close();
				canvas.drawPath(path, paint);
			} else {
				canvas.drawLine(0, 0, getWidth(), getHeight() / 2, paint);
				canvas.drawLine(getWidth(), getHeight() / 2, 0, getHeight(), paint);
			}
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Width is height times √3/4, e.g. height 40 gives width 17, sized from the first row
			// so every arrow matches.
			int height = progressView.getChildAt(0).getMeasuredHeight() >= 0 ? progressView.getChildAt(0).getMeasuredHeight() : 0;
			setMeasuredDimension((int)(height * Math.sqrt(3) / 4), height);
		}
	}

	public interface OnJumpListener {
		void onJump(int offset);
	}
}
