package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Turns the configuration files the TMS sends for the Bluepad50 (hex text of BER-TLV data) into
 * the bytes loaded into the PIN pad.
 */
class KeyParamsBuilder {

	private static ArrayList<Integer> toList(byte[] bytes) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (byte b : bytes) {
			list.add(b & 0xff);
		}
		return list;
	}

	private static byte[] wrap(String tag, byte[] content) {
		ByteBuilder builder = new ByteBuilder();
		byte[] tagBytes = TlvUtil.hexToBytes(tag);
		byte[] lengthBytes = TlvUtil.encodeLength(content.length);
		builder.append(tagBytes, 0, tagBytes.length);
		builder.append(lengthBytes, 0, lengthBytes.length);
		builder.append(content, 0, content.length);
		return builder.toByteArray();
	}

	/** The file's data in the template that carries its file number (for example E4). */
	static byte[] decodeFile(String hexText, String fileTag) {
		return wrap(fileTag, TlvUtil.hexToBytes(hexText.replaceAll("\\s", "")));
	}

	/**
	 * The file's templates (tag templateTag) by the transaction type each holds in tag 9C
	 * (00 goods and services, 20 refund), each as loaded into the PIN pad.
	 */
	static Hashtable<TransactionTypeEnum, byte[]> parseTransactionConfigs(String hexText, String templateTag) {
		Hashtable<TransactionTypeEnum, byte[]> configs = new Hashtable<TransactionTypeEnum, byte[]>();
		ArrayList<Integer> data = toList(TlvUtil.hexToBytes(hexText.replaceAll("\\s", "")));
		for (TlvUtil.TlvEntry template : TlvUtil.parseTags(data, 0, data.size())) {
			if (!template.getTag().equalsIgnoreCase(templateTag)) {
				continue;
			}
			for (TlvUtil.TlvEntry entry : TlvUtil.parseTags(template.getValue(), 0, template.getValue().size())) {
				if (entry.getTag().equalsIgnoreCase("9c")) {
					int type = entry.getValue().get(0);
					if (type == 0x00) {
						configs.put(TransactionTypeEnum.SALE, wrap(templateTag, template.toBytes()));
					} else if (type == 0x20) {
						configs.put(TransactionTypeEnum.REFUND, wrap(templateTag, template.toBytes()));
					}
				}
			}
		}
		return configs;
	}
}
