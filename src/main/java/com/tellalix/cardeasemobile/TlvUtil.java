/*
 * Converts between BER-TLV bytes and ICCTag objects or hex strings. parseTags walks a list of byte
 * values, reading each tag with readTagHeader, its length with readLength and then its value;
 * toTagsAndIndex turns the entries into ICCTag objects and can fill a lookup index. encodeTag goes
 * the other way through hexToBytes and encodeLength.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.ICCTag;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

class TlvUtil {
	
	/**
	 * Returns 0 if either character is not a hex digit; 'A','f' gives (10 << 4) | 15 = 0xAF.
	 */
	private static byte hexPairToByte(byte highByte, byte lowByte) {
		byte nibbleByte = 0;
		if (highByte>='0' && highByte<='9') {
			nibbleByte = (byte)(highByte-'0');
		} else if (highByte>='A' && highByte<='F') {
			nibbleByte = (byte)(10+highByte-'A');
		} else if (highByte>='a' && highByte<='f') {
			nibbleByte = (byte)(10+highByte-'a');
		} else {
			return 0;
		}
		
		byte totalByte = (byte)(nibbleByte << 4);
		
		if (lowByte>='0' && lowByte<='9') {
			nibbleByte = (byte)(lowByte-'0');
		} else if (lowByte>='A' && lowByte<='F') {
			nibbleByte = (byte)(10+lowByte-'A');
		} else if (lowByte>='a' && lowByte<='f') {
			nibbleByte = (byte)(10+lowByte-'a');
		} else {
			return 0;
		}
		
		totalByte |= nibbleByte;
		return totalByte;
	}
	
	
	static Hashtable<String, ArrayList<Integer>> buildTagIndex(
		ArrayList<Integer> data, int offset, int length) {
		Hashtable<String, ArrayList<Integer>> tagIndex = new Hashtable<String, ArrayList<Integer>>();

		toTagsAndIndex(data, offset, length, tagIndex);
		
		return tagIndex;
	}
	
	static ArrayList<TlvEntry> parseTags(ArrayList<Integer> data, int offset, int length) {
		ArrayList<TlvEntry> output = new ArrayList<TlvEntry>();
		
		// length is treated as the end position in data, not as a count from offset.
		int p = offset;
		
		while (p < length)
		{
			// p points at start of tlv
			TagField tag = readTagHeader(new ArrayList<Integer>(data.subList(p, data.size())));
			
			p += tag.getLength();
			
			LengthField len = readLength(new ArrayList<Integer>(data.subList(p, data.size())), 0);
			p += len.getLength();
			
			ArrayList<Integer> value = new ArrayList<Integer>(
					data.subList(p, p+len.getValue()));
			
			p += len.getValue();
			
			// Tags with an empty value are stepped over but not returned, and constructed tags are
			// not descended into.
			if (tag.getValue().length() > 0 && value.size() > 0) {
				output.add(new TlvEntry(tag.getValue(), value));
			}
		}
		
		return output;
	}

	static byte[] hexToBytes(String value) {
		// Odd-length input is rejected because every byte needs two hex characters.
		if (value.length()%2!=0) {
			throw new IllegalArgumentException("Hex value is not properly formatted");
		}
		int bytesSize = 0;
		ByteBuilder builder = new ByteBuilder();
		byte[] bytes = value.getBytes();
		while (bytesSize<bytes.length) {
			byte curHexByte = hexPairToByte(bytes[bytesSize], bytes[bytesSize+1]);
			builder.append(curHexByte);
			bytesSize += 2;
		}
		return builder.toByteArray();
	}
	
	/**
	 * Writes the first length values as two lowercase hex digits each; 159 and 2 give "9f02".
	 */
	static String toHex(ArrayList<Integer> data, int length) {
		
		StringBuffer output = new StringBuffer();
		for (int i=0; i<length; ++i) {
			output.append(String.format("%02x", data.get(i)));
		}
		
		return output.toString();
	}
	
	static LengthField readLength(ArrayList<Integer> data, int start) {
		
		
		// With the high bit set, the low 7 bits count the big-endian length bytes that follow:
		// 0x81 0xC8 reads one byte, giving 200 in 2 bytes. Otherwise the byte itself is the
		// length.
		if ((data.get(start) & 0x80) == 0x80) {
						
			int output = 0;
			int h = data.get(start) & 0x7f;
			
			int p = start+1;
						
			while (h-->0) {
				output <<= 8;
				output += data.get(p++);
			}
			
			return new LengthField(output, (data.get(start) & 0x7f)+1);
			
		} else {
			return new LengthField(data.get(start), 1);
		}
	}
	
	/**
	 * value holds the decoded field and length the number of input bytes it took.
	 */
	static abstract class TlvField {
		protected Object value;
		protected int length;
		
		protected TlvField(Object value, int length) {
			this.value = value;
			this.length = length;
		}
		
		int getLength() {
			return length;
		}
	}
	
	static class TagField extends TlvField {
		TagField(String value, int length) { super(value, length); } 
		
		String getValue() {
			return (String)value;
		}
	}
	
	static class LengthField extends TlvField {
		LengthField(int value, int length) { super((Integer)value, length); }
		
		int getValue() {
			return (Integer)value;
		}
	}
	
	private static TagField readTagHeader(ArrayList<Integer> data) {
		
		int tagLength = 1;
		
		// Low 5 bits all set mean the tag continues, and each further byte with its high bit set
		// adds one more: 9F 02 gives "9f02" of length 2, while 5A is one byte.
		if ((data.get(0) & 0x1f) == 0x1f) {
			++tagLength;
			while ((data.get(tagLength-1) & 0x80) == 0x80) ++tagLength;
		}
		
		return new TagField(toHex(data, tagLength), tagLength);
	}
	
	static ArrayList<ICCTag> toTags(ArrayList<Integer> data, int offset, int length)
	{
		return toTagsAndIndex(data, offset, length, null);
	}
	
	static ArrayList<ICCTag> toTagsAndIndex(
			ArrayList<Integer> input, int offset, int length, 
			Hashtable<String, ArrayList<Integer>> index) {
		
		ArrayList<ICCTag> tags = new ArrayList<ICCTag>();
		
		ArrayList<TlvEntry> entries = parseTags(input, offset, length);
		for (TlvEntry entry : entries) {
			// Ids become "0x" plus uppercase hex, such as 0x9F02, while the index is keyed by the
			// lowercase tag; duplicate tags all reach the list, but the index keeps the last
			// value.
			String tagIdentifier = String.format("0x%s", entry.getTag().toUpperCase(Locale.US)); 
			String value = toHex(entry.getValue(), entry.getValue().size());
			
			ICCTag ICCTag = new ICCTag(tagIdentifier, value);
			
			tags.add(ICCTag);
			
			if (index != null) {
				index.put(entry.getTag(), entry.getValue());
			}
		}
		
		return tags;
	}
	
	static byte[] encodeLength(int length) {
		ByteBuilder builder = new ByteBuilder();
		// Short form up to 127, else a 0x81 or 0x82 prefix with one or two length bytes: 200 gives
		// 81 C8 and 300 gives 82 01 2C, covering lengths up to 65535.
		if (length > 127) {
			if (length > 255) {
				builder.append((byte)0x82);
			} else {
				builder.append((byte)0x81);
			}
		}
		
		if (length > 255) {
			builder.append((byte)((length & 0xff00) >> 8));
		}
		
		builder.append((byte)(length & 0xff));
		
		return builder.toByteArray();
	}
	
	static byte[] encodeTag(ICCTag tag) {
		// Drops the two-character prefix that toTagsAndIndex adds.
		String digits = tag.getID().substring(2);

		byte[] tagBytes = TlvUtil.hexToBytes(digits);
		byte[] valueBytes = TlvUtil.hexToBytes(tag.getValue());
		byte[] lengthBytes = TlvUtil.encodeLength(valueBytes.length);

		ByteBuilder builder = new ByteBuilder();
		builder.append(tagBytes, 0, tagBytes.length);
		builder.append(lengthBytes, 0, lengthBytes.length);
		builder.append(valueBytes, 0, valueBytes.length);

		return builder.toByteArray();
	}

	static class TlvEntry {
		
		private String tag;
		private ArrayList<Integer> value;
		
		TlvEntry(String tag, ArrayList<Integer> value) {
			this.tag = tag;
			this.value = value;
		}
		
		String getTag() {
			return tag;
		}
		
		ArrayList<Integer> getValue() {
			return value;
		}
		
		byte[] toBytes() {
			byte[] valueBytes = new byte[value.size()];
			for (int i = 0; i < valueBytes.length; i++) {
				// byteValue keeps the low 8 bits of each Integer.
				valueBytes[i] = value.get(i).byteValue();
			}
			return valueBytes;
		}

		@Override
		public String toString() {
			StringBuffer tagValue = new StringBuffer();
			
			for (int valueByte : value) {
				tagValue.append(String.format("%02x", valueByte));
			}
			
			return String.format("%s: %s", tag, tagValue.toString());
		}
	}
}
