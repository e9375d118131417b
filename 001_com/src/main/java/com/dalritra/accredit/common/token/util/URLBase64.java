/*
 * Base64 variant whose output can be placed in a URL. Its overridden encode and decode swap the
 * characters + / = with _ - . and strip line breaks, so every helper inherited from Base64 uses
 * this form. Decoding maps the characters back and restores line breaks before the MIME decoder
 * runs.
 */
package com.dalritra.accredit.common.token.util;

/**
 * 这个类的效果和将一般Base64通过一步URLEncode一样,
 * 但生成后的结果可以直接用在URL上,例如解决一些GET请求情况下的参数加密传输
 * 而不用单独进行编码解码,
 */
public class URLBase64 extends Base64 {
	public URLBase64() {}

	/**
	 * The platform line separator, inserted by reverseReplace at every 76th character.
	 */
	private static final String lineSep = System.getProperty("line.separator");// 换行符

	@Override
	public String encode(byte[] b) {
		return replace(super.encode(b));
	}

	@Override
	public byte[] decode(String data) {
		return super.decode(reverseReplace(data));
	}

	/**
	 * 已知url中的特殊字符 (仔细观察base64码表即可发现)
	 * +/= 需要替换
	 * 通用的字符有
	 * - $ _ ~ .
	 */
	private String replace(String str) {
		// "ab+/=\r\n" becomes "ab_-.", and the line breaks of the MIME output are dropped.
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '+':
					sb.append('_');
					break;
				case '/':
					sb.append('-');
					break;
				case '=':
					sb.append('.');
					break;
				case '\n':
					/**remove linebreak like\n\r 不记录换行符号*/
				case '\r':
					/**remove linebreak like\n\r 不记录换行符号*/
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String reverseReplace(String str) {
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			/**
			 * readd linebreak like CRLF 换行
			 */
			if (i != 0 && (i % 76) == 0) {sb.append(lineSep);}
			char c = str.charAt(i);
			switch (c) {
				case '_':
					sb.append('+');
					break;
				case '-':
					sb.append('/');
					break;
				case '.':
				case '$':
					// 还原填充符
					sb.append('=');
					break;
				default:
					sb.append(c);
			}
		}

		return sb.toString();
	}
}
