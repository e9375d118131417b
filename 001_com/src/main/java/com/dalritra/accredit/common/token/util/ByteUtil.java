/*
 * Converts byte arrays to and from hex strings, and writes or reads ints and longs as big-endian
 * byte runs at a caller-chosen offset. Callers must supply buffers large enough for the bytes
 * touched.
 */
package com.dalritra.accredit.common.token.util;

public class ByteUtil {
	public static String bytesToHex(byte[] src, int offset, int length, boolean toUpperCase) {
		char[] chars = new char[2 * length];
		final byte mask = (byte) 0x0F; // i.e. 0000 1111 原因：二进制最大16种
		int j = 0;
		for (int i = 0; i < length; i++, j += 2, offset++) {
			byte second = src[offset];
			chars[j + 1] = Character.forDigit(second & mask, 16);
			// The byte is widened to int with sign extension before the shift, so the mask is what
			// isolates the high nibble: 0xAF becomes 0xFFFFFFAF, then 0x0FFFFFFA after the shift,
			// then 0xA after masking, giving "af".
			chars[j] = Character.forDigit((byte) (second >>> 4) & mask, 16);
			if (toUpperCase) {
				chars[j] = Character.toUpperCase(chars[j]);
				chars[j + 1] = Character.toUpperCase(chars[j + 1]);}
		}
		return new String(chars);
	}

	public static String bytesToHex(byte[] src, boolean toUpperCase) {
		return bytesToHex(src, 0, src.length, toUpperCase);
	}

	public static void hexToBytes(String hexVal, byte[] dstDesrialize, int offset) {
		int len = hexVal.length();
		int k = 0;
		// Each iteration consumes two characters, because i is also advanced inside the
		// expression, and writes one byte. A destination must therefore hold len/2 bytes from
		// offset.
		for (int i = 0; i < len; i++, offset++) {
			dstDesrialize[offset] = (byte) ((Character.digit(hexVal.charAt(i++), 16) << 4) | (Character.digit(hexVal
					.charAt(i), 16)));
		}

	}

	public static byte[] hexToBytes(String hexVal) {
		byte[] dstByteSerialize = new byte[hexVal.length() / 2];
		hexToBytes(hexVal, dstByteSerialize, 0);
		return dstByteSerialize;
	}

	/*
	 * 写Long到byte数组,占8位
	 */
	public static void writeLong(long src, byte[] dstBuf, int offset) {
		// Fills from the last slot backwards, so the most significant byte lands at offset.
		for (int i = offset + 7; i >= offset; --i) {
			dstBuf[i] = (byte) (src & 0xFF);
			src >>>= 8;
		}
	}

	/*
	 * 从字节数组中读取8位长度的long,
	 */
	public static long readLong(byte[] srcBuf, int offset) {
		// Shifts left after every byte except the eighth, reversing writeLong. The bytes
		// {0,0,0,0,0,0,1,2} give 258.
		long l = 0;
		for (int i = offset; i < offset + 8; i++) {
			l |= (srcBuf[i] & 0xFF);
			if (i == offset + 7) {
				break;
			}
			l <<= 8;
		}
		return l;
	}

	/* 
	 * 写Int到byte数组，占4位
	 */
	public static void writeInt(int src, byte[] dstBuf, int offset) {
		// Big-endian: writeInt(0x01020304) stores 1, 2, 3, 4 starting at offset.
		for (int i = offset + 3; i >= offset; --i) {
			dstBuf[i] = (byte) (src & 0xFF);
			src >>>= 8;
		}
	}

	/*
	 * 从字节数组中读取4位长度的int,
	 */
	public static int readInt(byte[] srcBuf, int offset) {
		int l = 0;
		for (int i = offset; i < offset + 4; i++) {
			l |= (srcBuf[i] & 0xFF);
			if (i == offset + 3) {
				break;
			}
			l <<= 8;
		}
		return l;
	}
}
