package com.zenvafen.hive.udf;

public final class HexaHelper {
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	// Each byte gives two upper-case hex digits, a leading zero kept, so a sum keeps its length.
	public static String bytesToHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[i * 2] = HEX_DIGITS[(bytes[i] & 0xff) >>> 4];
			hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
		}
		return new String(hex);
	}

	// Reads two hex digits, upper or lower case, into each byte.
	public static byte[] hexStringToByteArray(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
