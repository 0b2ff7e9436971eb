/*
 * Builds printer command byte sequences for pages in a KWBrowser and passes them to a shared
 * printer service, exposing each operation to JavaScript under the name StarPrinter. Most builder
 * methods collect bytes in an ArrayList<Byte> and copy them into a byte[]. They convert that array
 * with Utils.bytesToUnsigned and return Gson's JSON text of the resulting int array, so script
 * code receives plain numbers. The page can pass such JSON back to send_commands, which parses it,
 * turns it back into bytes and hands it to the StarPrinter service for the printer whose alias
 * matches an entry in the settings list. Every exposed method first calls Authenticate(true) and
 * returns null or false when it fails. The service sits in one static reference, which
 * setStarPrinter must fill before status, firmware or send calls can succeed.
 */
package com.cyroria.kioware.client.mobile.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.app.star.RasterDocument;
import com.cyroria.kioware.client.mobile.app.star.StarBitmap;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.StarPrinter.StarPrinter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class JavaScriptStarPrinter extends KioJavaScriptInterfaceBase {

	/**
	 * Static, so one service is shared by every instance of this bridge. JavascriptInterface
	 * methods run on a WebView background thread, so the AtomicReference lets them see the value
	 * set by setStarPrinter without locking.
	 */
	private static final AtomicReference<StarPrinter> gStarPrinter = new AtomicReference<>();

	protected JavaScriptStarPrinter(BrowserMain browserMain, KWBrowser browser) {
		super(browserMain, browser);
	}

	@Override
	public String getJSName() {
		return "StarPrinter";
	}

	/**
	 * Reads without locking, so callers get null until setStarPrinter has stored a service.
	 */
	protected static StarPrinter getStarPrinter() {
		return gStarPrinter.get();
	}

	/**
	 * Null is accepted and clears the service. After that, getStatus, getFirmwareInfo and
	 * send_commands log the problem and yield null or false.
	 */
	protected static void setStarPrinter(StarPrinter service) {
		gStarPrinter.set(service);
	}

	/**
	 * Returns the list of commands to print the image represented by the base 64 string.
	 *
	 * @return null if there is any error, otherwise it returns the array with
	 *         the commands.
	 */
	@JavascriptInterface
	public String getBase64ImageCommand(final String b64Img, final int paperWidthSize, final boolean bHighResolution) {
		// Authentication runs before any decoding, so a page that fails it gets null and no work
		// is done.
		if (!Authenticate(true)) {
			return null;
		}
		try {
			// Base64.DEFAULT accepts line breaks in the input. Malformed Base64 throws
			// IllegalArgumentException, which the catch below turns into a logged null.
			final byte[] byteArray = Base64.decode(b64Img, Base64.DEFAULT);
			// BitmapFactory returns null rather than throwing when the bytes are not a decodable
			// image, and that null is passed on unchanged to getBitmapCommand.
			final Bitmap iconBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

			// Shares getBitmapCommand with getImageFileCommand, so both return the same JSON form.
			return getBitmapCommand(iconBitmap, paperWidthSize, bHighResolution);
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}
	}

	/**
	 * Returns the list of commands to print the image file at the given path.
	 *
	 * @return null if there is any error, otherwise it returns the array with
	 *         the commands.
	 */
	@JavascriptInterface
	public String getImageFileCommand(final String filePath, final int paperWidthSize, final boolean bHighResolution) {
		if (!Authenticate(true)) {
			return null;
		}
		try {
			// decodeFile also returns null for a missing or unreadable file instead of throwing.
			// The path is used exactly as the page sent it.
			final Bitmap iconBitmap = BitmapFactory.decodeFile(filePath);

			return getBitmapCommand(iconBitmap, paperWidthSize, bHighResolution);
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}
	}

	/**
	 * Returns the list of bytes rasterized from the Bitmap.
	 */
	private String getBitmapCommand(final Bitmap bitmap, final int paperWidthSize, final boolean bHighResolution) {
		// Concatenates three blocks in this order: begin-document commands, the raster image data,
		// and end-document commands. The result is one JSON int array; any failure along the way
		// is logged and yields null.
		try {
			final ArrayList<Byte> data = new ArrayList<>();
			// The raster settings are fixed here: medium speed, no page-end action for either mode
			// argument, a standard top margin and zero for the three numeric arguments. Only paper
			// width and resolution come from the caller.
			final RasterDocument rasterDoc = new RasterDocument(RasterDocument.RasSpeed.Medium,
					RasterDocument.RasPageEndMode.None, RasterDocument.RasPageEndMode.None,
					RasterDocument.RasTopMargin.Standard, 0, 0, 0);

			// paperWidthSize is handed to StarBitmap together with false for its second flag. How
			// the image fits that width is decided inside StarBitmap.
			final StarBitmap starbitmap = new StarBitmap(bitmap, false, paperWidthSize);
			final byte[] beginDocumentCommands = rasterDoc.BeginDocumentCommandData();
			// Each byte[] is boxed into a Byte[] because Arrays.asList needs object elements
			// before they can be added to the ArrayList<Byte>.
			Byte[] BeginDoc = new Byte[beginDocumentCommands.length];
			CopyArray(beginDocumentCommands, BeginDoc);
			final List<Byte> beginData = Arrays.asList(BeginDoc);
			data.addAll(beginData);

			// bHighResolution affects only this call; the begin and end blocks around it are
			// identical for both settings.
			final byte[] imageCommands = starbitmap.getImageRasterDataForPrinting(bHighResolution);
			Byte[] printImage = new Byte[imageCommands.length];
			CopyArray(imageCommands, printImage);
			final List<Byte> printingData = Arrays.asList(printImage);
			data.addAll(printingData);

			final byte[] endDocumentCommands = rasterDoc.EndDocumentCommandData();
			Byte[] EndDoc = new Byte[endDocumentCommands.length];
			CopyArray(endDocumentCommands, EndDoc);
			data.addAll(Arrays.asList(EndDoc));

			// Unboxes the list into a primitive array for Utils.bytesToUnsigned. Gson then writes
			// the int array as a JSON array of numbers, the form send_commands parses back.
			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			return getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}
	}

	/**
	 * Gets the status of the printer with the given alias.
	 */
	@JavascriptInterface
	public String getStatus(final String alias) {
		// Returns null in three cases: failed authentication, an alias with no matching printer,
		// or any error while querying, including an unset service.
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;
		try {
			final String printerIdentifier = getPrinterFromAlias(alias);
			if (printerIdentifier == null) {
				return result;
			}
			// A missing service throws so that it follows the same logging path as printer errors.
			// The catch takes Throwable, so even an Error ends as a logged null result.
			final StarPrinter starPrinter = gStarPrinter.get();
			if (starPrinter == null) {
				throw new RuntimeException();
			} else {
				// The string from the service reaches script unchanged, in whatever format the
				// service produces.
				result = starPrinter.getPrinterStatus(printerIdentifier);
			}
		} catch (Throwable e) {
			Utils.LogDefault(e);
		}

		return result;
	}

	/**
	 * Sends the commands to print in a local printer.
	 */
	@JavascriptInterface
	public boolean send_commands(final String alias, final int dataSize, final String data) {
		if (!Authenticate(true)) {
			return false;
		}
		boolean result = false;

		try {
			// The alias is looked up in the settings list on each call. An unknown or null alias
			// logs an error and returns false.
			final String printerIdentifier = getPrinterFromAlias(alias);
			if (printerIdentifier == null) {
				Utils.LogErr("Couldn't find printer from alias");
				return result;
			}

			// data is expected to be a JSON int array like the builder methods return. Malformed
			// JSON makes Gson throw, and the catch turns that into false.
			final int[] mySignedArr = getGson().fromJson(data, int[].class);
			final byte[] commands = Utils.unsignedToBytes(mySignedArr);

			final StarPrinter starPrinter = gStarPrinter.get();
			if (starPrinter == null) {
				Utils.LogErr("Couldn't get service");
				throw new RuntimeException();
			} else {
				// dataSize is forwarded as given and is not compared with commands.length here.
				result = starPrinter.send_command(printerIdentifier, dataSize, commands);
			}

		} catch (Throwable e) {
			Utils.LogDefault(e);
		}

		return result;
	}

	/**
	 * Sets the command to perform a cut operation.
	 */
	@JavascriptInterface
	public String getCutCommand() {
		// The three bytes are constant and need no input, so no try block is used.
		if (!Authenticate(true)) {
			return null;
		}
		final byte[] command = new byte[] {0x1B, 0x64, 0x30};
		final int[] dataSend = Utils.bytesToUnsigned(command);
		return getGson().toJson(dataSend);
	}

	/**
	 * Sets the command to perform a line feed.
	 */
	@JavascriptInterface
	public String getLineFeedCommand(final int numLines) {
		if (!Authenticate(true)) {
			return null;
		}
		// numLines is narrowed to a byte, so only its low eight bits survive: 300 becomes 44 and
		// -1 becomes 0xFF.
		final byte[] command = new byte[] {0x1B, 0x61, (byte) numLines};
		final int[] dataSend = Utils.bytesToUnsigned(command);
		return getGson().toJson(dataSend);
	}

	/**
	 * Sets the commands to format and print text.
	 *
	 * @param TextToParse user string to print
	 * @param bolted if true sets the 0x1B 0x2F option
	 * @param underlined if true will underline the text
	 * @param bigger_width if true will print the text wider
	 * @param bigger_height if true will print the text taller
	 * @param inverse_color True if text is to be inverted from background
	 * @param bold_param selects 0x0F when true, 0x12 otherwise
	 * @param rotate first parameter of the 0x1B 0x69 command
	 * @param count second parameter of the 0x1B 0x69 command
	 * @param bias_left left margin
	 * @param align 0 is left
	 */
	@JavascriptInterface
	public String getTextCommand(final String TextToParse,
		final boolean bolted,
		final boolean underlined,
		final boolean bigger_width,
		final boolean bigger_height,
		final boolean inverse_color,
		final boolean bold_param,
		final int rotate,
		final int count,
		final byte bias_left,
		final int align) {
		// Emits these steps in a fixed order: initialize, the 0x1B 0x2F setting, underline, width,
		// height, inverse, a lone 0x0F or 0x12 byte, the 0x1B 0x69 pair, left margin and
		// alignment. The text and a line feed come last. Every setting is sent on each call, so a
		// false flag still sends its other value rather than leaving an earlier setting in place.
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;
		try {
			// Characters outside ASCII cannot be encoded and become '?'. A null TextToParse throws
			// here, and the method returns null after logging.
			final byte[] BytesToParse = TextToParse.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			AddRange(data, new Byte[] {(byte) 0x1B, (byte) 0x40}); // INITIALIZE

			final Byte[] unB = new Byte[] {(byte) 0x1B, (byte) 0x2F, (byte) 0x00};
			// Flags map to the characters '1' (0x31) and '0' (0x30), not to the numbers 1 and 0.
			unB[2] = (bolted ? (byte) 0x31 : (byte) 0x30);
			AddRange(data, unB);

			final Byte[] unL = new Byte[] {(byte) 0x1B, (byte) 0x2D, (byte) 0x00};
			unL[2] = (underlined ? (byte) 0x31 : (byte) 0x30);
			AddRange(data, unL);

			final Byte[] twoWi = new Byte[] {0x1B, 0};
			// Width and height use a distinct command byte per state instead of a parameter byte:
			// 0x34 or 0x35 for width, 0x45 or 0x46 for height.
			twoWi[1] = (byte) (bigger_width ? 0x34 : 0x35);
			AddRange(data, twoWi);

			final Byte[] twoHi = new Byte[] {0x1B, 0};
			twoHi[1] = (byte) (bigger_height ? 0x45 : 0x46);
			AddRange(data, twoHi);

			final Byte[] rotactt = new Byte[] {0x1B, 0x5F, 0x00};
			rotactt[2] = (byte) (inverse_color ? 0x31 : 0x30);
			AddRange(data, rotactt);

			// A single byte with no 0x1B prefix, unlike the settings around it.
			data.add((byte) (bold_param ? 0x0F : 0x12));

			final Byte[] bold = new Byte[] {(byte) 0x1B, (byte) 0x69, (byte) 0x00, (byte) 0x00};
			// rotate and count are offset into the digit characters, so rotate 1 and count 2 give
			// 0x31 and 0x32. Nothing checks their range, so values above 9 or below 0 produce
			// non-digit bytes.
			bold[2] = (byte) (0x30 + rotate);
			bold[3] = (byte) (0x30 + count);
			AddRange(data, bold);

			final Byte[] perfB = new Byte[] {0x1B, 0x6C, 0x00};
			// bias_left is copied as the raw byte from script, not turned into a digit character.
			perfB[2] = bias_left;
			AddRange(data, perfB);

			final Byte[] align_final = new Byte[]{0x1B, 0x1D, 0x61, 0x00};
			// Only 0, 1 and 2 are mapped, to '0', '1' and '2'. Any other align leaves the last
			// byte at 0x00, and the four-byte sequence is still sent.
			switch (align)
			{
				case 0:
					align_final[3] = 0x30;
					break;
				case 1:
					align_final[3] = 0x31;
					break;
				case 2:
					align_final[3] = 0x32;
					break;
			}
			AddRange(data, align_final);

			for (final byte b : BytesToParse) {
				data.add(b);
			}
			data.add((byte) 0x0A); // Line feed

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			return getGson().toJson(dataSend);
		} catch (Exception e) {
			// Failures here are logged at info level, and the method falls through to return null.
			Utils.LogInfo(e);
		}

		return result;
	}

	/**
	 * Builds the same kind of text block as getTextCommand but replaces the 0x1B 0x69 pair with
	 * two on/off settings: 0x1B 0x68 for expand_width and 0x1B 0x57 for page_mode, placed before
	 * margin and alignment. It returns null on failed authentication or on any error, which is
	 * logged as an error.
	 */
	@JavascriptInterface
	public String getTextbyDotPrinterCommand(final String TextToParse, final boolean bolted,
		final boolean underlined, final boolean bigger_width_A, final boolean bigger_height_A,
		final boolean inverse_color, final boolean deprecated_bold, final boolean expand_width, final boolean page_mode, final byte bias_left, final int align) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;
		try {
			// As in getTextCommand, non-ASCII characters become '?' and null text ends in a logged
			// null.
			final byte[] BytesToParse = TextToParse.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			AddRange(data, new Byte[] {(byte) 0x1B, (byte) 0x40}); // INITIALIZE

			// x1b,0x2f,<bin>
			final Byte[] unB = new Byte[] {(byte) 0x1B, (byte) 0x2F, (byte) 0x00};
			if (bolted) {
				unB[2] = 0x31;
			} else {
				unB[2] = 0x30;
			}
			AddRange(data, unB);

			// x1b,0x2d,<bin> ON/OFF
			final Byte[] unL = new Byte[] {(byte) 0x1B, (byte) 0x2D, (byte) 0x00};
			if (underlined) {
				unL[2] = 0x31;
			} else {
				unL[2] = 0x30;
			}
			AddRange(data, unL);

			// x1b,0x34 BIGGER_WIDTH
			// x1b,0x35 NO BIGGER_WIDTH
			final Byte[] twoWi_A = new Byte[] {0x1B, 0};
			if (bigger_width_A) {
				twoWi_A[1] = 0x34;
			} else {
				twoWi_A[1] = 0x35;
			}
			AddRange(data, twoWi_A);

			// x1b,0x45 BIGGER_HEIGHT
			// x1b,0x46 NO BIGGER_HEIGHT
			final Byte[] twoHi_A = new Byte[] {0x1B, 0};
			if (bigger_height_A) {
				twoHi_A[1] = 0x45;
			} else {
				twoHi_A[1] = 0x46;
			}
			AddRange(data, twoHi_A);

			// x1b,0x5f,<bin> ON/OFF
			final Byte[] Reverse = new Byte[] {0x1B, 0x5F, 0x00};
			if (inverse_color) {
				Reverse[2] = 0x31;
			} else {
				Reverse[2] = 0x30;
			}
			AddRange(data, Reverse);

			// x0f ON
			// x12 OFF
			if (deprecated_bold) {
				data.add((byte) 0x0F);
			} else {
				data.add((byte) 0x12);
			}

			// x1b,0x68,<bin> ON/OFF
			final Byte[] High = new Byte[] {(byte) 0x1B, (byte) 0x68, (byte) 0x00};
			if (expand_width) {
				High[2] = 0x31;
			} else {
				High[2] = 0x30;
			}
			AddRange(data, High);

			// x1b,0x57,<bin> ON/OFF
			final Byte[] High1 = new Byte[] {(byte) 0x1B, (byte) 0x57, (byte) 0x00};
			if (page_mode) {
				High1[2] = 0x31;
			} else {
				High1[2] = 0x30;
			}
			AddRange(data, High1);

			// x1b,0x6C,<bin> Set left margin
			final Byte[] perfB = new Byte[] {0x1B, 0x6C, 0x00};
			perfB[2] = bias_left;
			AddRange(data, perfB);

			final Byte[] align_final = new Byte[]{0x1B, 0x1D, 0x61, 0x00};
			// Alignment values other than 0, 1 or 2 leave 0x00 in the last byte.
			switch (align)
			{
				case 0:
					align_final[3] = 0x30;
					break;
				case 1:
					align_final[3] = 0x31;
					break;
				case 2:
					align_final[3] = 0x32;
					break;
			}
			AddRange(data, align_final);

			for (final byte b : BytesToParse) {
				data.add(b);
			}
			data.add((byte) 0x0A); // Line feed

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			return getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    /**
     * Gets the firmware info of a printer
     */
	@JavascriptInterface
	public String getFirmwareInfo(final String alias) {
		// Follows the same pattern as getStatus: null for failed authentication, an unknown alias
		// or any error, including an unset service.
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final String printerIdentifier = getPrinterFromAlias(alias);
			if (printerIdentifier == null) {
				return result;
			}

			final StarPrinter starPrinter = gStarPrinter.get();
			if (starPrinter == null) {
				throw new RuntimeException();
			} else {
				result = starPrinter.getFirmwareInfo(printerIdentifier);
			}

		} catch (Throwable e) {
			Utils.LogDefault(e);
		}

		return result;
	}

    /**
     * Builds one barcode command of six header bytes, the ASCII data and a 0x1E terminator, with
     * 0x36 as the third byte. Width 0 to 3 maps to '1' to '4', fontType 0 to 2 maps to '1' to '3',
     * and out-of-range values leave a 0 byte. Example: data "12", width 1, fontType 0 and height
     * byte 50 give 0x1B 0x62 0x36 '2' '1' 50 '1' '2' 0x1E, nine bytes.
     */
    @JavascriptInterface
	public String getCode128Command(final String code128Data, final int width, final byte height, final int fontType) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final byte[] BytesToParse = code128Data.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			byte bWidth = 0;
			switch (width) {
				case 0:
					bWidth = '1';
					break;
				case 1:
					bWidth = '2';
					break;
				case 2:
					bWidth = '3';
					break;
				case 3:
					bWidth = '4';
					break;
				default:
					break;
			}

			byte bFontType = 0;
			switch (fontType) {
				case 0:
					bFontType = '1';
					break;
				case 1:
					bFontType = '2';
					break;
				case 2:
					bFontType = '3';
					break;
				default:
					break;
			}

			// The array has seven extra slots: six for the header and one for the terminator. Data
			// of length n fills indices 6 to n+5, and the terminator sits at n+6.
			final Byte[] code128Command = new Byte[BytesToParse.length + 7];
			code128Command[0] = (byte) 0x1B;
			code128Command[1] = (byte) 0x62;
			code128Command[2] = (byte) 0x36;
			code128Command[3] = bWidth;
			code128Command[4] = bFontType;
			code128Command[5] = height;
			for (int i = 0; i < BytesToParse.length; i++) {
				code128Command[6 + i] = BytesToParse[i];
			}
			code128Command[BytesToParse.length + 6] = 0x1E;

			// Copying into the list and back out yields the same bytes; the list only feeds the
			// shared byte[] conversion.
			AddRange(data, code128Command);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			result = getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    /**
     * Same layout as getCode128Command with 0x34 as the third byte, but fontType accepts 0 to 8,
     * mapped to '1' to '9'.
     */
    @JavascriptInterface
	public String getCode39Command(final String code39Data, final int width, final byte height, final int fontType) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final byte[] BytesToParse = code39Data.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			byte bWidth = 0;
			switch (width) {
				case 0:
					bWidth = '1';
					break;
				case 1:
					bWidth = '2';
					break;
				case 2:
					bWidth = '3';
					break;
				case 3:
					bWidth = '4';
					break;
				default:
					break;
			}

			byte bFontType = 0;
			switch (fontType) {
				case 0:
					bFontType = '1';
					break;
				case 1:
					bFontType = '2';
					break;
				case 2:
					bFontType = '3';
					break;
				case 3:
					bFontType = '4';
					break;
				case 4:
					bFontType = '5';
					break;
				case 5:
					bFontType = '6';
					break;
				case 6:
					bFontType = '7';
					break;
				case 7:
					bFontType = '8';
					break;
				case 8:
					bFontType = '9';
					break;
				default:
					break;
			}

			final Byte[] code128Command = new Byte[BytesToParse.length + 7];
			code128Command[0] = (byte) 0x1B;
			code128Command[1] = (byte) 0x62;
			code128Command[2] = (byte) 0x34;
			code128Command[3] = bWidth;
			code128Command[4] = bFontType;
			code128Command[5] = height;
			for (int i = 0; i < BytesToParse.length; i++) {
				code128Command[6 + i] = BytesToParse[i];
			}
			code128Command[BytesToParse.length + 6] = 0x1E;

			AddRange(data, code128Command);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			result = getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    /**
     * Same layout as getCode128Command with 0x37 as the third byte and fontType 0 to 2 mapped to
     * '1' to '3'.
     */
    @JavascriptInterface
	public String getCode93Command(final String code93Data, final int width, final byte height, final int fontType) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final byte[] BytesToParse = code93Data.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			byte bWidth = 0;
			switch (width) {
				case 0:
					bWidth = '1';
					break;
				case 1:
					bWidth = '2';
					break;
				case 2:
					bWidth = '3';
					break;
				case 3:
					bWidth = '4';
					break;
				default:
					break;
			}

			byte bFontType = 0;
			switch (fontType) {
				case 0:
					bFontType = '1';
					break;
				case 1:
					bFontType = '2';
					break;
				case 2:
					bFontType = '3';
					break;
				default:
					break;
			}

			final Byte[] code128Command = new Byte[BytesToParse.length + 7];
			code128Command[0] = (byte) 0x1B;
			code128Command[1] = (byte) 0x62;
			code128Command[2] = (byte) 0x37;
			code128Command[3] = bWidth;
			code128Command[4] = bFontType;
			code128Command[5] = height;
			for (int i = 0; i < BytesToParse.length; i++) {
				code128Command[6 + i] = BytesToParse[i];
			}
			code128Command[BytesToParse.length + 6] = 0x1E;

			AddRange(data, code128Command);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			result = getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    /**
     * Same layout with 0x35 as the third byte. Like getCode39Command, it maps fontType 0 to 8 to
     * '1' to '9'.
     */
    @JavascriptInterface
	public String getCodeITFCommand(final String codeITFData, final int width, final byte height, final int fontType) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final byte[] BytesToParse = codeITFData.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			byte bWidth = 0;
			switch (width) {
				case 0:
					bWidth = '1';
					break;
				case 1:
					bWidth = '2';
					break;
				case 2:
					bWidth = '3';
					break;
				case 3:
					bWidth = '4';
					break;
				default:
					break;
			}

			byte bFontType = 0;
			switch (fontType) {
				case 0:
					bFontType = '1';
					break;
				case 1:
					bFontType = '2';
					break;
				case 2:
					bFontType = '3';
					break;
				case 3:
					bFontType = '4';
					break;
				case 4:
					bFontType = '5';
					break;
				case 5:
					bFontType = '6';
					break;
				case 6:
					bFontType = '7';
					break;
				case 7:
					bFontType = '8';
					break;
				case 8:
					bFontType = '9';
					break;
				default:
					break;
			}

			final Byte[] code128Command = new Byte[BytesToParse.length + 7];
			code128Command[0] = (byte) 0x1B;
			code128Command[1] = (byte) 0x62;
			code128Command[2] = (byte) 0x35;
			code128Command[3] = bWidth;
			code128Command[4] = bFontType;
			code128Command[5] = height;
			for (int i = 0; i < BytesToParse.length; i++) {
				code128Command[6 + i] = BytesToParse[i];
			}
			code128Command[BytesToParse.length + 6] = 0x1E;

			AddRange(data, code128Command);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);

			result = getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    /**
     * Emits four setting commands that differ only in their fifth byte (0x30 to 0x33), then the
     * data block, then a closing four-byte command. columns, rows, ErrorRange, xRange and yRange
     * are copied as raw bytes with no range check.
     */
    @JavascriptInterface
	public String getPdf147Command(final String pdf147Data, final boolean normal_percentage_mode, final byte columns, final byte rows, final byte ErrorRange, final byte xRange, final byte yRange) {
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;
		try {
			final byte[] BytesToParse = pdf147Data.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			final Byte[] Setseting_Pdf417 = new Byte[] {0x1B, 0x1D, 0x78, 0x53, 0x30, 0x00, 0x00, 0x00};
			// normal_percentage_mode true writes 0x00 into the mode slot; false writes 0x01.
			if (normal_percentage_mode) {
				Setseting_Pdf417[5] = 0x00;
			} else {
				Setseting_Pdf417[5] = 0x01;
			}
			Setseting_Pdf417[6] = columns;
			Setseting_Pdf417[7] = rows;
			AddRange(data, Setseting_Pdf417);

			final Byte[] ErrorPdf417 = new Byte[] {0x1B, 0x1D, 0x78, 0x53, 0x31, 0x00};
			ErrorPdf417[5] = ErrorRange;
			AddRange(data, ErrorPdf417);

			final Byte[] Xpdf417 = new Byte[] {0x1B, 0x1D, 0x78, 0x53, 0x32, 0x00};
			Xpdf417[5] = xRange;
			AddRange(data, Xpdf417);

			final Byte[] Ypdf417 = new Byte[] {0x1B, 0x1D, 0x78, 0x53, 0x33, 0x00};
			Ypdf417[5] = yRange;
			AddRange(data, Ypdf417);

			final Byte[] code128Command = new Byte[BytesToParse.length + 6];
			code128Command[0] = (byte) 0x1B;
			code128Command[1] = (byte) 0x1D;
			code128Command[2] = (byte) 0x78;
			code128Command[3] = (byte) 0x44;


			// The data length is written low byte first. 300 bytes give 300 % 256 = 44, then 300 /
			// 256 = 1. The cast keeps only eight bits of the quotient, so a length of 65536 gives
			// 0 and 0.
			code128Command[4] = (byte) (BytesToParse.length % 0x100);
			code128Command[5] = (byte) (BytesToParse.length / 0x100);

			for (int i = 0; i < BytesToParse.length; i++) {
				code128Command[6 + i] = BytesToParse[i];
			}

			AddRange(data, code128Command);

			// Appended after the data, so the returned array ends with this sequence.
			final Byte[] printCommand = new Byte[] {0x1B, 0x1D, 0x78, 0x50};
			AddRange(data, printCommand);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			return getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}

    @JavascriptInterface
	public String getQRCommand(final String QRData, final byte Model_2, final byte Model_1, final byte Mode) {
		// The QR output is three setting commands, a data header, a two-byte length, the data and
		// a closing command, returned as JSON or null on any error.
		if (!Authenticate(true)) {
			return null;
		}
		String result = null;

		try {
			final byte[] BytesToParse = QRData.getBytes(Charset.forName("ASCII"));
			final ArrayList<Byte> data = new ArrayList<>();

			// x1B, 0x1D, 0x79, 0x53, 0x30, <model>
			final Byte[] ModelQR = new Byte[] {0x1B, 0x1D, 0x79, 0x53, 0x30, 0x00};
			// Model_1 fills the 0x30 setting and Model_2 the 0x31 setting. Mode sits directly in
			// the initializer of the 0x32 setting below.
			ModelQR[5] = Model_1;
			AddRange(data, ModelQR);

			// QR code size
			final Byte[] SizeQR = new Byte[] {0x1B, 0x1D, 0x79, 0x53, 0x31, 0x00};
			SizeQR[5] = Model_2;
			AddRange(data, SizeQR);

			// Set the Correction level
			final Byte[] CLevel = new Byte[] {0x1B, 0x1D, 0x79, 0x53, 0x32, Mode};
			AddRange(data, CLevel);

			// Data header
			final Byte[] print = new Byte[] {0x1B, 0x1D, 0x79, 0x44, 0x31, 0x00};
			// The length follows this header as low byte then high byte: 20 data bytes give 20 and
			// 0, and 600 give 88 and 2.
			AddRange(data, print);

			// Data length (Nb + 256 * Nh)
			data.add((byte) (BytesToParse.length % 0x100));
			data.add((byte) (BytesToParse.length / 0x100));

			for (final byte b : BytesToParse) {
				data.add(b);
			}
			final Byte[] printCommand = new Byte[] {0x1B, 0x1D, 0x79, 0x50};
			AddRange(data, printCommand);

			final byte[] command = new byte[data.size()];
			for (int i = 0; i < command.length; i++) {
				command[i] = data.get(i);
			}
			final int[] dataSend = Utils.bytesToUnsigned(command);
			result = getGson().toJson(dataSend);
		} catch (Exception e) {
			Utils.LogErr(e);
		}

		return result;
	}


	// Helper functions
	private void AddRange(final ArrayList<Byte> data, final Byte[] addThis) {
		// Appends the elements in order. A null element would be stored as is and make the later
		// unboxing copy throw NullPointerException; every array passed in this file has all its
		// slots assigned.
		for (int i = 0; i < addThis.length; i++) {
			data.add(addThis[i]);
		}
	}

	private static void CopyArray(final byte[] source, final Byte[] destination) {
		// Loops over the destination's length, so the source must be at least that long. Each call
		// here sizes the destination from the same source, so the lengths match.
		for (int i = 0; i < destination.length; i++) {
			destination[i] = source[i];
		}
	}

	/**
	 * Gives you the connection_string from the user defined alias
	 *
	 * @return null if alias is null or not found, else it returns the
	 *         connection_string
	 */
	private String getPrinterFromAlias(final String alias) {
		// A null alias returns null without reading settings.
		if (alias == null) {
			return null;
		}

		String address = null;
		// Fully qualified because this settings model shares the simple name StarPrinter with the
		// imported service class.
		final ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter> list = getSettings()
				.getStarPrinterList();
		// A null list behaves like an empty one and yields null.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The first match wins, so if two entries share an alias, the earlier one in the
				// list is used. The comparison is case-sensitive.
				if (alias.equals(list.get(i).getAlias())) {
					address = list.get(i).getConnectionPath();
					break;
				}
			}
		}

		return address;
	}
}
