/*
 * Accepts only codes of 1 to 200 word characters (letters, digits, underscore), matched against
 * the whole input.
 */
package com.dalritra.accredit.util;

import java.util.regex.Pattern;

public class RegexUtil {
   private static final Pattern codePattern= Pattern.compile(Pattern.compile("\\w{1,200}").pattern());
   public static boolean matchCode(String input){
	   return codePattern.matcher(input).matches();
   }
}
