package com.alnolix.rba_sdk;

/**
 * 
 * Eine Enumeration enthält unsere Konfigurationsvariablen
 */
public enum ATTRIBUTE_ID {

    // SSL parameters /////////
    /**
     * Name und Pfad des Root Zertifikats oder Zertifikat der trusted Certificate Authority.
     * Wird verwendet, um ein gültiges Zertifikat des Servers oder Client zu überprüfen.
     * Als String übergeben werden.
     */
    SSL_ROOT_CERTIFICATE_FILE,
    /**
     * Name und Pfad eines TLS Zertifikat.
     * Wird verwendet, um ein Zertifikat zu überprüfen, welches von einem trusted CA signiert ist.
     * Als String übergeben werden.
     */
    SSL_CERTIFICATE_FILE_1,
    /**
     * Name und Pfad eines TLS Zertifikat.
     * Wird verwendet, um ein Zertifikat zu überprüfen, welches von einem trusted CA signiert ist.
     * Als String übergeben werden.
     */
    SSL_CERTIFICATE_FILE_2,
    /**
     * Name und Pfad eines TLS Zertifikat.
     * Wird verwendet, um ein Zertifikat zu überprüfen, welches von einem trusted CA signiert ist.
     * Als String übergeben werden.
     */
    SSL_CERTIFICATE_FILE_3,
    /**
     * Name und Pfad eines TLS Zertifikat.
     * Wird verwendet, um ein Zertifikat zu überprüfen, welches von einem trusted CA signiert ist.
     * Als String übergeben werden.
     */
    SSL_CERTIFICATE_FILE_4,
    /**
     * Dateiname und Dateipfad zum lokalen Zertifikat.
     * Als String übergeben werden.
     */
    SSL_LOCAL_CERTIFICATE_FILE,
    /**
     * Das Passwort des lokalen Zertifikats.
     * Als String übergeben werden.
     */
    SSL_LOCAL_CERTIFICATE_PASSPHRASE,
    /**
     * Name und Pfad des privaten Schlüssels.
     * Als String übergeben werden.
     */
    SSL_PRIVATE_KEY_FILE,
    /**
     * Legt das zulässige Sicherheitsprotokoll der Verbindung fest.
     * Als String übergeben werden.
     */
    SSL_SECURE_PROTOCOL,
    /**
     * Führt den TLS/SSL-Handshake direkt nach dem TCP Connect aus.
     */
    SSL_SERVER_HANDSHAKE,

    /**
     * Das Timer-Intervall des Batterie-Überwachungstimers.
     */
    BATTERY_TIMER_INTERVAL_MINUTES,
    /**
     * Gibt die Zeit für PROCESS_MESSAGE timeout an. 
     */
    PROCESS_MESSAGE_TIMEOUT_SEC,
    /**
     * Legt den UDP-Port fest, der für die Geräteermittlung verwendet werden soll.
     */
    DISCOVER_SERVICE_UDP_PORT,
    /**
     * Bestimmt die Anzahl der Ping-Versuche während der Verbindungsausführung.
     */
    MAX_NUMBER_OF_PINGING_DURING_CONNECT,
    /**
     * Legt den Hostnamen des TCP/IP-Servers fest, mit dem eine Verbindung hergestellt werden soll.
     * *Als String übergeben werden.
     */
    TCP_HOST_NAME,

    /**
     * Stellt fest,ob dieselben IP-Adresse und Port-Nummer für den SSL/TCP/IP Verbindungen bei der vorangegangenen Initialisierung verwendet werden soll.
     */
    VALIDATE_MULTI_INSTANCE_CONNECTION,

    /**
     * ATTRIBUTE_LAST marks the end of the list and maps to 16. New attributes belong before it,
     * and both conversion switches must then be renumbered by hand, because nothing ties these
     * integers to ordinal().
     */
    ATTRIBUTE_LAST;

    /**
     * Konvertierung einer Ganzzahl zu ATTRIBUTE_ID
     * @param value: Integer
     * @return ATTRIBUTE_ID, oder null bei unbekanntem Wert
     */
    static ATTRIBUTE_ID fromInteger(int value){
        // The integer codes follow declaration order, 0 to 16, so ordinal() gives the same result
        // today. The explicit table keeps a code stable even if the constants are reordered.
        switch (value) {
            case 0:
                return SSL_ROOT_CERTIFICATE_FILE;
            case 1:
                return SSL_CERTIFICATE_FILE_1;
            case 2:
                return SSL_CERTIFICATE_FILE_2;
            case 3:
                return SSL_CERTIFICATE_FILE_3;
            case 4:
                return SSL_CERTIFICATE_FILE_4;
            case 5:
                return SSL_LOCAL_CERTIFICATE_FILE;
            case 6:
                return SSL_LOCAL_CERTIFICATE_PASSPHRASE;
            case 7:
                return SSL_PRIVATE_KEY_FILE;
            case 8:
                return SSL_SECURE_PROTOCOL;
            case 9:
                return SSL_SERVER_HANDSHAKE;
            case 10:
                return BATTERY_TIMER_INTERVAL_MINUTES;
            case 11:
                return PROCESS_MESSAGE_TIMEOUT_SEC;
            case 12:
                return DISCOVER_SERVICE_UDP_PORT;
            case 13:
                return MAX_NUMBER_OF_PINGING_DURING_CONNECT;
            case 14:
                return TCP_HOST_NAME;
            case 15:
            	return VALIDATE_MULTI_INSTANCE_CONNECTION;
            case 16:
            	return ATTRIBUTE_LAST;
         }
        // Any value outside 0..16, including a negative one, falls through to null. Callers must
        // check for null before using the result.
        return null;
    }
      

    /**
     * Konvertierung eines ATTRIBUTE_ID zur Ganzzahl
     * @param value: ATTRIBUTE_ID
     * @return Int 
     */
    static int toInteger(ATTRIBUTE_ID value){
        // A null argument throws NullPointerException when the switch runs, before any case is
        // checked. It does not reach the -1 default.
        switch (value) {
        case SSL_ROOT_CERTIFICATE_FILE:
            return 0;
        case SSL_CERTIFICATE_FILE_1:
            return  1;
        case SSL_CERTIFICATE_FILE_2:
            return  2;
        case SSL_CERTIFICATE_FILE_3:
            return  3;
        case SSL_CERTIFICATE_FILE_4:
            return  4;
        case SSL_LOCAL_CERTIFICATE_FILE:
            return  5;
        case SSL_LOCAL_CERTIFICATE_PASSPHRASE:
            return  6;
        case SSL_PRIVATE_KEY_FILE:
            return  7;
        case SSL_SECURE_PROTOCOL:
            return  8;
        case SSL_SERVER_HANDSHAKE:
            return  9;
        case BATTERY_TIMER_INTERVAL_MINUTES:
            return  10;
        case PROCESS_MESSAGE_TIMEOUT_SEC:
            return  11;
        case DISCOVER_SERVICE_UDP_PORT:
            return  12;
        case MAX_NUMBER_OF_PINGING_DURING_CONNECT:
            return  13;
        case TCP_HOST_NAME:
            return  14;
        case VALIDATE_MULTI_INSTANCE_CONNECTION:
        	return 15;
        case ATTRIBUTE_LAST:
        	return 16;
        // Every constant has its own case, so -1 comes back only if a constant is added without a
        // matching case here.
        default:
            return -1;
        }
    }

}
