/*
 * Static helpers between a card pin pad's framed replies and the app's transaction objects.
 * validateFrame checks incoming frames with a CRC-16 from crc16Range. Decoded tag tables, which
 * map a tag string to a list of byte values, are turned into readable text, process updates and
 * error codes, or compared with stored properties to find entries that differ. The display helpers
 * pick a message key, fetch its lines and language from DisplayMessages and build a display
 * command, and wrapLines fits free text onto at most four 21-character lines. buildTransaction
 * assembles a Transaction from the host response and the card's ICC tags and can store it through
 * CardEaseMobileProperties.
 */
package com.tellalix.cardeasemobile;

import android.location.Location;
import android.util.Log;

import com.tellalix.ICCTag;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.Bluepad50ErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.TransactionErrorCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

/**
 * Every method is static and none writes shared fields, so the methods keep no state among
 * themselves and can be called in any order.
 */
class PinPadMessages
{
    private static final boolean debugEnabled = false;

    // Returns the full frame length, or -1 when the frame is incomplete or invalid
    static int validateFrame( final ArrayList<Integer> message )
    {
        // A frame has a six-byte header, then the payload, then a two-byte CRC. In the header,
        // index 0 holds 1, index 1 holds 0 or 128, and indices 4 and 5 hold a big-endian payload
        // length; indices 2 and 3 are not checked. Eight values is therefore the smallest frame,
        // one with an empty payload.
        final int size = message.size();

        // Basic frame checks
        if ( size < 8 )
        {
            return -1;
        }
        if ( message.get( 0 ) != 1 )
        {
            return -1;
        }
        if ( ( message.get( 1 ) != 0 )
                && ( message.get( 1 ) != 128 ) )
        {
            return -1;
        }

        // Length check
        final int declaredFrameLength = ( message.get( 4 ) << 8 )
                + ( message.get( 5 ) );
        // Example: indices 4 and 5 holding 0x00 and 0x03 give a payload length of 3, so the frame
        // spans 8 + 3 = 11 values and the CRC sits at indices 9 and 10. Values after that are
        // allowed, and the returned length tells the caller where this frame ends.
        final int expectedFrameLength = 8 + declaredFrameLength;
        if ( size < expectedFrameLength )
        {
            return -1;
        }

        // CRC check
        final int crcHigh = message.get( 6 + declaredFrameLength );
        final int crcLow = message.get( 7 + declaredFrameLength );
        // The CRC covers every value before it, header included: indices 0 through 5 + declared
        // length, which is exactly the first 6 + declared length values.
        final int calculatedCRC16 = crc16Range( message, 6 + declaredFrameLength );

        // Both sides are narrowed to byte, so each received value is compared on its low eight
        // bits only, high CRC byte first, then low.
        if ( ( ( byte ) crcHigh != ( byte ) ( calculatedCRC16 >> 8 & 0xff ) )
                || ( ( byte ) crcLow != ( byte ) ( calculatedCRC16 & 0xff ) ) )
        {
            return -1;
        }
        return expectedFrameLength;
    }

    /**
     * Returns the reference string from the response, which buildTransaction passes as the
     * transaction type; null when there is no response.
     */
    static String getTxnTypeName( final TransactionResponse r )
    {
        return r != null ? r.getCardEaseReference() : null;
    }

    /**
     * Returns the response's card scheme, which buildTransaction passes into the transaction's
     * status argument; null without a response.
     */
    static private String getTxnStatus( final TransactionResponse r )
    {
        return r != null ? r.getCardScheme() : null;
    }

    /**
     * Approved amount string from the response, or null; buildTransaction passes it as the last
     * constructor argument.
     */
    static String getAmount( final TransactionResponse r )
    {
        return r != null ? r.getApprovedAmount() : null;
    }

    /**
     * Auth code from the response, which buildTransaction uses as the sequence number; null
     * without a response.
     */
    static String getSequenceNo( final TransactionResponse r )
    {
        return r != null ? r.getAuthCode() : null;
    }

    /**
     * Reads comma-separated hex fields and returns the first byte that TlvUtil.hexToBytes decodes
     * from the second field; for example "01,9F" gives 0x9F. A string with no comma yields 0.
     */
    static byte parseSecondByte( String responseTlv )
    {
        byte secondByte = 0;
        String[] bytes = responseTlv.split( "," );

        if( bytes.length > 1 )
        {
            // Only the first decoded byte is kept, even if the field encodes more.
            secondByte = TlvUtil.hexToBytes( bytes[1] )[ 0 ];
        }

        return secondByte;
    }

    /**
     * For each stored key, compares the stored value with the device's value for that tag, both as
     * dotted strings and ignoring case, and returns the names of those that differ. The caller
     * builds indicesToCompare with keyByPrefix and keyToNameMap with indexByPrefix from the same
     * table, so each reported name is the full stored property key.
     */
    static private ArrayList<String> findChangedKeys(
            final Hashtable<String,ArrayList<Integer>> indicesData,
            final HashMap<String,String> indicesToCompare,
            final HashMap<String,String> keyToNameMap )
    {
        final ArrayList<String> changedConfigList = new ArrayList<>();
        for ( final String key : indicesToCompare.keySet() )
        {
            final String propertyValue = indicesToCompare.get( key );
            final ArrayList<Integer> dataValue = indicesData.get( key );
            // Device bytes become text like "1.2.3" so they can be compared with the stored string
            // form.
            final String deviceValue = toDottedString( dataValue );

            // If a line is different the property has been updated so flag
            // that the pinpad config data needs updating
            if ( !deviceValue.equalsIgnoreCase( propertyValue ) )
            {
                changedConfigList.add( keyToNameMap.get( key ) );
            }
        }
        return changedConfigList;
    }

