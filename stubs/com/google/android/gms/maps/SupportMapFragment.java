// Stand-in for Google Maps (play-services-maps, not served): the fragment showing a GoogleMap; taps on its view reach the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment
{
	private GoogleMap map;
	private MapView view;
	private final List<OnMapReadyCallback> pending = new ArrayList<>();

	public void getMapAsync(OnMapReadyCallback callback)
	{
		if (map != null)
			callback.onMapReady(map);
		else
			pending.add(callback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout frame = new FrameLayout(inflater.getContext());
		view = new MapView(inflater.getContext());
		map = new GoogleMap(inflater.getContext().getApplicationContext(), view::invalidate);
		view.map = map;
		frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button myLocation = new Button(inflater.getContext());
		myLocation.setText("\u25CE");
		myLocation.setOnClickListener(v -> map.myLocationButton());
		frame.addView(myLocation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		return frame;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		List<OnMapReadyCallback> ready = new ArrayList<>(pending);
		pending.clear();
		for (OnMapReadyCallback callback : ready)
			callback.onMapReady(map);
	}

	@Override
	public void onDestroyView()
	{
		if (map != null)
			map.stop();
		map = null;
		super.onDestroyView();
	}

	static final class MapView extends View
	{
		GoogleMap map;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float downX, downY;

		MapView(Context context)
		{
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				float density = getResources().getDisplayMetrics().density;
				if (Math.hypot(event.getX() - downX, event.getY() - downY) < 8 * density) {
					map.tap(event.getX(), event.getY(), getWidth(), getHeight(), density);
					performClick();
				}
			}
			return true;
		}

		@Override
		public boolean performClick()
		{
			return super.performClick();
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			float density = getResources().getDisplayMetrics().density;
			canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(0xE5, 0xE3, 0xDF) : Color.rgb(0x2F, 0x4F, 0x3F));
			double metersPerDp = 156543.03392 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude)) / Math.pow(2, map.getCameraPosition().zoom);
			for (Object shape : map.shapes) {
				if (shape instanceof Circle) {
					Circle c = (Circle) shape;
					double[] pt = map.toPoint(c.getCenter(), getWidth(), getHeight(), density);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.WHITE);
					canvas.drawCircle((float) pt[0], (float) pt[1], (float) (c.getRadius() / metersPerDp * density), paint);
				} else if (shape instanceof Marker) {
					LatLng p = ((Marker) shape).getPosition();
					double[] pt = map.toPoint(p, getWidth(), getHeight(), density);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.RED);
					canvas.drawCircle((float) pt[0], (float) pt[1], 8 * density, paint);
				}
			}
		}
	}
}
