/*
 * Static helpers for servlet and page code: converting epoch milliseconds to and from date
 * strings, reading request parameters and attributes with fallbacks, producing HTML attribute
 * words, reading map values, packing characters into three-byte sequences, choosing a date-picker
 * language string and appending bytes to a file. The methods share no state. Each date method
 * builds its own SimpleDateFormat, which uses the JVM default time zone and locale, so calls are
 * independent of each other.
 */
package com.dalritra.accredit.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Web帮助类<BR>
 *
 */
public class WebTool {
    /**
     * 装载数据库时间
     *
     * @param sTime
     * @return
     */
    public static String longToString(long sTime) {
        String sFormat = "yyyy-MM-dd";
        String sDateTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        sDateTime = sdf.format(new Date(sTime));
        return sDateTime;
    }

    /**
     * 装载数据库时间
     *
     * @param sTime
     * @return
     */
    public static String longToString(long sTime, int fType) {
        String sFormat = "";
        String sDateTime = null;
        // Types 2 and 4 give the same pattern. Any value other than 1 to 4, including 0 or a
        // negative number, falls back to the date-only pattern.
        switch (fType) {
            case 1:
                sFormat = "yyyy-MM-dd";
                break;

            case 2:
                sFormat = "yyyy-MM-dd HH:mm:ss";
                break;

            case 3:
                // The milliseconds follow a colon rather than a dot, giving text shaped like
                // "yyyy-MM-dd HH:mm:ss:SSS".
                sFormat = "yyyy-MM-dd HH:mm:ss:SSS";
                break;
            case 4:
                sFormat = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                sFormat = "yyyy-MM-dd";
                break;

        }
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        sDateTime = sdf.format(new Date(sTime));
        return sDateTime;
    }