    /**
     * Maps the text before the first comma of each string to the whole string; for example
     * "k1,label" gives k1 → "k1,label". Null entries are skipped, and when two strings share a
     * prefix only the one iterated last remains.
     */
    static private HashMap<String,String> indexByPrefix( final Set<String> appPropsTable )
    {
        final HashMap<String,String> lookupList = new HashMap<>();
        for ( final String s : appPropsTable )
        {
            if ( s == null )
            {
                continue;
            }
            final String[] split = s.split( "," );
            // A string made only of commas splits to an empty array, so its entry is stored under
            // a null key, which HashMap accepts.
            lookupList.put( ( split.length > 0 ) ? split[ 0 ] : null, s );
        }
        return lookupList;
    }

    /**
     * Rekeys a property table by the text before the first comma of each key while keeping the
     * values; "k1,label" → "1.2" becomes k1 → "1.2". Paired with indexByPrefix on the same table,
     * that prefix links a device tag, a stored value and the full property key.
     */
    static private HashMap<String,String> keyByPrefix( final HashMap<String,String> appPropsTable )
    {
        final HashMap<String,String> lookupList = new HashMap<>();
        for ( final String s : appPropsTable.keySet() )
        {
            if ( s == null )
            {
                continue;
            }
            final String[] split = s.split( "," );
            lookupList.put( ( split.length > 0 ) ? split[ 0 ] : null,
                            appPropsTable.get( s ) );
        }
        return lookupList;
    }

    /**
     * Runs the same comparison as findChangedKeys, inline, over the Software property group.
     * Example: stored "k1,label" → "1.2" with device k1 = [1, 3] gives the device text "1.3". That
     * differs, so "k1,label" is returned.
     */
    static ArrayList<String> findChangedSoftware(
            final Hashtable<String,ArrayList<Integer>> indicesData,
            final CardEaseMobileProperties appProps )
    {
        final ArrayList<String> changedConfigList = new ArrayList<>();
        final HashMap<String,String> appPropsTable = appProps.readPropertyGroupFromStorage( CardEaseMobileProperties.StorageArea.Software );

        final HashMap<String,String> appPropsTable1 = keyByPrefix( appPropsTable );
        final HashMap<String,String> appPropsTable2 = indexByPrefix( appPropsTable.keySet() );

        // Result order follows HashMap iteration, so callers should not rely on it.
        for ( final String key : appPropsTable1.keySet() )
        {
            final String propertyValue = appPropsTable1.get( key );
            final ArrayList<Integer> dataValue = indicesData.get( key );
            final String deviceValue = toDottedString( dataValue );
            if ( !deviceValue.equalsIgnoreCase( propertyValue ) )
            {
                changedConfigList.add( appPropsTable2.get( key ) );
            }
        }
        return changedConfigList;
    }

    /**
     * Returns changed property keys grouped by storage area. An area appears only when it has at
     * least one change, so an empty map means nothing differs.
     */
    static HashMap<CardEaseMobileProperties.StorageArea,ArrayList<String>> findChangedParams(
            final Hashtable<String,ArrayList<Integer>> indicesData,
            final CardEaseMobileProperties appProps )
    {
        final HashMap<CardEaseMobileProperties.StorageArea,ArrayList<String>> changedConfig = new HashMap<>();
        ArrayList<String> changedConfigList;
        HashMap<String,String> appPropsTable;

        appPropsTable = appProps.readPropertyGroupFromStorage( CardEaseMobileProperties.StorageArea.Configuration );

        changedConfigList = findChangedKeys( indicesData, keyByPrefix( appPropsTable ), indexByPrefix( appPropsTable.keySet() ) );
        if ( changedConfigList.size() > 0 )
        {
            changedConfig.put( CardEaseMobileProperties.StorageArea.Configuration, changedConfigList );
        }

        // The contactless group is compared only when the device reports d2 with first value 1;
        // otherwise its changes are not reported, even when stored values differ.
        if ( isDataFlagSet( indicesData ) )
        {
            appPropsTable = appProps.readPropertyGroupFromStorage( CardEaseMobileProperties.StorageArea.ConfigurationContactless );
            changedConfigList = findChangedKeys( indicesData, keyByPrefix( appPropsTable ), indexByPrefix( appPropsTable.keySet() ) );
            if ( changedConfigList.size() > 0 )
            {
                changedConfig.put( CardEaseMobileProperties.StorageArea.ConfigurationContactless, changedConfigList );
            }
        }

        return changedConfig;
    }


    /**
     * True only when the table holds d2 and its first value is exactly 1; a d2 list that is
     * present but empty makes get(0) throw IndexOutOfBoundsException.
     */
    static boolean isDataFlagSet( final Hashtable<String,ArrayList<Integer>> deviceTable )
    {
        return deviceTable.containsKey( "d2" ) && deviceTable.get( "d2" ).get( 0 ) == 1;
    }

    /**
     * Maps the first value of a status tag to a ProcessUpdate: 0 to 4 give application selection,
     * PIN entry started, incorrect PIN, last PIN try and PIN entry completed. Codes 5, 6 and every
     * other value only log and return null, so callers must handle null. Only index 0 is read, and
     * an empty list throws.
     */
    static ProcessUpdate toProcessUpdate( final ArrayList<Integer> tlvValue )
    {
        final int digit = tlvValue.get( 0 );
        switch ( digit )
        {
            case 0:
                Log.d("Bluepad50PinPad", "Application Selection Started");
                return ProcessUpdate.ApplicationSelectionStarted;
            case 1:
                Log.d("Bluepad50PinPad", "PIN Entry Started");
                return ProcessUpdate.PinEntryStarted;
            case 2:
                Log.d("Bluepad50PinPad", "PIN Entry Incorrect");
                return ProcessUpdate.PinEntryIncorrect;
            case 3:
                Log.d("Bluepad50PinPad", "Last PIN Try");
                return ProcessUpdate.LastPinEntry;
            case 4:
                Log.d("Bluepad50PinPad", "PIN Entry Completed");
                return ProcessUpdate.PinEntryCompleted;
            case 5:
                Log.d("Bluepad50PinPad", "Terminal Turning Off");
                return null;
            case 6:
                Log.d("Bluepad50PinPad", "Terminal Restarting");
                return null;
            default:
                Log.d("Bluepad50PinPad", "Default: unmapped terminal status");
                return null;
        }
    }

