/*
 * Lets the user view and edit a list of circular geofences (latitude, longitude, radius in meters)
 * on a map or as a scrollable list, switched through the navigation drawer. The list arrives as a
 * parcelable extra in onCreate and is kept in a static field that both views read and change
 * directly. After each change, the active view sends a broadcast carrying the whole list. The map
 * view draws each fence as a marker plus a circle, keyed by marker, while the list view edits list
 * entries in place through a shared dialog that validates input before handing a GeoFence to its
 * caller. The map camera position is saved on the activity when the map pauses and reused when a
 * new map view is built.
 */
package com.cyroria.kioware.client.mobile.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence;
import com.cyroria.kioware.client.mobile.app.databinding.ActivityGeofenceSettingsBinding;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Hosts the drawer, the add-geofence button and the options menu, and forwards add and delete-all
 * actions to whichever of the two fragment views is showing.
 */
public class GeofenceSettingsActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    /**
     * Shared geofence list for both fragment views; filled from the starting intent in onCreate
     * and changed in place by adds, edits and removals, so every view and every broadcast works on
     * this same list object.
     */
    protected static ArrayList<GeoFence> geoFencesStr;

    /**
     * Radius in meters used for map-tap pins, for blank new dialog entries and when a my-location
     * button fills the dialog.
     */
    private static final int DEFAULT_RADIUS = 100;

    /**
     * Extra key under which the geofence list is read from the starting intent and written into
     * each broadcast.
     */
    public static final String GEOFENCES = "com.cyroria.kioware.client.mobile.app.config.ui.models.GeoFence";
    /**
     * Action string set on every geofence broadcast sent by either fragment.
     */
    public static final String GEOFENCE_ACTIVITY = "com.cyroria.kioware.client.mobile.app.GeofenceSettingsActivity";

    public GeofenceSettingsActivity ( ) {
        // Installs the exception handler at construction, so it is in place before any lifecycle
        // callback of this activity runs.
        Utils.SetDefaultUncaughtExceptionHandler ( GeofenceSettingsActivity.class );
    }

    /** Last camera position of the map, restored when the map fragment is shown again */
    private CameraUpdate mCameraUpdate;


    ActivityGeofenceSettingsBinding binding;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent ( );
        // The static list is replaced with the launching intent's list each time the activity is
        // created; both fragments read and change it from here on.
        this.geoFencesStr = intent.getParcelableArrayListExtra( GEOFENCES );

        binding = (ActivityGeofenceSettingsBinding) DataBindingUtil.setContentView ( this, R.layout.activity_geofence_settings );

        // The add button delegates to the current fragment, see addGeofence below.
        binding.addGeofence.setOnClickListener ( addGeofence );

        mNavigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                binding.drawerLayout);

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.geofence_settings, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed () {
        // From the list view, back returns to the map view (drawer position 0) instead of leaving
        // the activity; from the map view it does the normal back action.
        if ( currentFragment instanceof PinFragment ) {
            onNavigationDrawerItemSelected ( 0 );
        }
        else {
            super.onBackPressed ( );
        }
    }

    /**
     * Actions the activity calls on whichever fragment is showing; MapFragment and PinFragment
     * both implement it, and the casts in addGeofence and onOptionsItemSelected go through this
     * type.
     */
    private interface GeofenceFragment {

        void addNewGeofence ( );

        void deleteAllGeofences ( );

    }

    /**
     * Fragment last placed in the container; set only by onNavigationDrawerItemSelected and read
     * by the back, menu and add handlers.
     */
    private Fragment currentFragment;

    @Override
    public void onNavigationDrawerItemSelected (int position) {

        // Position 0 builds a fresh map view, position 1 a fresh list view; any other position
        // leaves currentFragment as it was, and the replace below then reinstalls that fragment if
        // one exists. Since a new fragment is built on every selection, pins and other per-view
        // state are rebuilt each time, and only the static list and the stored camera carry over.
        switch ( position ) {

            case 0:

                currentFragment = new MapFragment ( );

                break;

            case 1:

                currentFragment = new PinFragment ( );

                break;

        }

        // update the main content by replacing fragments
        if ( currentFragment != null ) {
            getSupportFragmentManager ( ).beginTransaction ( ).replace ( R.id.container, currentFragment ).commit ( );
        }

    }

    private View.OnClickListener addGeofence = new View.OnClickListener ( ) {

        @Override
        public void onClick (View v){
            // Reads the current fragment through the static accessor and casts it to the shared
            // interface, so adding works the same from the map or the list.
            GeofenceFragment GeofenceFragment = (GeofenceFragment) getCurrentFragment( GeofenceSettingsActivity.this );
            GeofenceFragment.addNewGeofence( );
        }

    };

    public void restoreActionBar () {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(0);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_delete_all_geofences ) {
            // The delete-all item is passed to the current fragment, which clears the shared list
            // its own way: the map removes pin by pin, the list clears at once.
            GeofenceFragment geofenceFragment = (GeofenceFragment)currentFragment;
            geofenceFragment.deleteAllGeofences( );
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builder for the add/edit dialog with latitude, longitude and radius fields. Its own
     * internalListener is the one bound to the positive button; it parses and checks the fields,
     * leaves the result in mEntry (or null on any error), and only then calls the caller's
     * listener, which reads the result through getGeofenceEntry.
     */
    private static class GeofenceEntryDialog extends AlertDialog.Builder {

        /**
         * Entry being edited, or null for a new one; after OK it holds the validated result or
         * null.
         */
        private GeoFence mEntry;

        /**
         * Field that gets focus and selection when the dialog is created: 0 latitude (the
         * default), 1 longitude, 2 radius.
         */
        private int focusIndex;

        /**
         * internalListener does the validation; externalListener is the listener a caller passed
         * to setPositiveButton, run afterwards.
         */
        private DialogInterface.OnClickListener internalListener, externalListener;

        /**
         * Fields of the inflated layout; assigned in create, so they are null until create has
         * run.
         */
        private EditText latitude, longitude, radius;

        public GeofenceEntryDialog (Context context) {
            super ( context );
            this.internalListener = new DialogInterface.OnClickListener ( ) {
                @Override
                public void onClick (DialogInterface dialog, int which) {
                    try {
                        // For a new fence, a blank entry gets placeholder values, including
                        // responsiveness 20, so the setters below have an object to fill.
                        if ( GeofenceEntryDialog.this.mEntry == null ) {
                            GeofenceEntryDialog.this.mEntry = new GeoFence ( );
                            GeofenceEntryDialog.this.mEntry.setLatitude( 0.0 );
                            GeofenceEntryDialog.this.mEntry.setLongtitude( 0.0 );
                            GeofenceEntryDialog.this.mEntry.setRadius( DEFAULT_RADIUS );
                            GeofenceEntryDialog.this.mEntry.setResponsiveness( 20 );
                        }
                        double lat = 0.0, lng = 0.0; float rad = 0.0f;
                        String errorMessage = getContext ( ).getString( R.string.error );
                        boolean errorOccurred = false;
                        // Each field is parsed on its own, and a blank field counts as a parse
                        // failure; if several fail, the message from the last failing field is
                        // shown (radius over longitude over latitude).
                        try { lat = Double.parseDouble ( GeofenceEntryDialog.this.latitude.getText ( ).toString ( ) ); }
                        catch (Exception exception) { errorMessage = getContext ( ).getString( R.string.invalid_latitude ); errorOccurred = true; }
                        try { lng = Double.parseDouble ( GeofenceEntryDialog.this.longitude.getText ( ).toString ( ) ); }
                        catch (Exception exception) { errorMessage = getContext ( ).getString( R.string.invalid_longitude ); errorOccurred = true; }
                        try { rad = Float.parseFloat ( GeofenceEntryDialog.this.radius.getText ( ).toString ( ) ); }
                        catch (Exception exception) { errorMessage = getContext ( ).getString( R.string.invalid_radius ); errorOccurred = true; }
                        if ( !errorOccurred ) {
                            // Range checks run only when all three fields parsed, in the order
                            // latitude, longitude, radius, and the first failure wins; bounds are
                            // inclusive. Example: latitude 45, longitude 200, radius 30 shows only
                            // the longitude message.
                            if ( lat > 90.0 || lat < -90.0 ) { errorMessage = getContext ( ).getString( R.string.between_minus90_and_90 ); errorOccurred = true; }
                            else if ( lng > 180.0 || lng < -180.0 ) { errorMessage = getContext ( ).getString( R.string.between_minus180_and_180 ); errorOccurred = true; }
                            else if ( rad < 50.0f || rad > 40000.0f ) { errorMessage = getContext ( ).getString( R.string.between_50_and_40000 ); errorOccurred = true; }
                        }
                        // On an error, the entry is dropped as in the catch below, so the caller
                        // gets null and adds or changes no fence.
                        if ( errorOccurred ) {
                            GeofenceEntryDialog.this.mEntry = null;
                            // The error appears in a separate dialog, because the entry dialog
                            // closes on the button press.
                            AlertDialog.Builder builder = new AlertDialog.Builder ( getContext ( ) );
                            builder.setTitle ( R.string.error );
                            builder.setMessage ( errorMessage );
                            builder.setPositiveButton ( android.R.string.ok, null );
                            builder.show ( );
                        }
                        else {
                            // On success the values are written into mEntry itself, so when it
                            // came from setGeofenceEntry the caller's own object changes here,
                            // before externalListener runs.
                            GeofenceEntryDialog.this.mEntry.setLatitude( lat );
                            GeofenceEntryDialog.this.mEntry.setLongtitude( lng );
                            GeofenceEntryDialog.this.mEntry.setRadius( rad );
                        }
                    }
                    catch (Exception exc) {
                        // Any other failure also leaves null for the caller.
                        GeofenceEntryDialog.this.mEntry = null;
                    }
                    // The caller's listener runs on every OK press, valid or not, so it has to
                    // check getGeofenceEntry for null.
                    if ( GeofenceEntryDialog.this.externalListener != null ) {
                        GeofenceEntryDialog.this.externalListener.onClick ( dialog, which );
                    }
                }
            };
            // The overrides below keep the positive button bound to internalListener whenever a
            // caller sets its own listener; the negative button just closes with no callback.
            this.setPositiveButton ( android.R.string.ok, this.internalListener );
            this.setNegativeButton( android.R.string.cancel, null );
        }

        @SuppressLint ("InflateParams")
        @Override
        public AlertDialog create ( ) {
            // Builds the field view fresh on each create, fills it from mEntry and applies the
            // focus choice before handing the view to the builder.
            this.setTitle ( R.string.geofences );
            LayoutInflater inflater = LayoutInflater.from ( this.getContext ( ) );
            View view = inflater.inflate ( R.layout.geofence_edit_dialog, null );
            this.latitude = (EditText)view.findViewById ( R.id.latitude );
            this.longitude = (EditText)view.findViewById ( R.id.longitude );
            this.radius = (EditText)view.findViewById ( R.id.radius );
            if ( this.mEntry != null ) {
                this.latitude.setText ( Double.toString( this.mEntry.getLatitude() ) );
                this.longitude.setText ( Double.toString( this.mEntry.getLongtitude() ) );
                // Radius is shown cut to whole meters: 150.7 shows as "150", and pressing OK
                // without edits then stores 150.
                this.radius.setText ( Integer.toString( (int) this.mEntry.getRadius() ) );
            }
            // A focusIndex outside 0 to 2 gives no field focus.
            switch ( this.focusIndex ) {
                case 1: this.longitude.requestFocus ( ); this.longitude.selectAll ( ); break;
                case 2: this.radius.requestFocus ( ); this.radius.selectAll ( ); break;
                case 0: this.latitude.requestFocus ( ); this.latitude.selectAll ( ); break;
            }
            this.setView( view );
            return super.create ( );
        }

        /**
         * Read by the caller's positive listener after internalListener has run; null means the
         * input was rejected.
         */
        public GeoFence getGeofenceEntry ( ) {
            return GeofenceEntryDialog.this.mEntry;
        }

        public void setGeofenceEntry (GeoFence geofenceEntry) {
            this.mEntry = geofenceEntry;
        }

        /**
         * Static entry point the list adapter uses to choose the focused field before show calls
         * create.
         */
        static void focusField (GeofenceEntryDialog dialog, int focusIndex) {
            dialog.setFocusIndex ( focusIndex );
        }

        private void setFocusIndex (int focusIndex) {
            this.focusIndex = focusIndex;
        }

        @Override
        public AlertDialog.Builder setPositiveButton (CharSequence text, DialogInterface.OnClickListener listener) {
            // Both overloads store the caller's listener as externalListener and register
            // internalListener instead, so validation runs first.
            this.externalListener = listener;
            return super.setPositiveButton ( text, this.internalListener );
        }

        @Override
        public AlertDialog.Builder setPositiveButton (int textId, DialogInterface.OnClickListener listener) {
            this.externalListener = listener;
            return super.setPositiveButton( textId, this.internalListener );
        }

    }

    /**
     * Map view: each geofence is a marker with a circle of its radius. Tapping the empty map adds
     * a fence, and tapping a pin removes it. Every change syncs the shared list and broadcasts it.
     * Pins are held in a map keyed by marker, which is how marker clicks find their fence.
     */
    public static class MapFragment extends SupportMapFragment implements OnMapReadyCallback,  GeofenceFragment {

        /**
         * Ties a fence entry to the marker and circle drawn for it and to the label it holds from
         * the pool.
         */
        private static class GeofencePin {

            private GeoFence entry;
            private Marker marker;
            private Circle circle;
            private String letter;

            private GeofencePin (GeoFence entry, Marker marker, Circle circle, String letter) {
                this.entry = entry;
                this.marker = marker;
                this.circle = circle;
                this.letter = letter;
            }

        }

        private GoogleMap mMap;

        /**
         * Set once the camera has been placed by a stored position or the first location fix; it
         * stops later location updates from moving the camera.
         */
        private boolean mLocationChanged = false;

        private Gson gson = Utils.getNewGson ( );

        /**
         * Every pin currently drawn, keyed by its marker; removePin and deleteAllGeofences use it
         * to find and remove the circle too.
         */
        private Map<Marker,GeofencePin> pins = new HashMap<> ( );

        /**
         * Free labels, filled by the constructor with 26 single letters A to Z, then 26 doubled
         * letters AA to ZZ, then "1" to "48" (the pre-increment makes the first number 1), 100 in
         * all. A pin takes one and gives it back on removal, which caps how many pins exist at
         * once.
         */
        private List<String> letterPool = new ArrayList<> ( );

        public MapFragment ( ) {
            // Initialize letter pool:
            for ( char ch = 'A'; ch <= 'Z'; ch ++ ) {
                this.letterPool.add ( String.valueOf( ch ) );
            }
            for ( char ch = 'A'; ch <= 'Z'; ch ++ ) {
                this.letterPool.add ( String.valueOf( ch ) + String.valueOf( ch ) );
            }
            for ( int i = 0; i < 48; ) {
                this.letterPool.add ( Integer.toString ( ++ i ) );
            }
        }

        @Override
        public CreationExtras getDefaultViewModelCreationExtras ( ) {
            return super.getDefaultViewModelCreationExtras ( );
        }

        @Override
        public void addNewGeofence ( ) {
            // Builds a new-entry dialog whose OK adds a pin for the validated values and
            // broadcasts; the neutral button fills the fields from the map's location.
            GeofenceEntryDialog entryDialog = new GeofenceEntryDialog ( this.getActivity ( ) );
            entryDialog.setPositiveButton ( android.R.string.ok, new DialogInterface.OnClickListener ( ) {
                @Override
                public void onClick (DialogInterface dialog, int which) {
                    GeoFence entry = entryDialog.getGeofenceEntry ( );
                    if ( entry != null ) {
                        MapFragment.this.addPin ( new LatLng ( entry.getLatitude(), entry.getLongtitude() ), entry.getRadius(), entry.getResponsiveness() );
                        MapFragment.this.broadcastGeoFences ( );
                    }
                }
            } );
            entryDialog.setNeutralButton ( R.string.my_location, null );
            final AlertDialog dialog = entryDialog.create ( );
            dialog.show ( );
            // The neutral listener is replaced after show because the buttons only exist once the
            // dialog is shown, and a listener set this way leaves the dialog open when pressed.
            Button button = dialog.getButton ( AlertDialog.BUTTON_NEUTRAL );
            button.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    try {
                        // The map's location layer supplies the fix; any failure, such as no fix
                        // yet, ends in the toast below.
                        Location location = MapFragment.this.mMap.getMyLocation ( );
                        entryDialog.latitude.setText ( Double.toString ( location.getLatitude ( ) ) );
                        entryDialog.longitude.setText ( Double.toString ( location.getLongitude ( ) ) );
                        entryDialog.radius.setText ( Integer.toString ( DEFAULT_RADIUS ) );
                    }
                    catch (Exception exception) {
                        Toast.makeText ( MapFragment.this.getActivity ( ), R.string.failed_gps_location, Toast.LENGTH_SHORT ).show ( );
                    }
                }
            } );
        }

        @Override
        public void deleteAllGeofences ( ) {
            // Removes the first key of the pin map until it is empty; removePin also drops the
            // matching list entry and returns the label to the pool.
            while ( this.pins.size ( ) > 0 ) {
                this.removePin ( (Marker)this.pins.keySet ( ).toArray ( )[0] );
            }
            this.broadcastGeoFences( );
        }

        @Override
        public void onAttach (Activity activity) {
            super.onAttach ( activity );
            // The map is requested as soon as the fragment attaches; all map setup waits for
            // onMapReady.
            this.getMapAsync ( this );
        }

        /**
         * Draws a 48 by 96 pixel pin: a red circle of radius 24 near the top, a triangle down to
         * the bottom centre, and a centre dot of radius 8 that is punched out to transparent when
         * cutout is true (used in the list) or painted white otherwise (used on the map).
         */
        private static Bitmap getIcon (boolean cutout) {
            Paint textPaint = new Paint ( );
            textPaint.setColor ( android.graphics.Color.argb ( 255, 255, 255, 255 ) );
            textPaint.setStrokeWidth ( 100 );
            textPaint.setAntiAlias ( true );
            textPaint.setTextAlign ( Paint.Align.CENTER );
            textPaint.setTypeface ( Typeface.create( Typeface.DEFAULT, Typeface.BOLD ) );
            textPaint.setTextSize ( 24 );
            Paint circlePaint = new Paint ( );
            circlePaint.setColor ( android.graphics.Color.argb ( 255, 225, 0, 0 ) );
            circlePaint.setStrokeWidth ( 100 );
            circlePaint.setAntiAlias ( true );
            circlePaint.setTextAlign ( Paint.Align.CENTER );
            circlePaint.setTextSize ( 30 );
            Bitmap image = Bitmap.createBitmap ( 48, 96, Bitmap.Config.ARGB_8888 );
            Canvas canvas = new Canvas ( image );
            int circleX = canvas.getWidth ( ) / 2;
            // The circle centre sits a quarter of the way down the bitmap, shifted by half the
            // text height from textPaint's font metrics; ascent is negative, so the shift moves it
            // down.
            int circleY = (int)(canvas.getHeight ( ) / 4 - ((textPaint.descent ( ) + textPaint.ascent ( )) / 2));
            canvas.drawCircle ( circleX, circleY, circleX, circlePaint );
            float pointX = canvas.getWidth ( ) / 2;
            float pointY = canvas.getHeight ( );
            double pivotX = 0;
            // Vector from the bottom tip straight up to the circle centre; its length d is the
            // tip-to-centre distance.
            double pivotY = circleY - pointY;
            double pivotMagnitude = Math.sqrt ( pivotX * pivotX + pivotY * pivotY );
            // angle is the half-angle between the two tangent lines from the tip to the circle,
            // asin(r/d); angle2 is the vector's direction, -90 degrees because it points up.
            double angle = Math.asin ( (double)(circleX) / (double)pivotMagnitude );
            double angle2 = Math.atan2 ( pivotY, pivotX );
            double angle3 = angle2 - angle;
            // The deltas put the tangent points at (24 ∓ r·cos(angle), circleY + r·sin(angle)).
            // Example: if circleY came to 30, then d = 66 and angle ≈ 0.372 rad, giving points
            // near (1.6, 38.7) and (46.4, 38.7).
            double leftDeltaX = (double)(circleX) * Math.sin ( angle3 );
            double leftDeltaY = (double)(circleX) * Math.cos ( angle3 );
            double angle4 = angle2 + angle;
            double rightDeltaX = (double)(circleX) * Math.sin ( angle4 );
            double rightDeltaY = (double)(circleX) * Math.cos ( angle4 );
            // Pin point below the circle, joined to the circle's two tangent points
            Path path = new Path ( );
            path.moveTo ( pointX, pointY );
            path.lineTo ( pointX, pointY );
            path.lineTo ( pointX + (float)(leftDeltaX), circleY + (float)(- leftDeltaY) );
            path.lineTo ( pointX + (float)(- rightDeltaX), circleY + (float)(rightDeltaY) );
            path.close ( ); // brings path back to starting point
            canvas.drawPath( path, circlePaint );
            if ( cutout ) {
                Paint clearPaint = new Paint ( );
                // CLEAR mode wipes the pixels under the small circle to transparent, so whatever
                // is behind the icon shows through the hole.
                PorterDuffXfermode clearXfermode = new PorterDuffXfermode ( PorterDuff.Mode.CLEAR );
                clearPaint.setXfermode( clearXfermode );
                canvas.drawCircle ( circleX, circleY, circleX / 3, clearPaint );
            }
            else {
                Paint clearPaint = new Paint ( );
                clearPaint.setColor ( Color.WHITE );
                canvas.drawCircle ( circleX, circleY, circleX / 3, clearPaint );
            }
            return image;
        }

        @Override
        public void onMapReady (GoogleMap googleMap) {

            // Runs once the map exists: sets map options, places the camera, wires the location,
            // tap and marker listeners, then draws a pin for each shared entry and broadcasts.
            mMap = googleMap;
            mMap.setMapType ( 4 ); // hybrid map
            mMap.setMyLocationEnabled ( true );
            mMap.setTrafficEnabled ( false );
            mMap.setIndoorEnabled ( false );
            mMap.setBuildingsEnabled ( true );

            // Restore the last stored camera position, if there is one.
            CameraUpdate cameraUpdate = getCameraUpdate( (GeofenceSettingsActivity) this.getActivity ( ) );
            // With no stored camera, the fixed default point at zoom 4 is used and the first
            // location fix may still move the camera; with a stored one, mLocationChanged is set
            // so the restored view stays.
            if (cameraUpdate == null) {
                LatLng unitedStatesLatLng = new LatLng ( 37.43917143652079, -101.0671149194206 );
                cameraUpdate = CameraUpdateFactory.newLatLngZoom ( unitedStatesLatLng, 4f );
            } else {
                mLocationChanged = true;
            }
            mMap.moveCamera ( cameraUpdate );

            // Zoom to location when location is turned on:
            mMap.setOnMyLocationChangeListener ( new GoogleMap.OnMyLocationChangeListener ( ) {

                @Override
                public void onMyLocationChange (Location location) {
                    if ( MapFragment.this.mLocationChanged ) {
                        return;
                    }
                    MapFragment.this.mLocationChanged = true;
                    // Only the first fix moves the camera, to zoom 12; later fixes return early.
                    MapFragment.this.mMap.animateCamera( CameraUpdateFactory.newLatLngZoom ( new LatLng ( location.getLatitude ( ), location.getLongitude ( ) ), 12.0f) );
                }

            } );

            // Zoom to location when location button is tapped:
            mMap.setOnMyLocationButtonClickListener ( new GoogleMap.OnMyLocationButtonClickListener ( ) {

                @Override
                public boolean onMyLocationButtonClick ( ) {
                    Location location = MapFragment.this.mMap.getMyLocation( );
                    if ( location != null ) {
                        MapFragment.this.mMap.animateCamera ( CameraUpdateFactory.newLatLngZoom ( new LatLng ( location.getLatitude ( ), location.getLongitude ( ) ), 17f) );
                    }
                    else {
                        Toast.makeText ( MapFragment.this.getActivity ( ), R.string.location_unknown, Toast.LENGTH_SHORT ).show ( );
                    }
                    // Returning true marks the click as handled, so the map's own my-location move
                    // does not also run; the camera goes to zoom 17 instead.
                    return true;
                }

            } );

            mMap.setOnMapClickListener ( new GoogleMap.OnMapClickListener ( ) {

                @Override
                public void onMapClick (LatLng location) {
                    // A tap adds a pin with DEFAULT_RADIUS and responsiveness 20000, then syncs
                    // and broadcasts; with the label pool empty nothing is drawn, but the
                    // broadcast still goes out.
                    MapFragment.this.addPin ( location );
                    MapFragment.this.broadcastGeoFences ( );
                }

            } );

            mMap.setOnMarkerClickListener ( new GoogleMap.OnMarkerClickListener ( ) {

                @Override
                public boolean onMarkerClick (Marker marker) {
                    boolean pinRemoved = MapFragment.this.removePin ( marker );
                    if ( pinRemoved ) {
                        MapFragment.this.broadcastGeoFences ( );
                    }
                    // Returns true only for pins in the map, which suppresses the default marker
                    // handling; any other marker gets false and the default handling.
                    return pinRemoved;
                }

            } );

            // Initialize geofences:
            for ( GeoFence entry : GeofenceSettingsActivity.geoFencesStr ) {
                // addPin builds a new GeoFence for each pin from the entry's values rather than
                // using the list object, and at most 100 entries get a pin; updateGeoFences later
                // adds a pin's entry only where the list's contains check, per GeoFence.equals,
                // finds no match.
                this.addPin ( new LatLng ( entry.getLatitude ( ), entry.getLongtitude ( ) ), entry.getRadius ( ), entry.getResponsiveness ( ) );
            }

            // Broadcast the initial geofence list:
            this.broadcastGeoFences( );

        }

        /**
         * Before sending, updateGeoFences adds any pin entry missing from the shared list, so the
         * broadcast covers every pin.
         */
        private void broadcastGeoFences ( ) {
            this.updateGeoFences( );
            Intent geofencesIntent = new Intent ( );
            geofencesIntent.setAction ( GEOFENCE_ACTIVITY );
            geofencesIntent.putParcelableArrayListExtra( GEOFENCES, geoFencesStr );
            this.getActivity ( ).sendBroadcast ( geofencesIntent );
        }

        @Override
        public void onPause ( ) {
            if ( mMap != null ) {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                // Saves only target and zoom, so bearing and tilt are not kept. The position is
                // stored on the activity because a new MapFragment is built on each drawer
                // selection.
                setCameraUpdate( (GeofenceSettingsActivity) this.getActivity ( ), CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom ) );
            }
            super.onPause();
        }

        private GeofencePin addPin (LatLng location) {
            return this.addPin ( location, DEFAULT_RADIUS, 20000 );
        }

        /**
         * Builds the entry, the marker with the getIcon(false) bitmap and a translucent green
         * circle for one fence, and registers it under its marker. It returns null with nothing
         * drawn when no label is free. The entry reaches the shared list only through
         * updateGeoFences on the next broadcast.
         */
        private GeofencePin addPin (LatLng location, float radius, int responsiveness) {
            // The pool is taken from the front, so a label freed by removePin is reused first.
            // Once all 100 labels are in use, no label is taken and no pin is added.
            String letter = this.letterPool.isEmpty ( ) ? null : this.letterPool.remove ( 0 );
            if ( letter == null ) {
                return null;
            }
            Bitmap icon = MapFragment.getIcon ( false );
            GeoFence entry = new GeoFence ( );
            entry.setLatitude( location.latitude );
            entry.setLongtitude( location.longitude );
            entry.setRadius( radius );
            entry.setResponsiveness( responsiveness );
            Marker marker = this.mMap.addMarker ( new MarkerOptions( ).position ( location ).icon ( BitmapDescriptorFactory.fromBitmap ( icon ) ) );
            Circle circle = this.mMap.addCircle ( new CircleOptions( ).center ( location ).radius ( entry.getRadius() ).strokeColor ( android.graphics.Color.argb ( 150, 255, 255, 255 ) ).fillColor ( android.graphics.Color.argb ( 75, 0, 200, 0 ) ).strokeWidth ( 2 ) );
            GeofencePin pin = new GeofencePin ( entry, marker, circle, letter );
            this.pins.put ( marker, pin );
            return pin;
        }

        private boolean removePin (Marker marker) {
            GeofencePin pin = this.pins.remove ( marker );
            if ( pin == null ) {
                return false;
            }
            pin.marker.remove ( );
            pin.circle.remove ( );
            this.letterPool.add ( 0, pin.letter );
            // Removes the first list entry equal to the pin's entry; the break right after the
            // removal ends the for-each before its iterator goes on over the changed list.
            int position = -1;
            for ( GeoFence entry : GeofenceSettingsActivity.geoFencesStr ) {
                position ++;
                if ( entry.equals ( pin.entry ) ) {
                    GeofenceSettingsActivity.geoFencesStr.remove ( position );
                    break;
                }
            }
            return true;
        }

        /**
         * Only adds; entries leave the list through removePin.
         */
        private void updateGeoFences ( ) {
            for ( GeofencePin pin : this.pins.values ( ) ) {
                if ( ! geoFencesStr.contains ( pin.entry ) ) {
                    geoFencesStr.add ( pin.entry );
                }
            }
        }

    }

    /**
     * List view: shows the shared list in a RecyclerView and edits it directly; each change
     * notifies the adapter, broadcasts the list and updates the empty-state text.
     */
    public static class PinFragment extends Fragment implements GeofenceFragment {

        private Gson gson = Utils.getNewGson ( );

        private RecyclerView mListView;

        private TextView mNoGeofencesTextView;

        private MyAdapter mAdapter;

        @Override
        public CreationExtras getDefaultViewModelCreationExtras ( ) {
            return super.getDefaultViewModelCreationExtras( );
        }

        @Override
        public void addNewGeofence ( ) {
            // Same dialog as the map view, but OK appends the validated entry to the shared list
            // as it is, with the responsiveness of 20 set by the dialog; the neutral button reads
            // the last GPS fix from LocationManager instead of the map.
            final GeofenceEntryDialog entryDialog = new GeofenceEntryDialog( this.getActivity ( ) );
            entryDialog.setPositiveButton ( android.R.string.ok, new DialogInterface.OnClickListener ( ) {
                @Override
                public void onClick (DialogInterface dialog, int which) {
                    GeoFence entry = entryDialog.getGeofenceEntry ( );
                    if ( entry != null ) {
                        GeofenceSettingsActivity.geoFencesStr.add ( entry );
                        PinFragment.this.mAdapter.notifyDataSetChanged( );
                        PinFragment.this.broadcastGeoFences ( );
                        PinFragment.this.updateNoGeofences ( );
                    }
                }
            } );
            entryDialog.setNeutralButton ( R.string.my_location, null );
            final AlertDialog dialog = entryDialog.create ( );
            dialog.show ( );
            Button button = dialog.getButton ( AlertDialog.BUTTON_NEUTRAL );
            button.setOnClickListener ( new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    try {
                        @SuppressLint ("MissingPermission")
                        Location location = ((LocationManager)PinFragment.this.getActivity ( ).getSystemService ( Context.LOCATION_SERVICE )).getLastKnownLocation ( LocationManager.GPS_PROVIDER );
                        entryDialog.latitude.setText ( Double.toString ( location.getLatitude ( ) ) );
                        entryDialog.longitude.setText ( Double.toString ( location.getLongitude ( ) ) );
                        entryDialog.radius.setText ( Integer.toString ( DEFAULT_RADIUS ) );
                    }
                    catch (Exception exception) {
                        Toast.makeText ( PinFragment.this.getActivity ( ), R.string.failed_gps_location, Toast.LENGTH_SHORT ).show ( );
                    }
                }
            } );
        }

        @Override
        public void deleteAllGeofences ( ) {
            // Clears the whole list at once, then refreshes the rows, broadcasts and shows the
            // empty-state text.
            geoFencesStr.clear( );
            this.mAdapter.notifyDataSetChanged( );
            this.broadcastGeoFences ( );
            this.updateNoGeofences( );
        }

        /**
         * Unlike the map version, sends the list as it is, with no pin sync.
         */
        private void broadcastGeoFences ( ) {
            Intent geofencesIntent = new Intent ( );
            geofencesIntent.setAction ( GEOFENCE_ACTIVITY );
            geofencesIntent.putParcelableArrayListExtra( GEOFENCES, geoFencesStr );
            this.getActivity ( ).sendBroadcast ( geofencesIntent );
        }

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate ( R.layout.fragment_geofences, container, false );
            this.mNoGeofencesTextView = (TextView)rootView.findViewById ( R.id.no_geofences );
            this.mListView = (RecyclerView)rootView.findViewById ( R.id.recycler_view );
            this.mListView.setLayoutManager ( new LinearLayoutManager ( this.getActivity ( ) ) );
            // Divider inset of 80 dp on each side, converted to pixels with the display density;
            // at density 3 that is 240 px, so on a 1080 px wide list with no padding the line runs
            // from 240 to 840.
            final float dividerWidth = TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_DIP, 80, this.getResources ( ).getDisplayMetrics ( ) );
            this.mListView.addItemDecoration ( new RecyclerView.ItemDecoration ( ) {
                @Override
                public void onDrawOver (Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    int left = (int) (parent.getPaddingLeft ( ) + dividerWidth);
                    int right = (int) (parent.getWidth ( ) - parent.getPaddingRight ( ) - dividerWidth);
                    int childCount = parent.getChildCount ( );
                    for ( int i = 0; i < childCount; i ++ ) {
                        View child = parent.getChildAt ( i );
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams ( );
                        // A 2 px light grey line just below each visible row, drawn over the rows
                        // after they are drawn.
                        int top = (int)(child.getBottom ( ) + params.bottomMargin);
                        int bottom = top + 2;
                        Paint paint = new Paint ( );
                        paint.setColor ( Color.rgb ( 220, 220, 220 ) );
                        canvas.drawRect ( left, top, right, bottom, paint );
                    }
                    super.onDrawOver ( canvas, parent, state );
                }
            } );
            // The adapter gets the cutout icon once and shows it on every row.
            this.mAdapter = new MyAdapter( MapFragment.getIcon( true ) );
            this.mListView.setAdapter ( this.mAdapter );
            // Sets the empty-state text at once, since the list may already be empty when the view
            // is made.
            this.updateNoGeofences ( );
            return rootView;
        }

        private void updateNoGeofences ( ) {
            // The empty-state text shows only while the shared list has no entries; the list code
            // calls this after each add, delete and clear.
            if ( geoFencesStr.size( ) == 0 ) {
                PinFragment.this.mNoGeofencesTextView.setVisibility( View.VISIBLE );
            }
            else {
                PinFragment.this.mNoGeofencesTextView.setVisibility( View.GONE );
            }
        }

        /**
         * Binds each shared-list entry to a row with three clickable cells; clicking a cell opens
         * the entry dialog on that entry, focused on the clicked field.
         */
        public class MyAdapter extends RecyclerView.Adapter <MyAdapter.ViewHolder> {

            public class ViewHolder extends RecyclerView.ViewHolder {

                private ImageView icon;
                private TextView textViewLatitude;
                private TextView textViewLongitude;
                private TextView textViewRadius;

                public ViewHolder (View view) {
                    super ( view );
                    this.icon = (ImageView)view.findViewById ( R.id.icon );
                    this.textViewLatitude = (TextView)view.findViewById ( R.id.latitude );
                    this.textViewLongitude = (TextView)view.findViewById ( R.id.longitude );
                    this.textViewRadius = (TextView)view.findViewById ( R.id.radius );
                }

            }

            private Bitmap mIcon;

            public MyAdapter (Bitmap icon) {
                super ( );
                this.mIcon = icon;
            }

            @Override
            public MyAdapter.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
                Context context = parent.getContext ( );
                LayoutInflater inflater = LayoutInflater.from ( context );
                View view = inflater.inflate ( R.layout.geofences_list_item, parent, false );
                ViewHolder viewHolder = new MyAdapter.ViewHolder( view );
                return viewHolder;
            }

            @Override
            public void onBindViewHolder (ViewHolder viewHolder, int position) {
                // pos is fixed at bind time and used later by the delete button;
                // notifyDataSetChanged after each change rebinds the rows so their pos matches the
                // list again.
                final int pos = position;
                final GeoFence entry = (GeoFence)geoFencesStr.get( position );
                // Each cell shows the value in bold over a small label; the radius is cut to whole
                // meters.
                viewHolder.textViewLatitude.setText ( Html.fromHtml ( "<b>" + entry.getLatitude ( ) + "</b><br /><small>" + PinFragment.this.getActivity ( ).getString ( R.string.latitude ) + "</small>" ) );
                viewHolder.textViewLongitude.setText ( Html.fromHtml ( "<b>" + entry.getLongtitude ( ) + "</b><br /><small>" + PinFragment.this.getActivity ( ).getString ( R.string.longitude ) + "</small>" ) );
                viewHolder.textViewRadius.setText ( Html.fromHtml ( "<b>" + (int)entry.getRadius ( ) + " " + PinFragment.this.getActivity ( ).getString ( R.string.meters )+ "</b><br /><small>" + PinFragment.this.getActivity ( ).getString ( R.string.radius ) + "</small>" ) );
                viewHolder.icon.setImageBitmap ( this.mIcon );
                final RelativeLayout latitudeParent = (RelativeLayout)viewHolder.textViewLatitude.getParent ( );
                final RelativeLayout longitudeParent = (RelativeLayout)viewHolder.textViewLongitude.getParent ( );
                final RelativeLayout radiusParent = (RelativeLayout)viewHolder.textViewRadius.getParent ( );
                latitudeParent.setLongClickable ( false );
                longitudeParent.setLongClickable ( false );
                radiusParent.setLongClickable ( false );
                View.OnClickListener listener = new View.OnClickListener ( ) {
                    @Override
                    public void onClick (View v) {
                        final GeofenceEntryDialog dialog = new GeofenceEntryDialog ( v.getContext ( ) );
                        // The dialog edits the list's own entry object: a valid OK writes the new
                        // values into it inside internalListener, and the copy below sets those
                        // same values again.
                        dialog.setGeofenceEntry ( entry );
                        dialog.setNeutralButton ( R.string.delete, new DialogInterface.OnClickListener ( ) {
                            @Override
                            public void onClick (DialogInterface dialog, int which) {
                                // Delete removes by the bound position, then broadcasts, rebinds
                                // and updates the empty-state text; it closes the dialog without
                                // running validation.
                                geoFencesStr.remove ( pos );
                                PinFragment.this.broadcastGeoFences( );
                                MyAdapter.this.notifyDataSetChanged ( );
                                PinFragment.this.updateNoGeofences ( );
                            }
                        } );
                        dialog.setPositiveButton ( android.R.string.ok, new DialogInterface.OnClickListener ( ) {
                            @Override
                            public void onClick (DialogInterface dialog2, int which) {
                                GeoFence selected = dialog.getGeofenceEntry ( );
                                // null means the input was rejected; the list entry is then left
                                // unchanged and nothing is broadcast.
                                if ( selected != null ) {
                                    entry.setLatitude( selected.getLatitude() );
                                    entry.setLongtitude( selected.getLongtitude() );
                                    entry.setRadius( selected.getRadius() );
                                    PinFragment.this.broadcastGeoFences( );
                                    MyAdapter.this.notifyDataSetChanged ( );
                                }
                            }
                        } );
                        // The clicked cell picks the focused field: latitude 0, longitude 1,
                        // radius 2.
                        if (v == latitudeParent) {
                            GeofenceEntryDialog.focusField(dialog, 0);
                        } else if (v == longitudeParent) {
                            GeofenceEntryDialog.focusField(dialog, 1);
                        } else if (v == radiusParent) {
                            GeofenceEntryDialog.focusField(dialog, 2);
                        }
                        // show builds the dialog through the overridden create, which fills the
                        // fields from the entry.
                        dialog.show ( );
                    }
                };
                latitudeParent.setOnClickListener ( listener );
                longitudeParent.setOnClickListener ( listener );
                radiusParent.setOnClickListener ( listener );
            }

            @Override
            public int getItemCount ( ) {
                // The row count follows the shared list directly.
                return geoFencesStr.size ( );
            }

        }

    }

    /** Returns the last stored camera update */
    private CameraUpdate getStoredCameraUpdate() {
        return mCameraUpdate;
    }

    /** Stores the last camera update, allows reuse when the map is shown again. */
    private void storeCameraUpdate(CameraUpdate update) {
        mCameraUpdate = update;
    }

    /**
     * These static accessors let the static fragment classes read and write the camera and the
     * current fragment of the activity instance they are given.
     */
    static CameraUpdate getCameraUpdate(GeofenceSettingsActivity settingsActivity) {
        return settingsActivity.getStoredCameraUpdate();
    }

    static void setCameraUpdate(GeofenceSettingsActivity settingsActivity, CameraUpdate update) {
        settingsActivity.storeCameraUpdate(update);
    }

    static Fragment getCurrentFragment(GeofenceSettingsActivity settingsActivity) {
        return settingsActivity.currentFragment;
    }
}
