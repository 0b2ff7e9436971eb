/*
 * Gathers a snapshot of kiosk state (build and site identity, clock and time zone, storage, page
 * counters, CPU, memory, battery, GPS, monitored devices and license details) into a Heartbeat
 * object, then sends it in one of two formats. doInBackground picks the path from
 * serverCommunication.isLegacy(). doLegacy fills an XML template from the app assets and posts it
 * as a single text part. doNew maps the same data into ClientHeartbeat groups and per-device
 * ClientDeviceInfo records, which it hands to the server connection. Both paths call the static
 * getHeartbeatData first, and a null result from either path becomes a generic failure.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeartbeatTask extends ServerTask {
    /**
     * Kept static, so the count outlives each task and is shared by every HeartbeatTask in the
     * process; only the two static accessors below touch it in this class.
     */
    private static int HeartbeatCommRetries = 0;

    public HeartbeatTask(
            Context context,
            ServerCommunication serverCommunication,
            ServerConnectionSettings serverConnectionSettings,
            ServerCommunicationSettings serverCommunicationSettings) {
        super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
    }

    /**
     * Supplies the heartbeat task id; doLegacy writes it into the root element's Cmd attribute.
     */
    @Override
    Integer getFunctionNumber() {
        return TASK.HEARTBEAT.getId();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs exactly one upload path. Each path returns null when an exception stops it before a
     * result exists, and that null is replaced here, so this method never returns null.
     */
    @Override
    protected KWSMWCommResult doInBackground(Void... params) {
        Utils.LogDebug("Heartbeat Upload Started");
        KWSMWCommResult r = null;

        if (serverCommunication.isLegacy()) r = doLegacy();
        else r = doNew();

        Utils.LogDebug("Heartbeat Upload Finished");
        if (r == null) r = new KWSMWCommResult(Boolean.FALSE, "Heartbeat Task: Failed");
        return r;
    }

    @Override
    protected void onPostExecute(KWSMWCommResult result) {
        super.onPostExecute(result);
    }

    /**
     * Builds the structured heartbeat, passes it to the server connection, then passes one
     * ClientDeviceInfo per monitored device. Any exception is logged and leaves r null, including
     * a NumberFormatException from the integer parses. The caller then reports the generic
     * failure, and records handed over before the exception stay handed over.
     */
    private KWSMWCommResult doNew() {
        KWSMWCommResult r = null;

        try {
            // Get the heartbeat data.
            Heartbeat heartbeat = getHeartbeatData(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
            ClientHeartbeat clientHeartbeat = new ClientHeartbeat();
            // Divides by 60000 with integer truncation: 300000 gives 5 and 90000 gives 1, so a
            // millisecond value becomes whole minutes.
            clientHeartbeat.heartbeatInterval = heartbeat.heartbeatInterval / 1000 / 60;
            clientHeartbeat.timeStamp = UtilsBase.toISO8601DateFormat(new Date().getTime());
            // kiowareV here and build below must be plain decimal integers; anything else throws
            // and fails the whole upload.
            clientHeartbeat.clientVersion = Integer.parseInt(heartbeat.kiowareV);
            clientHeartbeat.windowsSession = 0;
            clientHeartbeat.timeZoneBias = heartbeat.timeZoneBias;
            clientHeartbeat.timeZoneName = heartbeat.timeZoneName;
            clientHeartbeat.lastIpAddress = getIp();
            clientHeartbeat.clientRev = Integer.parseInt(heartbeat.build);
            // upTime already holds seconds after the division in getHeartbeatData; the int cast
            // keeps that unit.
            clientHeartbeat.uptime = (int) heartbeat.upTime;

            // Page Stat Group
            ClientHeartbeatGroup pageStats = new ClientHeartbeatGroup();
            // The group type and item keys are fixed numeric codes sent as they stand; every group
            // below follows the same pattern of type, items, then add to dataGroups.
            pageStats.groupType = 100005;
            pageStats.addItem(110021, heartbeat.pageCount);
            pageStats.addItem(110022, heartbeat.errPageCount);
            pageStats.addItem(110023, heartbeat.restrictPageCount);
            pageStats.addItem(110025, heartbeat.scriptErrCount);
            // lastPageTime was cut to seconds in getHeartbeatData, so multiplying by 1000 restores
            // milliseconds for Date with the sub-second part lost, e.g. 1700000000123 comes back
            // as 1700000000000.
            pageStats.addItem(110026, new Date(heartbeat.lastPageTime * 1000));
            pageStats.addItem(110027, heartbeat.lastPageURL);
            pageStats.addItem(110028, heartbeat.lastErrURL);
            pageStats.addItem(110029, heartbeat.activeTime);

            clientHeartbeat.dataGroups.add(pageStats);

            // Memory Stat Group
            ClientHeartbeatGroup memStats = new ClientHeartbeatGroup();
            memStats.groupType = 100001;
            memStats.addItem(110000, heartbeat.memoryLoad);
            memStats.addItem(110001, heartbeat.memoryUsed);
            memStats.addItem(110002, heartbeat.memoryTotal);
            memStats.addItem(110005, heartbeat.virtMemUsed);
            memStats.addItem(110006, heartbeat.virtMemTotal);
            clientHeartbeat.dataGroups.add(memStats);

            // CPU Stat Group
            ClientHeartbeatGroup cpuStats = new ClientHeartbeatGroup();
            cpuStats.groupType = 100002;
            cpuStats.addItem(110012, heartbeat.cpuKernel);
            cpuStats.addItem(110013, heartbeat.cpuUser);
            cpuStats.addItem(110011, heartbeat.cpuIdle);

            clientHeartbeat.dataGroups.add(cpuStats);

            // System Stats
            ClientHeartbeatGroup systemStats = new ClientHeartbeatGroup();
            systemStats.groupType = 100009;

            systemStats.addItem(110020, heartbeat.internetConn);
            systemStats.addItem(110033, heartbeat.totalRuntime);

            systemStats.addItem(110082, heartbeat.osName);
            systemStats.addItem(110083, heartbeat.osVersion);
            systemStats.addItem(110084, heartbeat.deviceManufacturer);
            systemStats.addItem(110085, heartbeat.deviceModel);
            clientHeartbeat.dataGroups.add(systemStats);

            // License
            ClientHeartbeatGroup licenseStats = new ClientHeartbeatGroup();
            licenseStats.groupType = 100010;

            licenseStats.addItem(110086, heartbeat.licenseType);
            licenseStats.addItem(110087, heartbeat.systemCode);
            licenseStats.addItem(110088, heartbeat.licenseCount);
            licenseStats.addItem(110089, heartbeat.companyName);
            licenseStats.addItem(110090, heartbeat.licenseExpirationDate);
            licenseStats.addItem(110091, heartbeat.validLicense);
            licenseStats.addItem(110092, heartbeat.leaseRetriedDate);
            licenseStats.addItem(110093, heartbeat.leaseExpirationDate);
            licenseStats.addItem(110094, heartbeat.licenseServerUrl);
            licenseStats.addItem(110095, heartbeat.failedRenewalsCount);
            licenseStats.addItem(110096, heartbeat.nextAttemptTime.toString());

            clientHeartbeat.dataGroups.add(licenseStats);

            // The heartbeat is handed over before any device record, so a failure in the loop
            // below happens after it has already been added.
            serverCommunication.getServerConnection().addHeartbeat(clientHeartbeat);

            // Counts occurrences per device name to produce legacyDeviceIndex. The first device
            // with a given name gets 0, the next gets 1, and so on. For example, two devices named
            // Disk get 0 and 1, while a lone Battery gets 0.
            HashMap<String, Integer> devcounter = new HashMap<>();

            for (MonitoredDevice device : heartbeat.monitoredDevices) {
                int dev = 0;
                if (devcounter.containsKey(device.name))
                    dev = devcounter.get(device.name) + 1;

                devcounter.put(device.name, dev);

                ClientDeviceInfo info = new ClientDeviceInfo();
                info.deviceName = device.name;

                info.legacyDeviceIndex = devcounter.get(info.deviceName);
                // The null type is replaced on the MonitoredDevice object itself, not on a copy.
                if (device.type == null) device.type = "-1";


                // Only these four names set deviceTypeId; any other name leaves it at whatever
                // ClientDeviceInfo starts with. The cases "2" and "3" compare against the device
                // name, not its type.
                switch (device.name) {
                    case "Battery":
                        info.deviceTypeId = DefaultKnownMonDevTypes.SYSTEM_BATTERY;
                        break;
                    case "GPS Location":
                        info.deviceTypeId = DefaultKnownMonDevTypes.SYSTEM_LOCATION;
                        break;
                    case "2":
                        info.deviceTypeId = DefaultKnownMonDevTypes.SYSTEM_MEMORY;
                        break;
                    case "3":
                        info.deviceTypeId = DefaultKnownMonDevTypes.STORAGE_DEVICE;
                        break;
                }

                // status must be an integer string. Battery supplies getBatteryDeviceStatus and
                // GPS supplies 0 or 2048 from getHeartbeatData; other devices supply their own
                // values.
                int status = Integer.parseInt(device.status);
                ArrayList<UUID> statuses = KnownMonitoredDeviceStatuses.getStatuses(status);
                // When no geofences are configured (none set, or an empty list), the GPS status
                // flags are dropped.
                if ("GPS Location".equals(device.name) && (serverCommunicationSettings.getGeofences() == null || serverCommunicationSettings.getGeofences().isEmpty())) statuses.clear();
                for (UUID uuid : statuses) {
                    ClientDeviceStatus clientDeviceStatus = new ClientDeviceStatus();
                    clientDeviceStatus.Id = uuid;
                    info.details.statusData.add(clientDeviceStatus);
                }

                // Each values row is a name/value pair; the name decides the item type and, for
                // location fields, the UUID tag.
                for (int i = 0; i < device.values.length; i++) {
                    String valueName = device.values[i][0];
                    // Location fields keep type 5 with a UUID, a Timestamp name takes 6 with no
                    // UUID, and every other name takes 2.
                    int type = 5;
                    UUID data = null;

                    // Value names are matched by substring.
                    if (valueName.contains("Latitude")) {
                        // The first matching test wins, so a name such as Speed Accuracy is tagged
                        // SPEED rather than ACCURACY. Battery rows such as Level or Voltage fall
                        // through to type 2.
                        data = DefaultKnownMonDevValueTypes.LATITUDE;
                    } else if (valueName.contains("Longitude")) {
                        data = DefaultKnownMonDevValueTypes.LONGITUDE;
                    } else if (valueName.contains("Altitude")) {
                        data = DefaultKnownMonDevValueTypes.ALTITUDE;
                    } else if (valueName.contains("Bearing")) {
                        data = DefaultKnownMonDevValueTypes.BEARING;
                    } else if (valueName.contains("Speed")) {
                        data = DefaultKnownMonDevValueTypes.SPEED;
                    } else if (valueName.contains("Accuracy")) {
                        data = DefaultKnownMonDevValueTypes.ACCURACY;
                    } else if (valueName.contains("Timestamp")) {
                        type = 6;
                    } else {
                        type = 2;
                    }

                    info.addItem(type, valueName, device.values[i][1], data);
                }

                // Add the device information to the Server.
                serverCommunication.getServerConnection().addDeviceInformation(info);
            }

            // Success is reported only after every device record has been added.
            r = new KWSMWCommResult(Boolean.TRUE, "");
        } catch (Exception e) {
            Utils.LogErr("Heartbeat Upload FAILED", e);
        }

        return r;
    }

    /**
     * Fills the heartbeat_new.xml template and posts it. r stays null if anything fails before the
     * post. If the post itself reports failure, r keeps that failure result and the thrown
     * KWSMWCommException only logs it, so the caller sees the server's result rather than the
     * generic one.
     */
    private KWSMWCommResult doLegacy() {
        KWSMWCommResult r = null;

        try {
            // Open the XML heartbeat template from our asset folder.
            Document heartBeatDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(this.context.getAssets().open("heartbeat_new.xml"));
            // Build a reference to the document root.
            Element rootElement = heartBeatDoc.getDocumentElement();

            // Get the heartbeat XML data.
            Heartbeat heartbeat = getHeartbeatData(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
            // Fill out our root element from the provided Heartbeat Data.
            rootElement.setAttribute("Cmd", getFunctionNumber().toString());
            rootElement.setAttribute("Build", heartbeat.build);
            rootElement.setAttribute("Site", heartbeat.site);
            rootElement.setAttribute("Kiosk", heartbeat.kiosk);
            rootElement.setAttribute("Unit", heartbeat.unit);
            rootElement.setAttribute("SuperFlags", Integer.toString(heartbeat.superFlags));
            // KNOXv and BuildVariant are omitted when null, and BuildRev and SysProxyVer when -1.
            // A Heartbeat field left at its default (empty string or 0) is still written.
            if (heartbeat.knoxV != null) rootElement.setAttribute("KNOXv", heartbeat.knoxV);
            if (heartbeat.firmBuildRev != -1)
                rootElement.setAttribute("BuildRev", Integer.toString(heartbeat.firmBuildRev));
            if (heartbeat.firmBuildVar != null)
                rootElement.setAttribute("BuildVariant", heartbeat.firmBuildVar);
            if (heartbeat.sysProxyVer != -1)
                rootElement.setAttribute("SysProxyVer", Long.toString(heartbeat.sysProxyVer));
            Calendar c = Calendar.getInstance();
            // Time is the scaled local-clock value from getHeartbeatData, written as a decimal
            // string.
            rootElement.setAttribute("Time", Long.toString(heartbeat.time));
            // The template must contain an HB element with a DRV element inside it; the first of
            // each is used. A missing one yields null, and the next setAttribute throws, failing
            // the upload.
            Element HBElement = (Element) heartBeatDoc.getElementsByTagName("HB").item(0);
            HBElement.setAttribute("time_zone_name", heartbeat.timeZoneName);
            HBElement.setAttribute("time_zone_bias", Integer.toString(heartbeat.timeZoneBias));
            Element DRVElement = (Element) HBElement.getElementsByTagName("DRV").item(0);
            Element DRelement = heartBeatDoc.createElement("D");
            // drives entry 0 is always present, because getHeartbeatData adds the data directory
            // unconditionally.
            DRelement.setAttribute("l", heartbeat.drives.get(0).name);
            DRelement.setAttribute("f", Long.valueOf(heartbeat.drives.get(0).space).toString());
            DRVElement.appendChild(DRelement);

            // Repeats the mount check that made getHeartbeatData add drives entry 1, so get(1)
            // exists only when both checks saw the storage mounted. The second D element uses
            // drive_2 and drive_2_free instead of l and f.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                DRelement = heartBeatDoc.createElement("D");
                DRelement.setAttribute("drive_2", heartbeat.drives.get(1).name);
                DRelement.setAttribute("drive_2_free", Long.valueOf(heartbeat.drives.get(1).space).toString());
                DRVElement.appendChild(DRelement);
            }

            HBElement.setAttribute("client_version", heartbeat.kiowareV);
            HBElement.setAttribute("pages", Integer.valueOf(heartbeat.pageCount).toString());
            HBElement.setAttribute("error_pages", Integer.valueOf(heartbeat.errPageCount).toString());
            HBElement.setAttribute("restrict_pages", Integer.valueOf(heartbeat.restrictPageCount).toString());
            HBElement.setAttribute("script_errors", Integer.valueOf(heartbeat.scriptErrCount).toString());
            HBElement.setAttribute("last_error_URL", heartbeat.lastErrURL);

            HBElement.setAttribute("last_page_URL", heartbeat.lastPageURL);
            HBElement.setAttribute("last_page_time", Long.valueOf(heartbeat.lastPageTime).toString());
            HBElement.setAttribute("up_time", Long.valueOf(heartbeat.upTime).toString());
            HBElement.setAttribute("active_time", Long.valueOf(heartbeat.activeTime).toString());
            HBElement.setAttribute("heartbeat_interval", Integer.toString(heartbeat.heartbeatInterval));
            HBElement.setAttribute("total_runtime", heartbeat.totalRuntime);
            // Make our Battery Stats call
            ServerCommunication.BatteryStats batteryStats = serverCommunication.getBatteryStats();
            // Devices keep the order getHeartbeatData gave them (battery, GPS, then the control's
            // list), each becoming a DV child of the template's MD element.
            for (MonitoredDevice md : heartbeat.monitoredDevices) {
                addMonDev(md.name, md.type, md.status, heartBeatDoc, md.values);
            }

            HBElement.setAttribute("CPU_kernel", Long.toString(heartbeat.cpuKernel));
            HBElement.setAttribute("CPU_user", Long.toString(heartbeat.cpuUser));
            HBElement.setAttribute("CPU_idle", Long.toString(heartbeat.cpuIdle));

            HBElement.setAttribute("memory_load", Integer.toString(heartbeat.memoryLoad));
            HBElement.setAttribute("memory_used", Long.toString(heartbeat.memoryUsed));
            HBElement.setAttribute("memory_total", Long.toString(heartbeat.memoryTotal));
            HBElement.setAttribute("virt_used", Long.toString(heartbeat.virtMemUsed));
            HBElement.setAttribute("virt_total", Long.toString(heartbeat.virtMemTotal));

            HBElement.setAttribute("internet_conn", heartbeat.internetConn);

            // Convert the XML document into string data.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The output keeps the XML declaration and adds no indentation of its own.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            StringWriter out = new StringWriter();
            StreamResult result = new StreamResult(out);
            transformer.transform(new DOMSource(heartBeatDoc), result);
            String xmlStringData = out.toString();

            // Build our HttpPostFile data members for upload to server.
            ServerTask.TextHttpPostFile XmlPostDataFile = new ServerTask.TextHttpPostFile("XmlPostData", xmlStringData);
            // Perform the Post to the server.
            r = DoHttpPost(new ServerTask.HttpPostFile[]{XmlPostDataFile});
            // A failed post is turned into an exception only so it is logged under the (1)
            // message; r still holds the failure result.
            if (!r.getSuccess())
                throw new KWSMWCommException(r.getResultData());
        } catch (KWSMWCommException e) {
            Utils.LogErr("Heartbeat Upload FAILED (1)", e);
        } catch (Exception e) {
            Utils.LogErr("Heartbeat Upload FAILED (2)", e);
        }

        return r;
    }

    /**
     * Returns the first non-loopback IPv4 address in the order interfaces and their addresses are
     * enumerated, so with several active networks the result depends on that order. IPv6-only
     * setups, no addresses, or an exception all give 0.0.0.0.
     */
    private String getIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        return "0.0.0.0";
    }

    /**
     * Appends one DV element to the first MD element anywhere in the document: n is the name, t
     * the type only when non-null, and s the status. Each nv_values row becomes an NV child with n
     * from column 0 and v from column 1. A template without MD, or a null nv_values, makes this
     * throw.
     */
    private void addMonDev(String name, String type, String status, Document doc, String[][] nv_values) {
        Element mdElement = (Element) doc.getElementsByTagName("MD").item(0);
        Element DVelement = doc.createElement("DV");
        DVelement.setAttribute("n", name);
        if (type != null) DVelement.setAttribute("t", type);
        DVelement.setAttribute("s", status);
        for (int x = 0; x < nv_values.length; x++) {
            Element NVelement = doc.createElement("NV");
            NVelement.setAttribute("n", nv_values[x][0]);
            NVelement.setAttribute("v", nv_values[x][1]);
            DVelement.appendChild(NVelement);
        }
        mdElement.appendChild(DVelement);
    }

    /**
     * Collects every heartbeat field from the connection settings, the KioWare control and its
     * KWStats, the battery and location info, Android storage and memory APIs, and the clock. It
     * throws when KWStats is null. Any exception from these sources reaches the caller, which in
     * this class is inside each path's catch.
     */
    public static Heartbeat getHeartbeatData(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings) throws Exception {
        // Create the heartbeat data instance.
        Heartbeat heartbeat = new Heartbeat();

        // Build the information Elements.
        heartbeat.build = serverConnectionSettings.getSVNRevision();
        heartbeat.site = serverConnectionSettings.getSiteName();
        heartbeat.kiosk = serverConnectionSettings.getKioskName();
        heartbeat.unit = serverConnectionSettings.getUnitName();
        heartbeat.superFlags = serverCommunicationSettings.getKioWareControl().getSuperFlags();
        heartbeat.firmBuildRev = serverCommunicationSettings.getKioWareControl().getBuildRevision();
        heartbeat.firmBuildVar = serverCommunicationSettings.getKioWareControl().getBuildVariant();
        heartbeat.sysProxyVer = serverCommunicationSettings.getKioWareControl().getSystemProxyVersion();
        heartbeat.knoxV = serverCommunicationSettings.getKioWareControl().getKnoxVersionName();

        Calendar cal = Calendar.getInstance();
        // Local wall-clock milliseconds (UTC plus the zone offset at this instant, daylight time
        // included) are shifted by a fixed constant and multiplied by 10000. At epoch 0 in a UTC
        // zone this gives 11644473600000 × 10000 = 116444736000000000; a UTC+2 zone adds 7200000
        // before scaling.
        heartbeat.time = ((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000L);

        // Time Zone information.
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // Picks the daylight or standard long name by whether daylight time is in effect right
        // now.
        heartbeat.timeZoneName = tz.getDisplayName(tz.inDaylightTime(now), TimeZone.LONG);
        int tzMillis = tz.getOffset(now.getTime());
        // The bias is the negated offset in minutes: UTC−5 (offset −18000000 ms) gives 300, and
        // UTC+5:30 (19800000 ms) gives −330.
        heartbeat.timeZoneBias = (0 - tzMillis) / (60 * 1000);

        // Drive information.
        Drive d = new Drive();
        // Entry 0 is always the data directory: its last path segment as name and its free bytes
        // as space.
        d.name = Environment.getDataDirectory().getName();
        d.space = Environment.getDataDirectory().getFreeSpace();
        heartbeat.drives.add(d);

        // Entry 1 exists only when external storage is mounted at this moment; doLegacy repeats
        // this check before reading it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            d = new Drive();
            d.name = Environment.getExternalStorageDirectory().getName();
            d.space = Environment.getExternalStorageDirectory().getFreeSpace();

            heartbeat.drives.add(d);
        }

        // Kioware Version.
        heartbeat.kiowareV = serverConnectionSettings.getKioWareVersion();

        KWStats kwStats = serverCommunicationSettings.getKioWareControl().getStats();
        // A null KWStats aborts the whole snapshot before anything is handed over or posted.
        if (kwStats == null) throw new Exception("KWStats is null");

        heartbeat.pageCount = kwStats.getPageViewCount();
        heartbeat.errPageCount = kwStats.getErrorPageCount();
        heartbeat.restrictPageCount = kwStats.getRestrictedPageCount();
        heartbeat.scriptErrCount = kwStats.getScriptErrorCount();
        // Truncate the URLs to 2083 characters.
        heartbeat.lastErrURL = kwStats.getLastErrorUrl().length() > 2083 ? kwStats.getLastErrorUrl().substring(0, 2083) : kwStats.getLastErrorUrl();
        // The same 2083-character cap applies here; a 3000-character URL keeps its first 2083
        // characters, and shorter ones pass unchanged.
        heartbeat.lastPageURL = kwStats.getLastPageUrl().length() > 2083 ? kwStats.getLastPageUrl().substring(0, 2083) : kwStats.getLastPageUrl();


        // These three values are divided by 1000 with truncation, so a millisecond reading of
        // 65999 becomes 65 seconds. doNew later multiplies lastPageTime back up.
        heartbeat.lastPageTime = kwStats.getLastPageTime() / 1000;
        heartbeat.upTime = kwStats.getUpTime() / 1000;
        heartbeat.activeTime = kwStats.getActiveTime() / 1000;
        // Copied unconverted; doLegacy sends it as is and doNew reduces it to minutes.
        heartbeat.heartbeatInterval = serverCommunicationSettings.getHeartbeatInterval();
        heartbeat.totalRuntime = serverCommunicationSettings.getKioWareControl().getTotalRuntime().toString();

        // Get the Battery Stats.
        ServerCommunication.BatteryStats batteryStats = serverCommunication.getBatteryStats();
        if (batteryStats.isBatteryPresent()) {
            // Battery values are display strings. Temperature treats the raw reading as tenths of
            // °C and rounds °F to two decimals: 253 gives "25.3 C / 77.54 F" (25.3 × 1.8 + 32).
            // The sleep row takes total time since start (elapsedRealtime, which keeps counting in
            // deep sleep) minus awake time since start (uptimeMillis, which stops). For example,
            // 10 h elapsed with 7 h awake gives 3 h asleep.
            String[][] battVals = {
                    {"Level", Integer.valueOf(batteryStats.getBatteryPercent()).toString() + "%"},
                    {"Voltage", Integer.valueOf(batteryStats.getBatteryVoltage()).toString() + " mV"},
                    {"Temperature", (batteryStats.getBatteryTemp() / 10.0) + " C / " + Math.round((32.0 + (batteryStats.getBatteryTemp() / 10.0) * 1.8) * 100.0) / 100.0 + " F"},
                    {"State", batteryStats.getBatteryState()},
                    {"Health", batteryStats.getBatteryHealth()},
                    {
                            "Time spent asleep (Since KioWare Start)",
                            Utils.getDurationBreakdown((SystemClock.elapsedRealtime() - kwStats.getStartElapsedTime() - (SystemClock.uptimeMillis() - kwStats.getStartUpTime())))
                    }
            };

            // type stays null, so doLegacy omits the t attribute and doNew replaces it with -1.
            MonitoredDevice md = new MonitoredDevice();
            md.name = "Battery";
            md.type = null;
            md.status = Integer.toString(batteryStats.getBatteryDeviceStatus());
            md.values = battVals;
            heartbeat.monitoredDevices.add(md);
        }

        // GPS Location
        if (serverCommunicationSettings.getHeartbeatGPSEnabled()) {
            String[][] latLong = serverCommunication.getLocationInfo().getHeartbeatValues();
            Boolean insideGeofence = serverCommunication.getLocationInfo().isInsideGeofence();

            // Status 2048 is set when isInsideGeofence is false or null. doNew still drops the
            // resulting status entries when no geofences are configured.
            int gpsStatus = 0;

            if (insideGeofence == null || !insideGeofence)
                gpsStatus = 2048;

            MonitoredDevice device = new MonitoredDevice();

            device.name = "GPS Location";
            device.type = null;
            device.status = Integer.toString(gpsStatus);
            device.values = latLong;

            heartbeat.monitoredDevices.add(device);
        }

        // The control's devices follow battery and GPS and are added by reference, so doNew's
        // replacement of a null type writes into these same objects.
        for (MonitoredDevice m : serverCommunicationSettings.getKioWareControl().getMonitoredDevices()) {
            heartbeat.monitoredDevices.add(m);
        }

        // Each update call comes right before its getters, so the CPU and memory getters are read
        // after their update at this point of the snapshot.
        kwStats.updateCPUUsage();
        heartbeat.cpuKernel = kwStats.getCPUSystem();
        heartbeat.cpuUser = kwStats.getCPUUser();
        heartbeat.cpuIdle = kwStats.getCPUIdle();

        kwStats.updateMemoryUsage();
        heartbeat.memoryLoad = kwStats.getMemoryPercent();
        heartbeat.memoryUsed = kwStats.getMemoryUsed();
        heartbeat.memoryTotal = kwStats.getMemoryTotal();

        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPrivateDirty reports kilobytes, so ×1024 gives bytes; getMemoryClass reports
        // megabytes, so a class of 256 gives 268435456 bytes. Both describe this app's process,
        // not the whole device.
        heartbeat.virtMemUsed = memoryInfo.getTotalPrivateDirty() * 1024L;
        heartbeat.virtMemTotal = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024L * 1024L;

        String networkType = kwStats.getNetworkType();
        // A null network type is the only case reported as having no connection.
        if (networkType != null)
            heartbeat.internetConn = "Network connection is via " + networkType;
        else heartbeat.internetConn = "No network connection";

        // OS and device fields are sent only by doNew; doLegacy writes no attributes for them.
        heartbeat.osName = kwStats.getOS();
        heartbeat.osVersion = kwStats.getOSVersion();
        heartbeat.deviceManufacturer = kwStats.getDeviceManufacturer();
        heartbeat.deviceModel = kwStats.getDeviceModel();

        // License fields are copied as KWStats supplies them and, like the OS fields, are sent
        // only by doNew.
        heartbeat.licenseType = kwStats.getLicenseType();
        heartbeat.systemCode = kwStats.getSystemCode();
        heartbeat.licenseCount = kwStats.getLicenseCount();
        heartbeat.companyName = kwStats.getCompanyName();
        heartbeat.licenseExpirationDate = kwStats.getLicenseExpirationDate();
        heartbeat.validLicense = kwStats.isValidLicense();
        heartbeat.leaseRetriedDate = kwStats.getLeaseRetrievedDate();
        heartbeat.leaseExpirationDate = kwStats.getLeaseExpirationDate();
        heartbeat.licenseServerUrl = kwStats.getLicenseServerUrl();
        heartbeat.failedRenewalsCount = kwStats.getFailedRenewalCount();
        heartbeat.nextAttemptTime = kwStats.getNextAttemptDate();

        return heartbeat;
    }

    /**
     * Nothing in this class changes the count apart from these two static methods.
     */
    static public int getHeartbeatCommRetries() {
        return HeartbeatCommRetries;
    }

    static public void setHeartbeatCommRetries(int heartbeatCommRetries) {
        HeartbeatCommRetries = heartbeatCommRetries;
    }

    // -----------------------------------------------------------------------------------------------------------
    // List Classes
    // -----------------------------------------------------------------------------------------------------------

    public static class Drive {
        /**
         * name is the directory's last path segment and space its free bytes, as getHeartbeatData
         * fills them.
         */
        public String name = "";
        public long space = 0;
    }

    public static class MonitoredDevice {
        /**
         * values rows are {name, value} pairs and must be non-null by the time either path runs,
         * since both read values.length. status must parse as an integer for doNew. A null type
         * means no t attribute in the legacy XML.
         */
        public String name = "";
        public String type = "";
        public String status = "";
        public String[][] values = null;
    }

    // -----------------------------------------------------------------------------------------------------------
    // Data Class
    // -----------------------------------------------------------------------------------------------------------
    public static class Heartbeat {
        /**
         * Filled once per upload by getHeartbeatData; build and kiowareV must parse as integers
         * for doNew.
         */
        public String build = "";
        public String site = "";
        public String kiosk = "";
        public String unit = "";
        public int superFlags = 0;
        /**
         * Defaults to 0, but doLegacy treats -1 as the no-value marker, so an unassigned value is
         * still sent as 0.
         */
        public int firmBuildRev = 0;
        public String firmBuildVar = "";
        public long sysProxyVer = 0;
        public String knoxV = "";
        /**
         * Holds the scaled local-time value from getHeartbeatData, not epoch milliseconds.
         */
        public long time = 0;
        public String timeZoneName = "";
        /**
         * Minutes to add to local time to reach UTC, e.g. 300 for UTC−5.
         */
        public int timeZoneBias = 0;
        /**
         * Index 0 is the data directory; index 1 is external storage when it was mounted.
         */
        public ArrayList<Drive> drives = new ArrayList<Drive>();
        public String kiowareV = "";

        public int pageCount = 0;
        public int errPageCount = 0;
        public int restrictPageCount = 0;
        public int scriptErrCount = 0;
        public String lastErrURL = "";
        public String lastPageURL = "";
        /**
         * lastPageTime, upTime and activeTime hold whole seconds.
         */
        public long lastPageTime = 0;
        public long upTime = 0;
        public long activeTime = 0;
        public int heartbeatInterval = 0;
        public String totalRuntime = "";

        /**
         * In order: battery if present, GPS if enabled, then the control's own devices.
         */
        public ArrayList<MonitoredDevice> monitoredDevices = new ArrayList<MonitoredDevice>();

        public long cpuKernel = 0;
        public long cpuUser = 0;
        public long cpuIdle = 0;

        public int memoryLoad = 0;
        public long memoryUsed = 0;
        public long memoryTotal = 0;
        /**
         * virtMemUsed and virtMemTotal are both in bytes after the conversions in
         * getHeartbeatData.
         */
        public long virtMemUsed = 0;
        public long virtMemTotal = 0;

        public String internetConn = "";

        // OS Info
        public String osName = "";
        public String osVersion = "";
        public String deviceManufacturer = "";
        public String deviceModel = "";

        // License
        public String licenseType = "";
        public String systemCode = "";
        public int licenseCount = 0;
        public String companyName = "";

        public String licenseExpirationDate = "";
        public boolean validLicense = false;
        public String leaseRetriedDate = "";
        public String leaseExpirationDate = "";
        public String licenseServerUrl = "";
        public int failedRenewalsCount = 0;
        /**
         * Copied from getNextAttemptDate; doNew sends its toString().
         */
        public String nextAttemptTime = "";
    }
}