    /**
     * Builds a tag → text table. Each value is narrowed to its low eight bits and the bytes are
     * decoded with the platform default charset; for example [0x31, 0x32] becomes "12". A tag seen
     * twice keeps the later value.
     */
    static Hashtable<String,String> tagsToTable( final ArrayList<TlvUtil.TlvEntry> tlvList )
    {
        final Hashtable<String,String> tlvtable = new Hashtable<String, String>();
        String key;
        String value;
        for ( final TlvUtil.TlvEntry entry : tlvList ) {
            byte[] data = new byte[entry.getValue().size()];
            for( int i=0; i < entry.getValue().size(); i++ )
            {
                data[i] = entry.getValue().get( i ).byteValue();
            }

            value = new String( data );
            key = entry.getTag();
            tlvtable.put( key, value );
        }
        return tlvtable;
    }

    /**
     * Treats the list as one big-endian number: each value becomes two hex digits, and the joined
     * digits are parsed as base 16. Example: [0x01, 0x2C] → "012c" → "300". Values above 255 add
     * extra digits. An empty list, or a value needing more than 31 bits, makes Integer.parseInt
     * throw NumberFormatException.
     */
    static String hexListToDecimal( final ArrayList<Integer> bytes )
    {
        String hexString = "";
        for ( final Integer b : bytes )
        {
            hexString = hexString + String.format( "%02x", b );
        }
        return String.valueOf( Integer.parseInt( hexString, 16 ) );
    }

    /**
     * Casts each value straight to a char, so [72, 105] gives "Hi". There is no charset decoding,
     * and an empty list gives an empty string.
     */
    static String listToAscii( final ArrayList<Integer> bytes )
    {
        String s = "";
        for ( final Integer b : bytes )
        {
            s = s + (char) b.intValue();
        }
        return s;
    }

