package com.alnolix.rba_sdk;

/**
 * 
 * Eine Enumeration enthält Error-IDs, die von den Funktionen der Bibliothek zurückgegeben werden.
 */
public enum ERROR_ID {

    /**
     * Erfolgreich Abgewickelte Funktion.
     */
    RESULT_SUCCESS,
    /**
     * General Error.
     */
    RESULT_ERROR,
    /**
     * Diese Ressource steht in der aktuellen Konfiguration nicht zur Verfügung.
     */
    RESULT_ERROR_NOT_AVAILABLE,
    /**
     * Diese Operation wird in der aktuellen Konfiguration nicht unterstützt.
     */
    RESULT_ERROR_UNSUPPORTED,
    /**
     * Entweder die Verbindungsbibliothek oder das Gerät wurde nicht initialisiert.
     */
    RESULT_ERROR_NOT_INITIALIZED,
    /**
     * Fehler in der I/O Kommunikation zwischen PC, SW-Bibliothek und PIN-Pad.
     */
    RESULT_ERROR_IO_COMMUNICATION,
    /**
     * Die aufgetretene Operation verursachte ein TimeOut.
     */
    RESULT_ERROR_TIMEOUT,
    /**
     * Das spezifizierte Gerät wurde nicht zur Verwendung ausgewählt.
     */
    RESULT_ERROR_NOT_PAIRED,
    /**
     * Das Gerät ist nicht (mehr) mit dem PC verbunden.
     */
    RESULT_ERROR_NOT_CONNECTED,
    /**
     * Das spezifizierte Gerät ist bereits verbunden.
     */
    RESULT_ERROR_ALREADY_CONNECTED,
    /**
     * Erhaltene Antwort von der Peripherie ist nicht konsistent mit der Anfrage.
     */
    RESULT_ERROR_INVALID_RESPONSE,
    /**
     * RESULT_ERROR_BUFFER_SIZE maps to -151 in both directions.
     */
    RESULT_ERROR_BUFFER_SIZE,
    /**
     * Parameter, der an eine Funktion übergeben wurde, hat einen falschen Wert, ist außerhalb des Bereichs oder nicht verfügbar.
     */
    RESULT_ERROR_PARAMETER,
    /**
     * Das Terminal ist gesperrt worden.
     */
    RESULT_ERROR_TERMINAL_LOCKED,
    /**
     * Ungültige Länge einer oder mehrerer Parameter.
     */
    RESULT_ERROR_PARAMETER_LEN,
    /**
     * Die angeforderte Verschlüsselung konnte entweder nicht durchgeführt oder nicht korrekt initialisiert werden.
     */
    RESULT_ERROR_ENCRYPTION_FAILED,
    /**
     * Ein Fehler trat bei der Speicherzuweisung bei.
     */
    RESULT_ERROR_MEMORY,
    /**
     * Die Datei-Operation von ihren Typ erfolgte nicht. Zum Beispiel: Löschen oder byte-read einer Datei. 
     */
    RESULT_ERROR_FILE_OPERATION,
    /**
     * Fehler Operation auf die Java-Virtual Maschine.
     */
    RESULT_ERROR_JVM;
    
    
    /**
     * Konvertierung einer Ganzzahl zu ERROR_ID.
     * @param value: Integer
     * @return ERROR_ID, RESULT_ERROR_UNSUPPORTED bei unbekanntem Wert
     */
    static ERROR_ID fromInteger(int value) {
        // The integer codes are sparse and grouped by range. 0 means success, -1 to -3 are general
        // errors, -50 is initialisation, -100s are communication, -150s are parameter and response
        // errors, -200s are resources, and -250 is the JVM. They cannot be derived from ordinal().
        switch(value) {
        case 0:
            return RESULT_SUCCESS;
        case -1:
            return RESULT_ERROR;
        case -2:
            return RESULT_ERROR_NOT_AVAILABLE;
        case -3:
            return RESULT_ERROR_UNSUPPORTED;
        case -50:
            return RESULT_ERROR_NOT_INITIALIZED;
        case -100:
            return RESULT_ERROR_IO_COMMUNICATION;
        case -101:
            return RESULT_ERROR_TIMEOUT;
        case -102:
            return RESULT_ERROR_NOT_PAIRED;
        case -103:
            return RESULT_ERROR_NOT_CONNECTED;
        case -104:
            return RESULT_ERROR_ALREADY_CONNECTED;
        case -150:
            return RESULT_ERROR_INVALID_RESPONSE;
        case -151:
            return  RESULT_ERROR_BUFFER_SIZE;
        case -152:
            return  RESULT_ERROR_PARAMETER;
        case -153:
            return  RESULT_ERROR_TERMINAL_LOCKED;
        case -154:
            return  RESULT_ERROR_PARAMETER_LEN;
        case -155:
            return  RESULT_ERROR_ENCRYPTION_FAILED;
        case -200:
        	return RESULT_ERROR_MEMORY;
        case -201:
        	return RESULT_ERROR_FILE_OPERATION;
        case -250:
        	return RESULT_ERROR_JVM;
        }
        
        // An unknown code, including a positive one, is reported as RESULT_ERROR_UNSUPPORTED (-3),
        // not as RESULT_ERROR. A round trip therefore turns an unknown code into -3.
        return RESULT_ERROR_UNSUPPORTED;    
    }
      

    /**
     * Konvertierung eines ERROR_ID zur Ganzzahl.
     * @param value: ERROR_ID
     * @return Int 
     */
    static int toInteger(ERROR_ID value){
        // RESULT_ERROR has no case of its own and reaches -1 through the default branch. The
        // default also catches any constant added later without a case, so a missing mapping
        // silently becomes -1. A null argument throws NullPointerException.
        switch (value) {
        case RESULT_SUCCESS:
            return 0;
        case RESULT_ERROR_NOT_AVAILABLE:
            return -2;
        case RESULT_ERROR_UNSUPPORTED:
            return -3;
        case RESULT_ERROR_NOT_INITIALIZED:
            return -50;
        case RESULT_ERROR_IO_COMMUNICATION:
            return -100;
        case RESULT_ERROR_TIMEOUT:
            return -101;
        case RESULT_ERROR_NOT_PAIRED:
            return -102;
        case RESULT_ERROR_NOT_CONNECTED:
            return -103;
        case RESULT_ERROR_ALREADY_CONNECTED:
            return -104;
        case RESULT_ERROR_INVALID_RESPONSE:
            return -150;
        case RESULT_ERROR_BUFFER_SIZE:
            return -151;
        case RESULT_ERROR_PARAMETER:
            return -152;
        case RESULT_ERROR_TERMINAL_LOCKED:
            return -153;
        case RESULT_ERROR_PARAMETER_LEN:
            return -154;
        case RESULT_ERROR_ENCRYPTION_FAILED:
            return -155;
        case RESULT_ERROR_MEMORY:
        	return -200;
        case RESULT_ERROR_FILE_OPERATION:
        	return -201;
        case RESULT_ERROR_JVM:
        	return -250;
        default:
            return -1;
        }
    }
    
}
