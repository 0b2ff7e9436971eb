/*
 * Parses an XML document into per-device config entries and answers lookups by device name and
 * model. parse returns null if the XML cannot be read or any device entry fails its own parse.
 * Each query first finds the device whose name and version match both arguments, ignoring case. If
 * none matches it returns null; otherwise it hands the work to P2peDeviceConfig.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class P2PEConfigParser {
  /**
   * One entry for each config tag that carries both the device and the model attribute.
   */
  ArrayList<P2peDeviceConfig> deviceConfigs;

  static P2PEConfigParser parse(String content) {
    P2PEConfigParser configParser = new P2PEConfigParser();
    boolean success = configParser.loadXml(content);
    if (success) {
      return configParser;
    }

    return null;
  }


  private P2PEConfigParser() {
    deviceConfigs = new ArrayList<P2peDeviceConfig>();
  }


  /**
   * The first match wins, so a later duplicate name and version pair is never returned. The second
   * argument is compared against the model attribute stored as the version.
   */
  private P2peDeviceConfig findDevice(String deviceName, String version) {
    for (P2peDeviceConfig device : deviceConfigs) {
      if (device.getName().equalsIgnoreCase(deviceName) &&
          device.getVersion().equalsIgnoreCase(version)) {
        return device;
      }
    }

    return null;
  }


  boolean loadXml(String content) {
    try {
      // Reset so that reloading does not keep entries from an earlier document.
      deviceConfigs = new ArrayList<P2peDeviceConfig>();

      XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
      // With namespace processing on, getName returns the local tag name without any prefix.
      xmlFactoryObject.setNamespaceAware(true);
      XmlPullParser configParser = xmlFactoryObject.newPullParser();
      configParser.setInput(new StringReader(content));

      int event = configParser.getEventType();
      String name;
      while (event != XmlPullParser.END_DOCUMENT) {
        if (event == XmlPullParser.START_TAG) {
          name = configParser.getName();
          // The tag name is matched ignoring case.
          if (name.equalsIgnoreCase("PciP2PEConfig")) {
            HashMap<String, String> attrs = readAttributes(configParser);

            // Each ternary yields the same as a plain get. A tag missing either attribute is
            // skipped silently.
            String deviceName = attrs.get(ConfigKeys.DEVICE) != null ? attrs.get(ConfigKeys.DEVICE) : null;
            String version = attrs.get(ConfigKeys.MODEL) != null ? attrs.get(ConfigKeys.MODEL) : null;
            if (deviceName != null && version != null) {
              P2peDeviceConfig device = new P2peDeviceConfig(deviceName, version);
              boolean success = device.parse(configParser);

              // One failed device parse makes the whole load fail.
              if (success) {
                deviceConfigs.add(device);
              } else {
                return false;
              }
            }
          }
        }

        event = configParser.next();
      }
    } catch (XmlPullParserException | IOException ex) {
      return false;
    }

    return true;
  }


  /**
   * Returns the device's serial numbers, or null when no device matches.
   */
  ArrayList<String> getValues(String device, String type) {
    P2peDeviceConfig deviceConfig = findDevice(device, type);

    if (deviceConfig == null) {
      return null;
    }
    return deviceConfig.getSerialNumbers();
  }

  /**
   * Returns the file version looked up by value, or null when no device matches.
   */
  String getValue(String device, String type, String value) {
    P2peDeviceConfig deviceConfig = findDevice(device, type);
    if (deviceConfig == null) {
      return null;
    }

    return deviceConfig.getFileVersion(value);
  }

  /**
   * Null both for an unknown device and for an empty firmware list; only otherwise is the
   * preferred firmware version returned.
   */
  String getOptionValue(String device, String type) {
    P2peDeviceConfig deviceConfig = findDevice(device, type);
    if (deviceConfig == null) {
      return null;
    }

    if (deviceConfig.getFirmwareVersions() == null || deviceConfig.getFirmwareVersions().size() == 0) {
      return null;
    } else {
      return deviceConfig.getPreferredFirmwareVersion();
    }
  }

  /**
   * Same pattern as getOptionValue, but for the payment app versions.
   */
  String getOptionName(String device, String type) {
    P2peDeviceConfig deviceConfig = findDevice(device, type);
    if (deviceConfig == null) {
      return null;
    }

    if (deviceConfig.getPaymentAppVersions() == null || deviceConfig.getPaymentAppVersions().size() == 0) {
      return null;
    } else {
      return deviceConfig.getPreferredPaymentAppVersion();
    }
  }

  /**
   * Reads the attributes of the tag the parser is on, keyed by attribute name. It must be called
   * while on a START_TAG.
   */
  HashMap<String, String> readAttributes(XmlPullParser parser) {
    HashMap<String, String> attributes = new HashMap<String, String>();
    for (int ii = 0; ii < parser.getAttributeCount(); ii++) {
      attributes.put(parser.getAttributeName(ii), parser.getAttributeValue(ii));
    }
    return attributes;
  }


  ArrayList<ConfigFile> getEntries(String device, String model, String name, String filter) {
    P2peDeviceConfig deviceConfig = findDevice(device, model);
    if (deviceConfig == null) {
      return null;
    }

    // Passes filter first and name second, the reverse of this method's parameter order.
    return deviceConfig.getFilesByName(filter, name);
  }

  /**
   * value must be non-null. Its ConfigFile entries are reduced to names before the hash filter is
   * applied.
   */
  ArrayList<String> filterEntries(String device, String model, String filter, ArrayList<ConfigFile> value) {
    P2peDeviceConfig deviceConfig = findDevice(device, model);
    if (deviceConfig == null) {
      return null;
    }

    ArrayList<String> files = new ArrayList<String>();
    for (ConfigFile file : value) {
      files.add(file.getName());
    }
    return deviceConfig.filterHashesByType(files, filter);
  }


  /**
   * Returns null rather than an empty list, so callers cannot tell an unknown device from one with
   * no versions.
   */
  ArrayList<String> getAlternatives(String device, String model) {
    P2peDeviceConfig deviceConfig = findDevice(device, model);
    if (deviceConfig == null) {
      return null;
    }

    if (deviceConfig.getPaymentAppVersions() == null || deviceConfig.getPaymentAppVersions().size() == 0) {
      return null;
    }

    return deviceConfig.getPaymentAppVersions();
  }

  ArrayList<String> getOptions(String device, String model) {
    P2peDeviceConfig deviceConfig = findDevice(device, model);
    if (deviceConfig == null) {
      return null;
    }

    if (deviceConfig.getFirmwareVersions() == null || deviceConfig.getFirmwareVersions().size() == 0) {
      return null;
    }

    return deviceConfig.getFirmwareVersions();
  }
}