    /**
     * Renders a device info table as "[label: value]" entries, each preceded by a newline and four
     * spaces. Entries follow the Hashtable's enumeration order, not sorted order. Tags are matched
     * ignoring case.
     */
    static String describeVersions( final Hashtable<String,ArrayList<Integer>> tlv )
    {
        final StringBuffer buffer = new StringBuffer();
        String key;
        String value;
        ArrayList<Integer> dataValue;
        final Enumeration<String> tlvKeys = tlv.keys();
        while ( tlvKeys.hasMoreElements() )
        {
            key = tlvKeys.nextElement();
            dataValue = tlv.get( key );
            // This default, the list's own text such as "[1, 2]", remains for cb, cd and any
            // unknown tag; an unknown tag also keeps its tag as the label.
            value = dataValue.toString();

            if ( key.equalsIgnoreCase( "c1" ) )
            {
                key = "Firmware Version";
                // Version tags render as dotted numbers, e.g. [2, 1, 0] → "2.1.0".
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c2" ) )
            {
                key = "Payment Application Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c3" ) )
            {
                key = "Terminal Configuration Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c4" ) )
            {
                key = "Application Configuration Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c5" ) )
            {
                key = "CAPK Configuration Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c6" ) )
            {
                key = "Tag Lists Configuration Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c7" ) )
            {
                key = "Prompts Configuration Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "cf" ) )
            {
                key = "Logo Version";
                value = toDottedString( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c8" ) )
            {
                key = "Terminal/Application Name";
                value = listToAscii( dataValue );
            }
            else if ( key.equalsIgnoreCase( "c9" ) )
            {
                key = "Terminal Serial Number";
                // Read as one big-endian integer, e.g. [0x00, 0x01, 0xE2, 0x40] → "123456".
                value = hexListToDecimal( dataValue );
            }
            else if ( key.equalsIgnoreCase( "ca" ) )
            {
                key = "Battery Capacity (in %)";
                // A single value of 0x55 shows as "85".
                value = hexListToDecimal( dataValue );
            }
            else if ( key.equalsIgnoreCase( "cb" ) )
            {
                key = "KEK KCV";
            }
            else if ( key.equalsIgnoreCase( "cc" ) )
            {
                key = "LanguageCode";
                value = listToAscii( dataValue );
            }
            else if ( key.equalsIgnoreCase( "cd" ) )
            {
                key = "CPU Serial Number";
            }
            else if ( key.equalsIgnoreCase( "ce" ) )
            {
                key = "Environment";
                // Only the first value counts: 1 shows Live, and anything else, including 0, shows
                // Test. An empty list throws.
                final int envVal = dataValue.get( 0 );
                value = ( envVal == 1 ) ? "Live" : "Test";
            }
            buffer.append( "\n    [" + key + ": " + value + "]" );
        }
        return buffer.toString();
    }

    /**
     * Dumps every tag as "[tag: hex]" with no separator between bytes or entries; c1 = [1, 10]
     * gives "[c1: 010a]". Order follows the Hashtable's key set.
     */
    static String dumpTable( final Hashtable<String,ArrayList<Integer>> tlv )
    {
        final StringBuffer buffer = new StringBuffer();
        for ( final String key : tlv.keySet() )
        {
            buffer.append( "[" );
            buffer.append( key + ": " );
            for ( final Integer b : tlv.get( key ) )
            {
                buffer.append( String.format( "%02x", b ) );
            }
            buffer.append( "]" );
        }
        return buffer.toString();
    }

    /**
     * Fits a message onto at most four lines of at most 21 characters each. It breaks at single
     * spaces and splits any longer word into 21-character pieces. Text that would need a fifth
     * line is dropped, and repeated spaces produce empty words that add nothing, so they collapse.
     */
    static String[] wrapLines( final String message )
    {
        final ArrayList<String> lines = new ArrayList<>();
        StringBuilder currentLineToAdd = new StringBuilder();
        // Counts lines already flushed to the list; the partial line in currentLineToAdd is not
        // counted until it is flushed.
        int linesAdded = 0;

        for(final String currentWord : message.split(" ") ) {
            StringBuilder wordToAdd = new StringBuilder( currentWord );

            // A word may take several passes: first a flush of the current line, then one pass per
            // 21-character chunk.
            while( wordToAdd.length() > 0 && linesAdded < 4 ) {
                // add return if length allows else add it to the start of the next line
                if ( currentLineToAdd.length() > 0 ) {
                    // The +1 is the joining space. An 18-character line cannot take "CARD" (18 + 1
                    // + 4 = 23), so the line is flushed and CARD starts the next one.
                    if ( currentLineToAdd.length() + 1 + wordToAdd.length() <= 21 ) {
                        currentLineToAdd.append( " " );
                        currentLineToAdd.append( wordToAdd );
                        break;
                    }
                    else {
                        // When this flush brings linesAdded to 4, the word is still appended
                        // below, but the final add is then skipped, so that text is not shown.
                        lines.add( currentLineToAdd.toString() );
                        linesAdded++;
                        currentLineToAdd = new StringBuilder();
                    }
                }

                // could still be a big word
                if ( wordToAdd.length() > 21 ) {
                    currentLineToAdd.append( wordToAdd.substring( 0, 21 ) );
                    wordToAdd.delete( 0, 21 );
                    continue;
                }
                else {
                    currentLineToAdd.append( wordToAdd );
                    break;
                }
            }

            // Stops reading words once four lines have been flushed.
            if ( linesAdded == 4 ) {
                break;
            }
        }

        // add any remaining text as a line
        if ( linesAdded < 4 &&  currentLineToAdd.length() > 0) {
            lines.add( currentLineToAdd.toString() );
        }

        // centre the lines within the message
        final int emptyLines = 4 - lines.size();
        // Zero, one or two lines get a blank first line; three or four are left alone. "PLEASE
        // REMOVE YOUR CARD NOW" wraps to "PLEASE REMOVE YOUR" and "CARD NOW", then becomes ["",
        // "PLEASE REMOVE YOUR", "CARD NOW"]. An empty message returns one blank line.
        if( emptyLines >= 2 )
        {
            lines.add( 0, "" );
        }

        return lines.toArray( new String[ lines.size() ] );
    }

    /**
     * Translates a numeric error code from the pin pad into an error constant and logs its
     * description. Codes 1–12, 14–41 and 43 map to the device error enum. Codes 192–207 are
     * EMV-stage errors, mostly TransactionErrorCode, except 195 and 203–207, which map to device
     * codes. Every other value, including 0, 13 and 42, gives Unmapped, and a null value throws
     * NullPointerException when the switch unboxes it.
     */
    static CardEaseMobileErrorCode toErrorCode( final Integer value )
    {
        CardEaseMobileErrorCode theError;
        switch ( value )
        {
            case 1:
                theError = Bluepad50ErrorCode.General;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " General Error" );
                break;
            case 2:
                theError = Bluepad50ErrorCode.InvalidCommandOrMode;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Command or Mode" );
                break;
            case 3:
                theError = Bluepad50ErrorCode.InvalidParameter;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Parameter Error" );
                break;
            case 4:
                theError = Bluepad50ErrorCode.InvalidAddress;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Address Error" );
                break;
            case 5:
                theError = Bluepad50ErrorCode.InvalidValue;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Value Error" );
                break;
            case 6:
                theError = Bluepad50ErrorCode.InvalidLength;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Length Error" );
                break;
            case 7:
                theError = Bluepad50ErrorCode.UnauthorisedCommandOrMode;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Unauthorised Command or Mode" );
                break;
            case 8:
                theError = Bluepad50ErrorCode.DataMissing;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Data Missing Error" );
                break;
            case 9:
                theError = Bluepad50ErrorCode.TimeOut;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Time Out Error" );
                break;
            case 10:
                theError = Bluepad50ErrorCode.InvalidKeyID;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Key ID" );
                break;
            case 11:
                theError = Bluepad50ErrorCode.InvalidKeyAttribute;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Key Attribute" );
                break;
            case 12:
                theError = Bluepad50ErrorCode.InvalidDevice;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Device" );
                break;
            case 14:
                theError = Bluepad50ErrorCode.PinLimit;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Pin Limit" );
                break;
            case 15:
                theError = Bluepad50ErrorCode.FlashError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Internal Flash Error" );
                break;
            case 16:
                theError = Bluepad50ErrorCode.HardwareError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Hardware Error" );
                break;
            case 17:
                theError = Bluepad50ErrorCode.InvalidChecksum;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid CRC" );
                break;
            case 18:
                theError = Bluepad50ErrorCode.ActionCancelled;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Action Cancelled" );
                break;
            case 19:
                theError = Bluepad50ErrorCode.InvalidSignature;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Signature" );
                break;
            case 20:
                theError = Bluepad50ErrorCode.InvalidHeader;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Header Data" );
                break;
            case 21:
                theError = Bluepad50ErrorCode.InvalidPassword;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Password" );
                break;
            case 22:
                theError = Bluepad50ErrorCode.InvalidKeyFormat;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Key Format" );
                break;
            case 23:
                theError = Bluepad50ErrorCode.SCRHardwareError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " SCR Hardware Error" );
                break;
            case 24:
                theError = Bluepad50ErrorCode.HALHardwareError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " HAL Hardware Error" );
                break;
            case 25:
                theError = Bluepad50ErrorCode.InvalidKeyData;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Key Data" );
                break;
            case 26:
                theError = Bluepad50ErrorCode.InvalidPinData;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Pin data in the internal buffer (the length of the PIN data is not between 4 and 12 digits)" );
                break;
            case 27:
                theError = Bluepad50ErrorCode.InvalidReminderData;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The Reminder data are not provided during the process of import of the EMV ICC or ISSUER Keys" );
                break;
            case 28:
                theError = Bluepad50ErrorCode.InitError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " No Init error 1c" );
                break;
            case 29:
                theError = Bluepad50ErrorCode.LimitError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Limit error 1d" );
                break;
            case 30:
                theError = Bluepad50ErrorCode.InvalidCommandSequence;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Invalid Command Sequence" );
                break;
            case 31:
                theError = Bluepad50ErrorCode.ActionNotPermitted;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The action is not permitted" );
                break;
            case 32:
                theError = Bluepad50ErrorCode.TMKNotLoaded;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " TMK is no loaded. The action cannot be executed" );
                break;
            case 33:
                theError = Bluepad50ErrorCode.InvalidKEK;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Wrong KEK format" );
                break;
            case 34:
                theError = Bluepad50ErrorCode.DuplicatedKey;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Duplicated key" );
                break;
            case 35:
                theError = Bluepad50ErrorCode.GeneralKeyboardError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " General Keyboard Error" );
                break;
            case 36:
                theError = Bluepad50ErrorCode.KeyboardNotCalibrated;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The keyboard is not calibrated (for capacitive keyboard models only)" );
                break;
            case 37:
                theError = Bluepad50ErrorCode.KeyboardBugDetected;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Keyboard bug detected" );
                break;
            case 38:
                theError = Bluepad50ErrorCode.DeviceBusy;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The device is busy, try again" );
                break;
            case 39:
                theError = Bluepad50ErrorCode.TamperedModeActive;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The device is in a security tampered mode" );
                break;
            // Cases are matched by value, not position, so 41 before 40 and 203 after 205 change
            // nothing.
            case 41:
                theError = Bluepad50ErrorCode.AcceptedButtonPressed;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " The button \"OK\" was pressed" );
                break;
            case 40:
                theError = Bluepad50ErrorCode.EncryptedHeaderError;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Error in encrypted head" );
                break;
            case 43:
                theError = Bluepad50ErrorCode.PINPadOutOfMemory;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " pinpad out of memeory" );
                break;
            // From here the codes are in the EMV range, and the log prefix becomes "EMV error" for
            // every case except 203.
            case 192:
                theError = TransactionErrorCode.GeneralEMVError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " General EMV Error" );
                break;
            case 193:
                theError = TransactionErrorCode.PinPadUserCancelled;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Cancel button pressed" );
                break;
            case 194:
                theError = TransactionErrorCode.CardBlockedError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Card Blocked" );
                break;
            case 195:
                theError = Bluepad50ErrorCode.ChipReadFailed;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " ICC error, MSR fallback" );
                break;
            case 196:
                theError = TransactionErrorCode.NoSmartcardInSlotError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " No card in slot" );
                break;
            case 197:
                theError = TransactionErrorCode.TimeOutError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Action timed out" );
                break;
            case 198:
                theError = TransactionErrorCode.TransactionAbortedError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Transaction Aborted" );
                break;
            case 199:
                theError = TransactionErrorCode.ConfigurationError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Configuration error" );
                break;
            case 200:
                theError = TransactionErrorCode.InvalidApplicationError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Invalid Application Error" );
                break;
            case 201:
                theError = TransactionErrorCode.PINError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " PIN error" );
                break;
            case 202:
                theError = TransactionErrorCode.InvalidDataInCommandError;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + " Invalid data in command" );
                break;
            case 204:
                theError = Bluepad50ErrorCode.TryAgain;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + "Contactless try again" );
                break;
            case 205:
                theError = Bluepad50ErrorCode.UseContactOrSwipe;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + "Contactless try another interface" );
                break;
            case 203:
                theError = Bluepad50ErrorCode.PresentCardAgain;
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Contactless try another card" );
                break;
            case 206:
                theError = Bluepad50ErrorCode.Interrupted;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + "Contactless interrupted by card swipped" );
                break;
            case 207:
                theError = Bluepad50ErrorCode.Aborted;
                Log.d( "Bluepad50PinPad", "EMV error: " + theError.getCode() + "Contactless interrupted by card inserted" );
                break;
            default:
                theError = Bluepad50ErrorCode.Unmapped;
                // The raw value is logged so that unknown codes can be identified.
                Log.d( "Bluepad50PinPad", "Error: " + theError.getCode() + " Unmapped Error Occurred: " + value );
                break;
        }
        return theError;
    }

    /**
     * Chooses the outcome message key from approval, card removal and whether an offline amount is
     * given, then builds a display command from that message's lines and language. Approved with a
     * COMPLETED response gives a PARTIAL_APPROVAL key with the approved amount. Any other approval
     * gives a TRANSACTION_APPROVED key, and a decline gives a TRANSACTION_DECLINED key.
     */
    static PinPadCommand buildResultMessage( final boolean approved,
            final boolean removeCard,
            final DisplayMessages msgs,
            final TransactionResponse response,
            final String offlineAmount,
            final Currency currency )
    {
        PinPadCommand.CommandBuilder buildCommand = null;

        String lineKey = "";
        final HashMap<String,String> params = new HashMap<>();
        String language = "";

        // A non-null offline amount becomes a template parameter and also picks the key variant
        // that shows it.
        if ( offlineAmount != null )
        {
            params.put( "offlineamount", offlineAmount );
        }

        if ( approved )
        {
            if ( ( response != null ) && ( response.getResultStatus() == TransactionStatus.COMPLETED ) )
            {
                // The amount is the currency's character code followed by the approved amount
                // formatted with the currency exponent, so currency must be non-null on this path.
                // Example: approved, removeCard true, no offline amount and a COMPLETED response
                // lead to PARTIAL_APPROVAL_AMOUNT_CARD.
                params.put( "amount", currency.getCharCode() + CardNumberMasker.formatAmount( response.getApprovedAmount(), currency.getExponent(), 0L ) );
                if ( removeCard )
                {
                    if ( offlineAmount != null )
                    {
                        lineKey = "PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT";
                    }
                    else
                    {
                        lineKey = "PARTIAL_APPROVAL_AMOUNT_CARD";
                    }
                }
                else
                {
                    if ( offlineAmount != null )
                    {
                        lineKey = "PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT";
                    }
                    else
                    {
                        lineKey = "PARTIAL_APPROVAL_AMOUNT";
                    }
                }
            }
            else
            {
                // No response, or one that is not COMPLETED, lands here, so the approval message
                // carries no amount.
                if ( removeCard )
                {
                    if ( offlineAmount != null )
                    {
                        lineKey = "TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT";
                    }
                    else
                    {
                        lineKey = "TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD";
                    }
                }
                else
                {
                    if ( offlineAmount != null )
                    {
                        lineKey = "TRANSACTION_APPROVED_SPENDING_AMOUNT";
                    }
                    else
                    {
                        lineKey = "TRANSACTION_APPROVED";
                    }
                }
            }
        }
        else
        {
            // A decline ignores removeCard and the response.
            if ( offlineAmount != null )
            {
                lineKey = "TRANSACTION_DECLINED_SPENDING_AMOUNT";
            }
            else
            {
                lineKey = "TRANSACTION_DECLINED";
            }
        }

        if ( !lineKey.isEmpty() )
        {
            // Lines and language come from the same key, so the command's language matches the
            // message.
            final String[] rows = msgs.getMessageLinesWithParams( lineKey, params );

            language = msgs.getLanguageCode( lineKey );

            buildCommand = PinPadCommands.buildDisplayText( rows, language );
        }

        return buildCommand;
    }

    /**
     * Picks a card prompt from whether this is a retry, whether the insert was controlled and
     * which inputs appProps supports, then builds a display command from that message.
     * isControlledInsert matters only when retryPrompt is true. A first prompt with neither
     * magstripe nor contactless support chooses no key and returns null, while both retry branches
     * always choose one.
     */
    static PinPadCommand.CommandBuilder buildPromptMessage( final DisplayMessages displayMessages,
            final CardEaseMobileProperties appProps, boolean retryPrompt, boolean isControlledInsert )
    {
        PinPadCommand.CommandBuilder startOverCommand = null;
        String lineKey = null;
        String language;

        if ( retryPrompt && isControlledInsert )
        {
            // Keys follow the flags exactly as written; for example, magstripe support alone on a
            // controlled retry gives CNTL_TRY_AGAIN_EMV.
            if ( appProps.isMagstripeInputSupported() && appProps.isContactlessInputSupported() )
            {
                lineKey = "CNTL_TRY_AGAIN_EMVSWIPE";
            }
            else if ( appProps.isMagstripeInputSupported() )
            {
                lineKey = "CNTL_TRY_AGAIN_EMV";
            }
            else if ( appProps.isContactlessInputSupported() )
            {
                lineKey = "CNTL_TRY_AGAIN_SWIPE";
            }
            else
            {
                lineKey = "CTL_TRY_AGAIN";
            }
        }
        else if ( retryPrompt )
        {
            if ( appProps.isMagstripeInputSupported() && appProps.isContactlessInputSupported() )
            {
                lineKey = "PLEASE_INSERT_OR_SWIPE_CARD_CNTL";
            }
            else if ( appProps.isMagstripeInputSupported() )
            {
                lineKey = "PLEASE_INSERT_CARD_CNTL";
            }
            else if ( appProps.isContactlessInputSupported() )
            {
                lineKey = "PLEASE_SWIPE_CARD_CNTL";
            }
            else
            {
                lineKey = "CONTACTLESS_START";
            }
        }
        else
        {
            if ( appProps.isMagstripeInputSupported() && appProps.isContactlessInputSupported() )
            {
                lineKey = "PLEASE_INSERT_OR_SWIPE_CARD";
            }
            else if ( appProps.isMagstripeInputSupported() )
            {
                lineKey = "PLEASE_INSERT_CARD";
            }
            else if ( appProps.isContactlessInputSupported() )
            {
                lineKey = "PLEASE_SWIPE_CARD";
            }
        }

        if ( lineKey != null )
        {
            final String[] rows = displayMessages.getMessageLines( lineKey );

            language = displayMessages.getLanguageCode( lineKey );

            startOverCommand = PinPadCommands.buildDisplayText( rows, language );
        }

        return startOverCommand;
    }

    /**
     * Joins the values in decimal with dots, then cuts the trailing dot: [1, 2, 3] → "1.2.3". An
     * empty list makes substring(0, -1) throw StringIndexOutOfBoundsException, and a null list
     * throws NullPointerException.
     */
    static String toDottedString( ArrayList<Integer> bytes )
    {
        StringBuffer version = new StringBuffer();
        for( Integer b : bytes )
        {
            version.append( b );
            version.append( "." );
        }
        return version.toString().substring( 0, version.length() - 1 );
    }

    /**
     * Assembles a Transaction from the host response, the entry details and the card's ICC tags,
     * and can store it. Magstripe reads take their terminal id from the provider lookup. Chip and
     * contactless reads walk the tag list to set the AID, terminal id, card data, PAN sequence
     * number, receipt flag and application name, and copy most tags onto the transaction. With
     * storeDetails set, the transaction and, for chip or contactless, its filtered tags are saved.
     */
    static Transaction buildTransaction(
            final TransactionResponse response,
            final String pan,
            final long amount,
            final Currency currency,
            final Date txnExpiry,
            final Location location,
            final TransactionResultEnum txnResult,
            final TransactionStateEnum reason,
            final TransactionTypeEnum txnType,
            final boolean receiptPrinted,
            final boolean isIcc,
            final CardEaseMobileProperties appProps,
            final ArrayList<ICCTag> tagsList,
            final String itfMT,
            final String terminalId,
            final boolean storeDetails,
            final boolean isContactless,
            final boolean moreData,
            final boolean transactionOnline )
    {
        // These helpers accept a null response and then leave the fields null.
        final String sequenceNo = getSequenceNo( response );
        final String transactionType = getTxnTypeName( response );
        final String txnStatus = getTxnStatus( response );
        final String transactionDateTime = CardNumberMasker.resolveTransactionDateTime( response, txnExpiry );

        final Transaction transaction = new Transaction( pan, amount, currency, sequenceNo, transactionType, itfMT,
                                                         txnStatus, transactionDateTime, location, txnResult, reason,
                                                         null, txnType, getAmount( response ) );

        if ( response != null )
        {
            // Pending is set only from a response; without one, the transaction keeps its own
            // default.
            transaction.setPending( response.getResultStatus() == TransactionStatus.PENDING );
        }

        transaction.setTransactionOnline( transactionOnline );

        // receiptPrinted leads to markCompleted; markReceiptPrinted is set only from the CVM
        // result below.
        if( receiptPrinted )
            transaction.markCompleted();

        // isContactless takes precedence over isIcc when both are set, because the else branch
        // tests contactless first.
        if ( !( isIcc || isContactless ) )
        {
            transaction.setPaymentMethodType( CardEntryMode.MAG );
            final String idForProvider = appProps.getTerminalIdForProvider( terminalId );
            transaction.setTerminalId( idForProvider );
        }
        else
        {
            if( isContactless )
            {
                transaction.setPaymentMethodType( CardEntryMode.CONTACTLESS );
                // On a contactless read, moreData marks the transaction cancelled.
                if ( moreData ) {
                    transaction.markCancelled();
                }
            }
            else
            {
                transaction.setPaymentMethodType( CardEntryMode.ICC );
            }

            String tagAid = null;
            String tag9F11 = null;
            String tag9F12 = null;
            // Most branches have no continue, so 0x50, 0x9F11, 0x9F12, 0x9F06, 0x5F34, 0x9F34 and
            // any other tag are both used and copied onto the transaction. Only 0xC6,
            // EncryptedCardDetails and 0x5F20 are left out. Ids are compared ignoring case,
            // including the 0x prefix.
            for( final ICCTag tag : tagsList )
            {
                if( tag.getID().equalsIgnoreCase( "0x50" ) )
                {
                    tagAid = tag.getValue();
                }
                else if( tag.getID().equalsIgnoreCase( "0x9f12" ) )
                {
                    tag9F12 = tag.getValue();
                }
                else if( tag.getID().equalsIgnoreCase( "0x9f11" ) )
                {
                    tag9F11 = tag.getValue();
                }
                else if( tag.getID().equalsIgnoreCase( "0x9f06" ) )
                {
                    final String fullAId = tag.getValue();
                    // The full AID selects the merchant terminal id; if several 0x9F06 tags
                    // appear, the last one wins.
                    final String merchantMtId = appProps.getTerminalIdForMerchant( fullAId );

                    transaction.setTerminalId( merchantMtId );
                    // An AID with the checked prefix on a contactless read sets CONTACTLESS_VISA
                    // and stores only the first 14 characters of the upper-cased AID, so it must
                    // be at least that long. Every other AID is stored whole, upper-cased.
                    if ( tag.getValue().toUpperCase( Locale.getDefault() ).startsWith( "A000000003" ) && isContactless ) 
                    {
                        transaction.setPaymentMethodType( CardEntryMode.CONTACTLESS_VISA );
                        transaction.setAid( fullAId.toUpperCase( Locale.US ).substring( 0, 14) );
                    }
                    else 
                    {
                        transaction.setAid( fullAId.toUpperCase( Locale.US ) );
                    }

                }
                else if( tag.getID().equalsIgnoreCase( "0xc6" ) )
                {
                    // The card number arrives as hex-encoded text: it is decoded, passed through
                    // trimTrailingF and stored as card data. The 0x5a tag built below needs at
                    // least four characters to remain after trimming.
                    String fullCardData = new String( TlvUtil.hexToBytes( tag.getValue() ) );
                    fullCardData = CardEaseMobileUtils.trimTrailingF( fullCardData );
                    transaction.setCardData( fullCardData );

                    // the last four digits are kept as tag 0x5a
                    final int strNumLen = fullCardData.length();
                    transaction.addIccTag( new ICCTag( "0x5a", tag.getType(), fullCardData.substring( strNumLen - 4, strNumLen ) ) );
                    continue;
                }
                else if( tag.getID().equalsIgnoreCase( "0x5f34" ) )
                {
                    transaction.setPanSequenceNumber( tag.getValue() );
                }
                else if( tag.getID().equalsIgnoreCase( "0x9f34" ) )
                {
                    // 9F34 holds the EMV CVM Results: the low six bits of the first byte give the
                    // method, and the third byte gives the result. Example: 41 03 02 gives method
                    // 0x01 with result 0x02, an offline PIN, which marks the receipt printed on a
                    // non-contactless read.
                    byte[] tag9F34Bytes = TlvUtil.hexToBytes( tag.getValue() );
                    // Values of any other length are still copied but leave the receipt flag
                    // alone.
                    if ( tag9F34Bytes.length == 3 )
                    {
                        final byte cvmMethod = ( byte ) ( tag9F34Bytes[ 0 ] & 0x3F );
                        final byte cvmResult = tag9F34Bytes[ 2 ];
                        final boolean isOfflinePin = ( cvmMethod == 0x01 || cvmMethod == 0x04 ) && cvmResult == 0x02;
                        final boolean isOnlinePin = ( cvmMethod == 0x03 || cvmMethod == 0x05 ) && cvmResult != 0x01;
                        final boolean isSign = cvmMethod == 0x02;
                        
                        if ( !isContactless && ( isOfflinePin || isOnlinePin ) )
                        {
                            transaction.markReceiptPrinted();
                        }
                        else if ( isSign && ( response != null ) && ( response.getResultStatus() == TransactionStatus.APPROVED ) )
                        {
                            // A signature CVM sets the flag only when the response is APPROVED; a
                            // contactless PIN sets nothing.
                            transaction.markReceiptPrinted();
                        }
                    }
                }
                else if( tag.getID().equalsIgnoreCase( "EncryptedCardDetails" ) )
                {
                    continue;
                }
                else if( tag.getID().equalsIgnoreCase( "0xc6" ) )
                {
                    continue;
                }
                else if( tag.getID().equalsIgnoreCase( "0x5f20" ) )
                {
                    continue;
                }
                transaction.addIccTag( tag );
            }

            // The name comes from 0x9F12 only when 0x9F11 is "01" and 0x9F12 is non-empty;
            // otherwise it comes from 0x50. Both are hex-decoded to text, and when neither applies
            // no name is set.
            if ( tag9F11 != null && tag9F11.equalsIgnoreCase( "01" ) && tag9F12 != null && tag9F12.length() > 0 )
            {
                transaction.setApplicationName( new String( TlvUtil.hexToBytes( tag9F12 ) ) );
            }
            else
            {
                if ( tagAid != null && tagAid.length() > 0 )
                {
                    transaction.setApplicationName( new String( TlvUtil.hexToBytes( tagAid ) ) );
                }
            }

            if ( isContactless ) {
                // The whole input list is passed here, including tags left off the transaction.
                transaction.setVisaProprietaryTag( CardNumberMasker.extractVisaProprietaryTag( tagsList ) );
            }
        }

        if( storeDetails )
        {
            // Each save is tried separately and a StorageException is caught, so one failure does
            // not stop the other save or the return of the transaction.
            try
            {
                appProps.setLastTransactionDetails( transaction );
            }
            catch ( StorageException e )
            {
            }

            if( isIcc || isContactless )
            {
                try
                {
                    // Saves the transaction's filtered tags, including the added 0x5a, rather than
                    // tagsList.
                    appProps.saveLastTransactionIccTags( transaction.getIccTags() );
                }
                catch ( StorageException e )
                {
                }
            }
        }
        return transaction;
    }

    static void logList( ArrayList<Integer> list, boolean debugEnabled ) {
    }

    static void logBytes( byte[] bytes, boolean debugEnabled ) {
    }

    /**
     * crc16 check-summing algorithm.
     *
     * @param bytes
     *            bytes that will be calculated
     * @return calculated crc16 checksum
     */
    static int crc16( final byte[] bytes )
    {
        // Bitwise CRC-16 with polynomial 0x1021, start value 0, bits taken most significant first
        // and no final XOR: the CRC-16/XMODEM parameters.
        int crc = 0x0000;
        int polynomial = 0x1021;
        byte b;
        boolean bit;
        boolean k;

        for ( int index = 0; index < bytes.length; index++ )
        {
            b = bytes[ index ];

            for ( int bitIndex = 0; bitIndex < 8; bitIndex++ )
            {
                // Each step XORs the next data bit with bit 15 of the register; when they differ,
                // the shifted register is XORed with the polynomial.
                bit = ( ( b >> ( 7 - bitIndex ) & 1 ) == 1 );
                k = ( ( crc >> 15 & 1 ) == 1 );
                // crc is an int, so bits shifted past bit 15 pile up above it; they never feed
                // back, because only bit 15 is read, and the mask below clears them.
                crc <<= 1;
                if ( bit ^ k )
                {
                    crc ^= polynomial;
                }
            }
        }
        crc &= 0xffff;
        return crc;
    }

    static int crc16Range( final ArrayList<Integer> bytes, final int length )
    {
        // Computes the same CRC as crc16 over the first length entries of the list, so length must
        // not exceed the list size; validateFrame calls this with 6 plus the payload length.
        int crc = 0x0000;
        int polynomial = 0x1021;
        byte b;
        boolean bit;
        boolean k;

        for ( int index = 0; index < length; index++ )
        {
            // The cast keeps the low eight bits, so 0x1FF contributes as 0xFF.
            b = ( byte ) bytes.get( index ).intValue();

            for ( int bitIndex = 0; bitIndex < 8; bitIndex++ )
            {
                bit = ( ( b >> ( 7 - bitIndex ) & 1 ) == 1 );
                k = ( ( crc >> 15 & 1 ) == 1 );
                crc <<= 1;
                if ( bit ^ k )
                {
                    crc ^= polynomial;
                }
            }
        }
        crc &= 0xffff;
        return crc;
    }

    static String bytesToString( final ArrayList<Integer> array )
    {
        // Narrows each value to its low eight bits and decodes the result with the platform
        // default charset, so [72, 105] → "Hi". Unlike listToAscii, bytes above 0x7F go through
        // charset decoding.
        byte[] bytes = new byte[ array.size() ];
        int index = 0;
        for ( Integer b : array )
        {
            bytes[ index++ ] = b.byteValue();
        }
        return new String( bytes );
    }
}
