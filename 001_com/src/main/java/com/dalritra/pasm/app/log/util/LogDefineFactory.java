/*
 * Chooses a LogDefineManager by the current user's locale: the Chinese parser for "zh" or no
 * locale, the English parser otherwise.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.util.GetUserUtil;

import java.util.Locale;

public class LogDefineFactory {

    final static String USER_LOCALE_ZHCN = "zh";
    
    @SuppressWarnings("deprecation")
	public static LogDefineManager getLogDefineParse(String url){
		Locale local = GetUserUtil.getLocale();
		if (null != local) {
			String localText = local.getLanguage();
			// Only the language part counts, so "zh_CN" and "zh_TW" both give LogDefineParser.
			if (localText.equals(USER_LOCALE_ZHCN)
					|| localText.toLowerCase().equals(USER_LOCALE_ZHCN)) {
				return LogDefineParser.getInstance();
			}else {
				return LogDefineParserEn.getInstance();
			}
		}else {
			return LogDefineParser.getInstance();
		}
	}
}
