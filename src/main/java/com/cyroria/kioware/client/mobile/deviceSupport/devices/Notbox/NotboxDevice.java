/*
 * Polls a device over HTTP on its own HandlerThread, keeps the latest readings in one shared
 * NotboxStatus, and fires change listeners when the reported current crosses their thresholds. The
 * poll runnable fetches five endpoints in turn. sendCommand parses each JSON reply with Gson into
 * a NotboxResponse subclass whose updateStatus copies its fields into status. The runnable then
 * walks the listeners with per-listener debounce and re-posts itself. Setter and relay methods
 * queue their write commands on the same handler, so every HTTP call runs on that thread. status,
 * the listener map and shutdownListener are guarded by synchronized(this), and close stops polling
 * and ends the thread.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Notbox;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.MonitoredDeviceData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class NotboxDevice implements MonitoredDevice
{
    /**
     * Ordinals are the int codes a listener returns from getThresType: 0 is ABOVE, 1 is BELOW and
     * 2 is IN_RANGE.
     */
    private enum ThresType
    {
        ABOVE, BELOW, IN_RANGE;

        // Maps a listener's threshold type to the enum; unknown values fall back to ABOVE.
        public static ThresType fromInt(int value)
        {
            for (ThresType type : values())
            {
                if (type.ordinal() == value)
                    return type;
            }
            return ABOVE;
        }
    }

    /**
     * Holds each listener's state between polls: the last current value its threshold is judged
     * against, and the deadline of any pending debounce window.
     */
    private static class DebounceState
    {
        /**
         * -1 means no reading has been recorded yet; the first poll only stores the current here
         * and never notifies.
         */
        public double initialState = -1;
        /**
         * -1 means no debounce window is open; otherwise this is a SystemClock.uptimeMillis
         * deadline.
         */
        public long dbcEndTime = -1;
    }
    /**
     * Delay between poll cycles; only addChangeListener writes it, and only ever lowers it.
     */
    private long pollMs = DEF_POLL_MS;
    private static final long DEF_POLL_MS = 100;

    private NotboxShutdownListener shutdownListener;

    /**
     * Runs on the background handler: it refreshes status, checks the listeners, then schedules
     * itself again after pollMs. The real period is therefore pollMs plus the time the five
     * requests take, and each request can wait up to 1 s to connect and 1 s to read.
     */
    private Runnable poll = new Runnable()
    {
        @Override
        public void run()
        {
            // With no base URL yet, the requests are skipped but the cycle stays alive, so polling
            // starts as soon as setUrl is called.
            if (baseUrl.get().length() == 0) {
                handler.postDelayed(poll, pollMs);
                return;
            }

            // Poll the Notbox to get current status...
            sendCommand(baseUrl.get() + "/rel1Del", Rel1DelResponse.class);
            sendCommand(baseUrl.get() + "/rel2Del", Rel2DelResponse.class);
            sendCommand(baseUrl.get() + "/current", CurrentResponse.class);
            sendCommand(baseUrl.get() + "/pingTO", PingTOResponse.class);
            sendCommand(baseUrl.get() + "/failMax", FailMaxResponse.class);

            synchronized(NotboxDevice.this)
            {
                // Listener checks run under the same lock as addChangeListener and
                // removeChangeListener. Iterating a copy of the key set also lets an onChange
                // callback remove listeners on this thread without a
                // ConcurrentModificationException.
                Set<NotboxChangeListener> keySet = changeListeners.keySet();

                // Loop through all of the listeners and check for changes...
                for (NotboxChangeListener listener : new ArrayList<>(keySet))
                {
                    int type;
                    double minValue, maxValue;
                    long dbcMs;

                    // Null when the listener was removed after the copy was taken, for example by
                    // an earlier listener's onChange.
                    DebounceState ds = changeListeners.get(listener);
                    if (ds == null)
                        continue;

                    // A listener whose getters throw is skipped for this cycle only and stays
                    // registered.
                    try {
                        type = listener.getThresType();
                        minValue = listener.getMinValue();
                        maxValue = listener.getMaxValue();
                        dbcMs = listener.getDbcMs();
                    } catch (Exception e) {
                        Utils.LogErr(e);
                        continue;
                    }

                    // Determine if the value is in the range or outside of the range...
                    boolean isInRange = false;
                    String desc = "";
                    // isInRange is true only on a crossing: the current must meet the threshold
                    // now while initialState did not. Example for ABOVE with minValue 10:
                    // initialState 5 and current 12 give true. Once initialState becomes 12, a
                    // current of 12 gives false, so a steady value fires only once.
                    switch (ThresType.fromInt(type))
                    {
                        case BELOW:
                        {
                            isInRange = (status.current <= maxValue) && (ds.initialState > maxValue);
                            desc = "below " + maxValue;
                            break;
                        }

                        case ABOVE:
                        {
                            isInRange = (status.current >= minValue) && (ds.initialState < minValue);
                            desc = "above " + minValue;
                            break;
                        }

                        case IN_RANGE:
                        {
                            // Outside means strictly below minValue or strictly above maxValue, so
                            // a previous value exactly at a bound does not count as outside.
                            isInRange = ((status.current >= minValue) && (status.current <= maxValue)) && ((ds.initialState < minValue) || ds.initialState > maxValue);
                            desc = "in range " + minValue + " - " + maxValue;
                            break;
                        }
                    }

                    // State change from the previous one.  Could have changed back.
                    if ((ds.initialState != -1) && ((ds.dbcEndTime != -1) || isInRange))
                    {
                        // No window is open, so isInRange must be true here: either notify now or
                        // open a window.
                        if (ds.dbcEndTime == -1)
                        {
                            // A non-positive debounce notifies on the same poll; initialState
                            // moves to the new value, so the next notification needs a fresh
                            // crossing.
                            if (dbcMs <= 0)
                            {
                                // No debounce time - notify immediately
                                ds.initialState = status.current;
                                ds.dbcEndTime = -1;

                                Utils.LogVerbose("Notbox auto action triggered: " + status.current + "mA is " + desc);
                                try {
                                    listener.onChange(status.current);
                                } catch (Exception e) {
                                    Utils.LogErr(e);
                                }
                            }
                            else
                            {
                                // Set up the debounce window.
                                long dbcTime = SystemClock.uptimeMillis();
                                // initialState keeps the pre-crossing value during the window, so
                                // isInRange keeps comparing against it. Example: dbcMs 300 opens a
                                // window that ends 300 ms of uptime later.
                                ds.dbcEndTime = dbcTime + dbcMs;
                            }
                        }
                        else
                        {
                            // Before the deadline nothing changes; the value is judged again only
                            // on the first poll at or after the deadline, not on the polls in
                            // between.
                            if (ds.dbcEndTime <= SystemClock.uptimeMillis())
                            {
                                if (isInRange)
                                {
                                    // Debounce done, and it is still in range.  Notify.
                                    ds.initialState = status.current;
                                    ds.dbcEndTime = -1;

                                    Utils.LogVerbose("Notbox auto action triggered: " + status.current + "mA is " + desc);
                                    try {
                                        listener.onChange(status.current);
                                    } catch (Exception e) {
                                        Utils.LogErr(e);
                                    }
                                }
                                else
                                {
                                    // Dropped without notifying; initialState keeps its
                                    // pre-crossing value until a poll that finds no crossing
                                    // overwrites it.
                                    ds.dbcEndTime = -1;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Reached on the first reading and on every poll with no crossing and no
                        // open window, so initialState tracks the latest non-triggering value.
                        ds.initialState = status.current;
                    }
                }
            }

            // Schedules the next cycle; close removes this pending post to stop polling.
            handler.postDelayed(poll, pollMs);
        }
    };

    /**
     * An AtomicReference lets setUrl on any thread be seen by the poll thread without locking; an
     * empty value means no base URL has been set.
     */
    private AtomicReference<String> baseUrl = new AtomicReference<String>("");

    private NotboxStatus status = new NotboxStatus();
    /**
     * Insertion order keeps listener checks in registration order; adding the same listener again
     * replaces its DebounceState with a fresh one.
     */
    private LinkedHashMap<NotboxChangeListener, DebounceState> changeListeners = new LinkedHashMap<>();
    private HandlerThread bgThread = new HandlerThread("NotboxThread");
    private Handler handler;
    /**
     * Only read and written on the handler thread, where sendCommand runs.
     */
    private boolean softShutdownSending = false;

    public NotboxDevice()
    {
        bgThread.start();
        // The handler is bound to the new thread's looper, so the poll and every queued command
        // run there rather than on the caller's thread.
        handler = new Handler(bgThread.getLooper());

        // Start polling every pollMs milliseconds.
        // addChangeListener shortens the interval to the fastest listener debounce.
        handler.post(poll);
    }

    public void addChangeListener(NotboxChangeListener listener)
    {
        synchronized(this)
        {
            try
            {
                long dbcMs = listener.getDbcMs();

                // Polling speeds up to the shortest positive debounce, so a window is checked
                // close to its end. Example: the default 100 with a 40 ms listener gives 40, and a
                // later 250 ms listener leaves it at 40.
                if ((dbcMs > 0) && (dbcMs <= pollMs))
                    pollMs = dbcMs;

                // Registration is skipped if getDbcMs throws, because the put comes after that
                // call.
                changeListeners.put(listener, new DebounceState());
            }
            catch (Exception e)
            {
                Utils.LogErr(e);
            }
        }
    }

    /**
     * Stops polling and queues the final command behind any writes the setters already posted, so
     * those go out first. The close listener runs on the background thread, not the caller's.
     */
    public void close(final int watchdogInterval, final NotboxCloseListener closeListener)
    {
        // Stop the polling...
        handler.removeCallbacks(poll);

        // Send the final watchdog interval...
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the base URL is still empty, this request fails and is only logged; the close
                // listener and quit still follow.
                sendCommand(baseUrl.get() + "/kwdt?params=" + watchdogInterval, StandardResponse.class);

                if (closeListener != null) {
                    try { closeListener.onClose(); } catch (Exception ignored) {}
                }

                // Shut down the background thread.
                bgThread.quit();
            }
        });
    }

    @Override
    public MonitoredDeviceData getMonitoredDeviceData()
    {
        synchronized (this)
        {
            MonitoredDeviceData data = new MonitoredDeviceData();

            data.name = "Notbox";
            data.type = null;
            // The status code string is "0" when the last reply said connected and "1" otherwise.
            // values is the live status object, not a snapshot.
            data.status = Integer.toString(status.connected?0:1);
            data.valuesClass = NotboxStatus.class.getName();
            data.values = status;

            return data;
        }
    }

    public NotboxStatus getStatus()
    {
        // Returns the same instance that sendCommand keeps updating, not a copy.
        synchronized(this) { return status; }
    }

    public void relayControl(final int relay, final int setting)
    {
        // Example: relay 1 with setting 0 requests /rel1Ctl?params=0 on the base URL. The URL is
        // built now, so a later setUrl does not redirect a command that is already queued.
        sendCommandAsync(baseUrl.get() + "/rel" + relay + "Ctl?params=" + setting, StandardResponse.class);
    }

    public void removeChangeListener(NotboxChangeListener listener)
    {
        synchronized(this)
        {
            changeListeners.remove(listener);
        }
    }

    public void setFailMax(final int value)
    {
        // Settings writes share /writeSettings and differ only by a one-letter prefix: D here, P
        // for ping start, C for ping timeout, and A or B for relay delays.
        sendCommandAsync(baseUrl.get() + "/writeSettings?params=D" + value, StandardResponse.class);
    }

    public void setPingStart(final int value)
    {
        sendCommandAsync(baseUrl.get() + "/writeSettings?params=P" + value, StandardResponse.class);
    }

    public void setPingTimeout(final int value)
    {
        // Integer division by 100: 2550 is sent as C25, and any value under 100 as C0.
        sendCommandAsync(baseUrl.get() + "/writeSettings?params=C" + (value / 100), StandardResponse.class);
    }

    public void setRelayDelay(final int relay, final int value)
    {
        // Relay 1 maps to A and any other relay number maps to B; for example relay 2 with value 5
        // sends B5.
        sendCommandAsync(baseUrl.get() + "/writeSettings?params=" + (relay==1?"A":"B") + value, StandardResponse.class);
    }

    public void setShutdownListener(NotboxShutdownListener shutdownListener)
    {
        synchronized(this)
        {
            this.shutdownListener = shutdownListener;
        }
    }

    /**
     * Only one trailing slash is removed, so appended paths such as /current do not get a double
     * slash. A null URL throws before anything is stored.
     */
    public void setUrl(String URL)
    {
        // Strip off trailing '/'.
        if (URL.endsWith("/"))
            URL = URL.substring(0, URL.length() - 1);

        baseUrl.set(URL);
    }

    public void setWatchdogInterval(final int value)
    {
        sendCommandAsync(baseUrl.get() + "/kwdt?params=" + value, StandardResponse.class);
    }

    /**
     * Reply to write and watchdog commands. It updates only the common fields, and a return_value
     * other than 1 triggers the soft shutdown in sendCommand.
     */
    private static class StandardResponse extends NotboxResponse
    {
        @SerializedName("return_value")
        public int returnValue = 0; // 1 = ok
    }

    /**
     * Each subclass adds one field and chains to super.updateStatus, so every reply refreshes both
     * its own value and the common fields.
     */
    private static class CurrentResponse extends NotboxResponse
    {
        public int current = 0;

        @Override
        public void updateStatus(NotboxStatus status)
        {
            super.updateStatus(status);
            status.current = current;
        }
    }

    private static class FailMaxResponse extends NotboxResponse
    {
        public int failMax = 0;

        @Override
        public void updateStatus(NotboxStatus status)
        {
            super.updateStatus(status);
            status.failMax = failMax;
        }
    }

    /**
     * Gson fills these public fields from JSON keys with the same names, and a key missing from
     * the reply keeps its default. Every reply copies these common fields into status, so each
     * reply overwrites connected.
     */
    private abstract static class NotboxResponse
    {
        public String id = "";
        public String name = "";
        public String hardware = "";
        public boolean connected = false;

        public void updateStatus(NotboxStatus status)
        {
            status.id = id;
            status.name = name;
            status.hardware = hardware;
            status.connected = connected;
        }
    }

    private static class PingTOResponse extends NotboxResponse
    {
        public int pingTO = 0;

        @Override
        public void updateStatus(NotboxStatus status)
        {
            super.updateStatus(status);
            status.pingTO = pingTO;
        }
    }

    private static class Rel1DelResponse extends NotboxResponse
    {
        public int rel1Del = 0;

        @Override
        public void updateStatus(NotboxStatus status)
        {
            super.updateStatus(status);
            status.rel1Del = rel1Del;
        }
    }

    private static class Rel2DelResponse extends NotboxResponse
    {
        public int rel2Del = 0;

        @Override
        public void updateStatus(NotboxStatus status)
        {
            super.updateStatus(status);
            status.rel2Del = rel2Del;
        }
    }

    // Send command asynchronous and update status
    private <T extends NotboxResponse> void sendCommandAsync(final String urlString, final Class<T> responseClass)
    {
        // Only queues the request; the caller gets no result, and failures show up only in the
        // log.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendCommand(urlString, responseClass);
            }
        });
    }

    // Sends command and updates status
    private <T extends NotboxResponse> void sendCommand(String urlString, Class<T> responseClass)
    {
        // Every caller runs this on the handler thread. Any exception, such as a non-200 code or
        // malformed JSON, is caught below and logged, leaving status as it was.
        BufferedReader in = null;
        try
        {
            // Connect and read timeouts are both set, so a device that stops responding cannot
            // block the poll thread indefinitely.
            HttpURLConnection connection = (HttpURLConnection)new URL(urlString).openConnection();
            connection.setRequestProperty("User-Agent", Utils.buildKioWareUserAgent());
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.connect();

            int responseCode = connection.getResponseCode();

            // Non-200 replies count as failures before any parsing, so they never update status or
            // start the soft shutdown.
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                throw new Exception("Notbox command failed with response code: " + responseCode + " URL: " + urlString);
            }

            Gson gson = new Gson();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            T result = gson.fromJson(in, responseClass);

            // status is shared with getStatus, getMonitoredDeviceData and the listener checks, so
            // updates take the same lock.
            synchronized(this)
            {
                result.updateStatus(status);
            }

            if (result instanceof StandardResponse)
            {
                StandardResponse sr = (StandardResponse)result;

                // returnValue defaults to 0, so a reply that lacks return_value also counts as a
                // failure.
                if ((sr.returnValue != 1) && !softShutdownSending)
                {
                    // Something went wrong.  Need to initiate a shutdown...
                    Utils.LogDebug("Notbox soft shutdown.");
                    // This nested call is also a StandardResponse; while it runs, its own failure
                    // does not start another shutdown.
                    softShutdownSending = true;
                    try {
                        // This recursive call runs synchronously on this thread before the
                        // shutdown listener is told.
                        sendCommand(baseUrl.get() + "/kwdt?params=999", StandardResponse.class);
                    } finally {
                        softShutdownSending = false;
                    }

                    // Copied once, so the null check and the call use the same listener even if
                    // setShutdownListener replaces it in the meantime.
                    NotboxShutdownListener tempListener = shutdownListener;

                    if (tempListener != null) {
                        tempListener.doShutdown();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Only logged: the poll cycle continues and the caller is not told.
            Utils.LogErr("Notbox command failed.  URL: " + urlString, e);
        }
        finally
        {
            if (in != null) {
                try { in.close(); } catch (Exception ignored) {}
            }
        }
    }
}