    /**
     * Only a date prefix is needed, because parse(String) ignores trailing text. If parsing fails,
     * the trace is printed and 0 is returned, which a caller cannot tell apart from the epoch
     * itself.
     */
    public static long StringToLong(String sTime) {
        String sFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        try {
            return sdf.parse(sTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
        }


    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
     * which is not caught. A parse failure returns 0, as in the one-argument form.
     */
    public static long StringToLong(String sTime, String sFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
        try {
            return sdf.parse(sTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * 取得当前时间
     *
     * @return
     */
    public static String nowString() {
        // Formats the current time through the one-argument longToString, so only the date part is
        // kept.
        return longToString(nowLong());
    }

    /**
     * 取得当前时间
     *
     * @return
     */
    public static long nowLong() {
        return new Date().getTime();
    }

    /**
     * 处理只读的信息
     *
     * @param s
     * @return
     */
    public static final String disabled(String s) {
        // Matches only the exact lowercase "yes". A null or any other value yields an empty
        // string.
        return "yes".equals(s) ? "disabled" : "";
    }

    /**
     * 获得重写后s的值
     *
     * @param s
     * @return
     */
    public static final String checkedYes(boolean s) {
        return s ? "checked" : "";
    }

    /**
     * 获得重写后s的值
     *
     * @param s
     * @return
     */
    public static final String checkedNo(boolean s) {
        return s ? "" : "checked";
    }

    /**
     * @param req     请求
     * @param name    键值
     * @param defoult 默认值
     * @return
     */
    public static final String getAttribute(ServletRequest req, String name, String defoult) {
        // The cast throws ClassCastException if the attribute holds a non-String object.
        String v = (String) req.getAttribute(name);
        return v != null ? v : defoult;
    }

    /**
     * @param req     请求
     * @param name    键值
     * @param defoult 默认值
     * @return
     */
    public static final String getParam(ServletRequest req, String name, String defoult) {
        String v = req.getParameter(name);
        return v != null ? v : defoult;
    }

    /**
     * @param req     请求
     * @param name    键值
     * @param defoult 默认值
     * @return
     */
    public static final int getParam(ServletRequest req, String name, int defoult) {
        int result = defoult;
        String v = req.getParameter(name);
        if (v != null) {
            try {
                // Text that is not an integer, such as "12a" or "", prints a trace and leaves the
                // default in place.
                result = Integer.parseInt(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 显示空白
     *
     * @param s
     * @return
     */
    public static final String showNull(String s) {
        // Only the empty string becomes "-". A null value is returned as null.
        return "".equals(s) ? "-" : s;
    }

    /**
     * 获得Map里的key值
     *
     * @param input
     * @param key
     * @return
     */
    public static final String getMapStringValue(Map input, String key) {
        // A missing key and a key mapped to null both give "". The map is looked up twice.
        return input.get(key) == null ? "" : input.get(key).toString();
    }

    /**
     * 将字符串的每个字符按三字节UTF-8形式编码
     *
     * @param str 传入的字符串
     * @return 编码后的字节数组
     */
    public static byte[] gbk2utf8(String str) {
        // Each char's 16 bits are spread over a 1110xxxx 10xxxxxx 10xxxxxx frame, regardless of
        // the char's value. For example, 'A' (binary 1000001) is padded to 0000000001000001 and
        // becomes 11100000 10000001 10000001, that is E0 81 81. Surrogate pairs are framed one
        // half at a time.
        char[] chars = str.toCharArray();
        // The output is exactly three bytes per char, so an empty string gives an empty array.
        byte[] bytes = new byte[chars.length * 3];
        String key = null;
        for (int i = 0; i < chars.length; i++) {
            key = Integer.toBinaryString(chars[i]);
            StringBuffer keyBuf = new StringBuffer();
            // toBinaryString drops leading zeros, so the key is left-padded to 16 digits before
            // the marker bits are inserted.
            for (int j = 0; j < 16 - key.length(); j++) {
                keyBuf.append("0");
            }
            keyBuf.append(key);
            keyBuf.insert(0, "1110");
            // Inserting at 8 and then at 16 accounts for the earlier inserts, so each later
            // position is counted on the already-grown buffer.
            keyBuf.insert(8, "10");
            keyBuf.insert(16, "10");
            String hex0 = keyBuf.substring(0, 8);
            String hex1 = keyBuf.substring(8, 16);
            String hex2 = keyBuf.substring(16);
            // Each group fits in 8 bits, at most 255, and byteValue wraps it into a signed byte,
            // so 0xE0 is stored as -32.
            byte byte0 = Integer.valueOf(hex0, 2).byteValue();
            byte byte1 = Integer.valueOf(hex1, 2).byteValue();
            byte byte2 = Integer.valueOf(hex2, 2).byteValue();
            bytes[i * 3] = byte0;
            bytes[i * 3 + 1] = byte1;
            bytes[i * 3 + 2] = byte2;
        }
        return bytes;
    }

    /**
     * 根据当前用户的语言返回日期控件的语言参数
     *
     * @param request
     * @return
     */
    public static String i18nTimes(HttpServletRequest request) {
        String times = "lang:'auto'";
        // The request argument is not read. The locale's text is tested for "en" anywhere in it,
        // and every other locale gets "zh-cn", so the initial "auto" is always replaced.
        if (GetUserUtil.getLocale().toString().indexOf("en") > -1) {
            times = "lang:'en'";
        } else {
            times = "lang:'zh-cn'";
        }
        return times;
    }

    /**
     * 写二进制文件到本地
     *
     * @param b
     * @param tempPath
     */
    public static void writeFile(byte[] b, String tempPath) {
        FileOutputStream out = null;
        try {
            // Append mode is used, so repeated calls with the same path add to the end of the file
            // instead of replacing it.
            out = new FileOutputStream(tempPath, true);
            out.write(b);
        } catch (Exception e) {
            // Errors are rethrown unchecked, so the caller knows the write did not succeed.
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    // A failure while closing is ignored, so only errors from opening or writing
                    // reach the caller.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
