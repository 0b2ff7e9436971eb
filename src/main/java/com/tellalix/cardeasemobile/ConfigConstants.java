/*
 * Holds one package-visible constant, the integer port value 2630.
 */
package com.tellalix.cardeasemobile;

class ConfigConstants {
    
    final static int port = 2630;
}
