/*
 * Monitors a Wattbox power device over HTTP. A background HandlerThread, started by the
 * constructor, polls /wattbox_info.xml every pollMs, parses the XML into a WattboxStatus held in
 * cachedStatus, then checks each change listener's voltage, current or power threshold, with
 * optional debounce, before calling onChange. Outlet commands go through the same handler, so they
 * run in turn with polls. setIp and setAuthorization must both be called before any poll sends a
 * request. The object monitor guards the connection settings, listener map and pollMs, while
 * cachedStatus is volatile and replaced whole after each read.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Xml;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class WattboxDevice implements MonitoredDevice
{
    /**
     * Starting poll interval; addChangeListener can only lower it from here.
     */
    private static final long DEF_POLL_MS = 100;

    private String ip;
    private String authorization;
    /**
     * Delay between polls in ms. It only ever decreases, to a listener's positive debounce time at
     * or below it, and removing a listener leaves it unchanged. For example, 100 with listeners of
     * 50 and 200 ms becomes 50.
     */
    private long pollMs = DEF_POLL_MS;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    /**
     * Latest parsed status, or null when no read has completed or the last read failed; poll skips
     * all listener checks while it is null.
     */
    private volatile WattboxStatus cachedStatus;
    /**
     * Insertion order makes listeners get evaluated in the order they were added; each maps to its
     * own debounce state.
     */
    private LinkedHashMap<WattboxChangeListener, DebounceState> changeListeners = new LinkedHashMap<>();

    public enum TrigType
    {
        VOLTAGE,
        CURRENT,
        POWER;

        /**
         * Maps a stored ordinal back to its constant, e.g. 2 gives POWER; any value outside 0..2
         * falls back to VOLTAGE.
         */
        public static TrigType fromInt(int ordinal)
        {
            for (TrigType type : values())
            {
                if (type.ordinal() == ordinal)
                    return type;
            }
            return VOLTAGE;
        }
    }

    public enum ThresType
    {
        ABOVE,
        BELOW,
        IN_RANGE;

        /**
         * Same lookup as TrigType.fromInt, with out-of-range values such as -1 or 5 falling back
         * to ABOVE.
         */
        public static ThresType fromInt(int ordinal)
        {
            for (ThresType type : values())
            {
                if (type.ordinal() == ordinal)
                    return type;
            }
            return ABOVE;
        }
    }

    public void setIp(String ip)
    {
        synchronized (this)
        {
            this.ip = ip;
        }
    }

    public void setAuthorization(String user, String pass)
    {
        synchronized (this)
        {
            // Builds the HTTP Basic credential from "user:pass". NO_WRAP keeps line breaks out of
            // the Base64 text, which would otherwise end up inside the header. getBytes uses the
            // platform default charset.
            String userAndPass = user + ":" + pass;
            authorization = Base64.encodeToString(userAndPass.getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * Queues the request on the polling thread, so it never overlaps a poll and this method
     * returns before the request is made; the outcome is only logged, never reported to the
     * caller.
     */
    public void sendControlCommand(final int outletNum, final int command)
    {
        backgroundHandler.post(new Runnable()
        {
            public void run()
            {
                // The lock is held for the whole request, so with 10 s connect and read timeouts,
                // setters, getters and listener registration can wait up to about 20 s.
                synchronized (WattboxDevice.this)
                {
                    try
                    {
                        URL url = new URL("http://" + ip + "/control.cgi?outlet=" + outletNum + "&command=" + command);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.addRequestProperty("Authorization", "Basic " + authorization);
                        conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.connect();

                        final int responseCode = conn.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK)
                        {
                            Utils.LogErr("Wattbox control command returned error response: " + responseCode);
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        Utils.LogErr("Failed to send wattbox control command.");
                    }
                }
            }
        });
    }

    public WattboxStatus getWattboxStatus()
    {
        synchronized (this)
        {
            return cachedStatus;
        }
    }

    public void addChangeListener(WattboxChangeListener listener)
    {
        synchronized (this)
        {
            try
            {
                // A listener's debounce time also sets how often to poll: a positive value at or
                // below the current interval becomes the new interval.
                long newListenerPollMs = listener.getDbcMs();
                if (newListenerPollMs > 0 && newListenerPollMs <= pollMs)
                    pollMs = newListenerPollMs;

                // Adding the same listener again replaces its debounce state with a fresh one,
                // dropping any pending debounce, while keeping its original place in the order.
                changeListeners.put(listener, new DebounceState());
            }
            catch (Exception e)
            {
                Utils.LogErr(e);
            }
        }
    }

    public void removeChangeListener(WattboxChangeListener listener)
    {
        synchronized (this)
        {
            changeListeners.remove(listener);
        }
    }

    public void close()
    {
        // Dropping queued polls and commands before quitting ends the self-rescheduling poll loop;
        // after this the handler's looper no longer runs new posts.
        backgroundHandler.removeCallbacksAndMessages(null);
        backgroundThread.quit();
    }

    /**
     * Starts the background thread and begins polling the Wattbox.
     */
    public WattboxDevice()
    {
        backgroundThread = new HandlerThread("wattboxThread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // The poll field's initializer has already run before this constructor body, so the posted
        // Runnable is set; the first poll runs right away and then reschedules itself.
        backgroundHandler.post(poll);
    }

    @Override
    public MonitoredDeviceData getMonitoredDeviceData()
    {
        synchronized (this)
        {
            MonitoredDeviceData data = new MonitoredDeviceData();
            data.name = "Wattbox";
            data.type = null;
            // Status "1" means there is no good read yet or the last read failed, and "0" means
            // the cached read is good; values then falls back to an empty WattboxStatus rather
            // than null.
            data.status = Integer.toString(cachedStatus == null ? 1 : 0);
            data.valuesClass = WattboxStatus.class.getName();
            data.values = cachedStatus == null ? new WattboxStatus() : cachedStatus;

            return data;
        }
    }

    // Poll the Wattbox for its current status.
    private Runnable poll = new Runnable()
    {
        public void run()
        {
            synchronized (WattboxDevice.this)
            {
                // Without both address and credentials no request is made; the loop just keeps
                // retrying at the poll interval.
                if (ip == null || authorization == null)
                {
                    backgroundHandler.postDelayed(this, pollMs);
                    return;
                }
            }

            // The box is read without the lock, so that the getters and setters don't wait on it.
            readStatus();

            synchronized (WattboxDevice.this)
            {
                // A failed read leaves listener states untouched, so once reads resume, a crossing
                // is judged against the last value seen before the failures.
                if (cachedStatus == null)
                {
                    backgroundHandler.postDelayed(this, pollMs);
                    return;
                }

                for (WattboxChangeListener listener : changeListeners.keySet())
                {
                    DebounceState changeState = changeListeners.get(listener);
                    try
                    {
                        TrigType trigType = TrigType.fromInt(listener.getTrigType());
                        ThresType thresType = ThresType.fromInt(listener.getThresType());
                        double minValue = listener.getMinValue();
                        double maxValue = listener.getMaxValue();
                        long dbcMs = listener.getDbcMs();


                        double value = 0.0;
                        String triggerStatus = "";
                        String status = "";
                        boolean thresMet = false;
                        switch (trigType)
                        {
                            case VOLTAGE:
                                value = cachedStatus.voltage;
                                triggerStatus = "Voltage";
                                break;
                            case CURRENT:
                                value = cachedStatus.current;
                                triggerStatus = "Current";
                                break;
                            case POWER:
                                value = cachedStatus.power;
                                triggerStatus = "Power";
                                break;
                        }
                        // A threshold counts only as a crossing: the current value must satisfy it
                        // while the remembered initialState did not. For ABOVE with min 120,
                        // initialState 118 and value 121 meet it, but a later 122 against
                        // initialState 121 does not.
                        switch (thresType)
                        {
                            case ABOVE:
                                thresMet = value >= minValue && changeState.initialState < minValue;
                                status = "above " + minValue;
                                break;
                            case BELOW:
                                thresMet = value <= maxValue && changeState.initialState > maxValue;
                                status = "below " + maxValue;
                                break;
                            case IN_RANGE:
                                thresMet = value >= minValue && value <= maxValue &&
                                        (changeState.initialState < minValue || changeState.initialState > maxValue);
                                status = "in range " + minValue + " - " + maxValue;
                                break;
                        }

                        // An initialState of -1 means no sample yet, so the first poll only
                        // records a baseline. After that, this block runs when a crossing is seen
                        // or a debounce window is already open.
                        if (changeState.initialState != -1 && (changeState.dbcEndTime != -1 || thresMet))
                        {
                            if (changeState.dbcEndTime == -1)
                            {
                                // A non-positive debounce fires at once and takes the new value as
                                // the baseline.
                                if (dbcMs <= 0)
                                {
                                    changeState.initialState = value;
                                    changeState.dbcEndTime = -1;

                                    String msg = "Wattbox auto action triggered: " + triggerStatus + " " + value + " is " + status;
                                    Utils.LogVerbose(msg);
                                    try
                                    {
                                        listener.onChange(value);
                                    }
                                    catch (Exception e)
                                    {
                                        Utils.LogErr(e);
                                    }
                                }
                                else
                                {
                                    // Opens the debounce window. initialState stays at the
                                    // pre-crossing value, so the check after the window still sees
                                    // a crossing if the value held.
                                    changeState.dbcEndTime = SystemClock.uptimeMillis() + dbcMs;
                                }
                            }
                            else if (changeState.dbcEndTime <= SystemClock.uptimeMillis())
                            {
                                // The window has expired, so fire only if the value still meets
                                // the threshold now. From 118 with min 120 and a 500 ms window,
                                // 121 at expiry fires, while 119 cancels. While the window is open
                                // neither branch runs, so samples in between are ignored.
                                if (thresMet)
                                {
                                    changeState.initialState = value;
                                    changeState.dbcEndTime = -1;

                                    String msg = "Wattbox auto action triggered: " + triggerStatus + " " + value + " is " + status;
                                    Utils.LogVerbose(msg);
                                    try
                                    {
                                        listener.onChange(value);
                                    }
                                    catch (Exception e)
                                    {
                                        Utils.LogErr(e);
                                    }
                                }
                                else
                                {
                                    // Cancelling keeps the old baseline; the next poll with no
                                    // crossing reaches the final else and updates it.
                                    changeState.dbcEndTime = -1;
                                }
                            }
                        }
                        else
                        {
                            // With no crossing and no open window, the latest value becomes the
                            // baseline for the next comparison.
                            changeState.initialState = value;
                        }
                    }
                    catch (Exception e)
                    {
                        Utils.LogErr(e);
                    }
                }
            }
            // Reschedules after the lock is released, reading pollMs each time, so a lower
            // interval set by addChangeListener takes effect on the next poll.
            backgroundHandler.postDelayed(this, pollMs);
        }
    };

    /**
     * Fetches and parses the XML status page, then publishes the result into cachedStatus. A
     * non-200 reply or any thrown exception clears cachedStatus to null instead. It runs on the
     * poll thread without holding the lock.
     */
    private void readStatus()
    {
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL("http://" + ip + "/wattbox_info.xml");
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("Authorization", "Basic " + authorization);
            conn.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();

            final int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                Utils.LogErr("Wattbox status command returned error response: " + responseCode);
                cachedStatus = null;
                return;
            }

            // Filled into a fresh object and assigned only after parsing ends, so readers never
            // see a half-filled status.
            WattboxStatus status = new WattboxStatus();
            XmlPullParser parser = Xml.newPullParser();
            InputStream in = conn.getInputStream();
            parser.setInput(in, null);

            String currentTag = "";
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    // Text is credited to the most recent start tag; clearing it at each end tag
                    // makes whitespace between elements map to "" and match no field.
                    currentTag = parser.getName();
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    currentTag = "";
                }
                else if (eventType == XmlPullParser.TEXT)
                {
                    // parseStatusTag catches its own errors, so one malformed field stays at its
                    // default while the rest of the document is still parsed and cached.
                    parseStatusTag(currentTag, status, parser);
                }
            }
            in.close();
            cachedStatus = status;
        }
        catch (Exception e)
        {
            Utils.LogErr("Failed to send wattbox status command.");
            cachedStatus = null;
        }
        finally
        {
            // Runs on both success and failure, releasing the connection.
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Copies the text of a known tag into its WattboxStatus field and ignores unknown tags. Comma
     * lists become arrays of the same length, e.g. "1,0,1" gives outletStatuses {1, 0, 1}.
     */
    private void parseStatusTag(String tag, WattboxStatus status, XmlPullParser parser)
    {
        try
        {
            String tagData = parser.getText();
            if (tag.equals("host_name"))
                status.hostname = tagData;
            else if (tag.equals("hardware_version"))
                status.hardwareVersion = tagData;
            else if (tag.equals("serial_number"))
                status.serial = tagData;
            else if (tag.equals("site_ip"))
                status.siteIps = tagData.split(",");
            else if (tag.equals("connect_status"))
            {
                String[] connectStatuses = tagData.split(",");
                status.connectStatuses = new long[connectStatuses.length];
                for (int i = 0; i < connectStatuses.length; i++)
                    status.connectStatuses[i] = Long.parseLong(connectStatuses[i]);
            }
            else if (tag.equals("site_lost"))
            {
                String[] siteLosses = tagData.split(",");
                status.siteLosses = new int[siteLosses.length];
                for (int i = 0; i < siteLosses.length; i++)
                    status.siteLosses[i] = Integer.parseInt(siteLosses[i]);
            }
            else if (tag.equals("auto_reboot"))
                status.autoRebootStatus = Integer.parseInt(tagData);
            else if (tag.equals("outlet_name"))
                status.outletNames = tagData.split(",");
            else if (tag.equals("outlet_status"))
            {
                String[] outletStatuses = tagData.split(",");
                status.outletStatuses = new int[outletStatuses.length];
                for (int i = 0; i < outletStatuses.length; i++)
                    status.outletStatuses[i] = Integer.parseInt(outletStatuses[i]);
            }
            else if (tag.equals("outlet_method"))
            {
                String[] outletMethods = tagData.split(",");
                status.outletMethods = new int[outletMethods.length];
                for (int i = 0; i < outletMethods.length; i++)
                    status.outletMethods[i] = Integer.parseInt(outletMethods[i]);
            }
            else if (tag.equals("led_status"))
            {
                String[] ledStatuses = tagData.split(",");
                status.ledStatuses = new int[ledStatuses.length];
                for (int i = 0; i < ledStatuses.length; i++)
                    status.ledStatuses[i] = Integer.parseInt(ledStatuses[i]);
            }
            else if (tag.equals("safe_voltage_status"))
                status.safeVoltageStatus = Integer.parseInt(tagData);
            else if (tag.equals("voltage_value"))
                status.voltage = Double.parseDouble(tagData) / 10.0;
            else if (tag.equals("current_value"))
                status.current = Double.parseDouble(tagData) / 10.0;
            else if (tag.equals("power_value"))
                status.power = Double.parseDouble(tagData);
        }
        catch (Exception e)
        {
            Utils.LogErr("Failed to parse Wattbox status", e);
        }
    }

    /**
     * Per-listener debounce bookkeeping, created fresh each time a listener is added.
     */
    private static class DebounceState
    {
        /**
         * -1 means no debounce window is open; otherwise this is the uptime in ms at which the
         * window ends.
         */
        long dbcEndTime = -1;
        /**
         * Baseline value that crossings are measured from; -1 means no sample has been taken yet.
         */
        double initialState = -1;
    }
}
