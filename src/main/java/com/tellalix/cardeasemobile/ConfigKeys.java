/*
 * Holds attribute-name keys; P2PEConfigParser reads DEVICE and MODEL from each config tag's
 * attributes.
 */
package com.tellalix.cardeasemobile;

class ConfigKeys {
  final static String DEVICE = "device";
  final static String MODEL = "model";
  final static String NAME = "name";
  final static String VERSION = "version";
  final static String HASH = "hash";
  final static String HASH_TYPE = "hashType";
  final static String PREFERRED = "preferred";

}
