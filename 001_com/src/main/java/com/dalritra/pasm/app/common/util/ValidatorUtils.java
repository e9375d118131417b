/*
 * Static checks on strings and numbers, most of them whole-string regular-expression matches, plus
 * a helper that runs a Validator and logs its errors. The plain checks return false on a mismatch.
 * validateMaxLength, validateNotNull and validateIllegalCharacter throw instead and otherwise
 * always return true. Each call compiles its pattern anew; the logger is the only shared state.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.pasm.exception.ExceedMaxLengthException;
import com.dalritra.pasm.exception.IllegalCharacterException;
import com.dalritra.pasm.exception.StringEmptyException;
import com.dalritra.pasm.validation.Errors;
import com.dalritra.pasm.validation.ObjectError;
import com.dalritra.pasm.validation.Validator;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ValidatorUtils{
	private static Logger logger = Logger.getLogger(ValidatorUtils.class); 
	
	/**
	 * 验证电话号码
	 * @param value
	 * @return
	 */
	public static boolean validateTel(String value){
		// An optional 3–4 digit area code with an optional hyphen, then 7–8 digits, then an
		// optional hyphen and 3–4 digit extension: "010-12345678-123" and "12345678" match, while
		// "123456" fails.
		String regex="(\\d{3,4}-?)?\\d{7,8}(-\\d{3,4})?";
		return Pattern.compile(regex).matcher(value).matches();
	}
	
	
	/**
	 * 验证手机号码
	 * @param value
	 * @return
	 */
	public static boolean validateMobilephone(String value){
		// Only 1 to 15 digits with no plus sign or separators; an empty string fails.
		String regex="\\d{1,15}";
		return Pattern.compile(regex).matcher(value).matches();
	}
	
	
	/**
	 * 验证邮箱
	 * @param value
	 * @return
	 */
	public static boolean validateMail(String value){
		// The address must have a dot after the @, e.g. "a.b@c-d.com" matches but "a@b" fails; a
		// null value throws from matcher.
		String regex="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return Pattern.compile(regex).matcher(value).matches();
	}

	/**
	 * 调用校验器校验目标对象，校验失败时记录所有错误
	 * @param validator
	 * @param target
	 * @param errors
	 */
	public static void invokeValidator(Validator validator, Object target,
			Errors errors) {
		if (logger.isDebugEnabled()) {
			logger.debug("Invoking validator [" + validator + "]");
		}
		// A null target skips the supports check and is passed to validate as it is.
		if (target != null && !validator.supports(target.getClass())) {
			throw new IllegalArgumentException("Validator ["
					+ validator.getClass() + "] does not support ["
					+ target.getClass() + "]");
		}
		validator.validate(target, errors);
		
		// Errors are only logged, not thrown; the caller must check errors.hasErrors() itself.
		// Each one is logged with a new Exception so the stack trace shows this call site.
		if (errors.hasErrors()) {
			logger.error("the resource validator was failure.please check the xx.pp.xml ");
			for(ObjectError e:(List<ObjectError>) (List) errors.getAllErrors()){
				logger.error(e.getMessage(),new Exception());
			}
		}
	}
	/**
	 * 验证固定电话
	 * @param telephone
	 * @return boolean
	 */
	public static boolean validateTele(final String telephone){
		// Any 3 to 20 characters that are digits or hyphens, e.g. "0755-1234".
		String regex="[\\d-]{3,20}";
		return Pattern.compile(regex).matcher(telephone).matches();
	}
	
	public static boolean validateEffective(final String Effective){
		// One or more ASCII letters, digits or underscores; an empty string fails.
		String regex="\\w+";
		return Pattern.compile(regex).matcher(Effective).matches();
	}
	
	/**
	 * 验证邮政编码
	 * @param postcode
	 * @return boolean
	 */
	public static boolean validatePostcode(final String postcode){
		// String.valueOf turns null into "null", which fails, so null gives false instead of
		// throwing; "100080" matches and "012345" fails on its leading zero.
		String regex="[1-9]\\d{5}";
		return Pattern.compile(regex).matcher(String.valueOf(postcode)).matches();
	}
	
	/**
	 * 验证经度格式：最多6位整数，最多2位小数
	 * @param E
	 * @return boolean
	 */
	public static boolean validateLongitude(final double E){
		String regex="(\\+|-)?\\d{1,6}(|\\.\\d{1,2})";
		// Tested on Double.toString output: 113.25 gives "113.25" (matches), 113.255 fails,
		// 1234567.0 fails on its seven integer digits, and 1.0E7 or 1.0E-4 fail because of
		// exponent form.
		return Pattern.compile(regex).matcher(String.valueOf(E)).matches();
	}
	
	/**
	 * 校验数值范围
	 * @param num
	 * @return boolean
	 */
	public static boolean validateNumeric(final double num){
		// Both bounds are inclusive and decimals are not limited, so 123.123 gives true; NaN fails
		// both comparisons and gives false.
		return num>=0 && num<=99999999.99;
	}
	
	public static void main(String[] args){
		System.out.println(validateNumeric(123.123));
	}
	
	/**
	 * @param value 待验证的字符串
	 * @param maxLength 最大长度
	 * @return true|false
	 */
	public static boolean validMax(final String value,final int maxLength){
		// Length is counted in UTF-16 chars; a null value throws NullPointerException.
		return value.length()<=maxLength;
	}

	/**
	 * @param value 待验证的int值，只允许0或1
	 * @return true|false
	 */
	public static boolean validateInt(final int value){
		return (value==0)||(value==1);
	}
	
	/**
	 * 校验字符串非空且不超过最大长度
	 * @param clazz
	 * @param name
	 * @param value
	 * @param maxLength
	 * @return
	 * @throws ExceedMaxLengthException
	 * @throws NullPointerException
	 */
	public static boolean validateMaxLength(final Class clazz, final String name, final String value, final int maxLength) throws ExceedMaxLengthException, NullPointerException{
		boolean result = true;
		// isBlank is true for null, "" and whitespace-only text, so "   " also throws
		// NullPointerException; with maxLength 5, "abcdef" (length 6) throws
		// ExceedMaxLengthException.
		if (StringUtils.isBlank(value)){
			throw new NullPointerException("String is null");
		}else if (value.length() > maxLength){
			StringBuffer buffer = new StringBuffer();
			buffer.append("The max length of the string is");
			buffer.append(maxLength);
			buffer.append(", need to verify the object length is ");
			buffer.append(value.length());
			logger.debug(buffer.toString());
			throw new ExceedMaxLengthException(clazz,name,buffer.toString());
		}
		return result;
	}
	
	/**
	 * 校验字符串非空
	 * @param value
	 * @param message
	 * @return
	 * @throws StringEmptyException
	 */
	public static boolean validateNotNull(final String value, final String message) throws StringEmptyException{
		boolean result = true;
		// Null, empty and whitespace-only values all throw; any other value returns true.
		if (StringUtils.isBlank(value)){
			if (logger.isDebugEnabled()) logger.debug(message);
			throw new StringEmptyException(message);
		}
		return result;
	}
	
	/**
	 * a-z A-Z 0-9 - . @ 
	 * @param value
	 * @return
	 * @throws IllegalCharacterException
	 */
	public static boolean validateIllegalCharacter(final String value) throws IllegalCharacterException{
		//是否包含非法字符
		boolean illegal = true;
		// Allows only ASCII letters, digits and - _ . @, with at least one character:
		// "user.name@x" passes, while "a b" or "" throw; null throws from matcher.
		illegal = !Pattern.compile("^([A-Za-z0-9-_.@]+)$").matcher(value).matches();
		if (illegal){
			String message = value + " string contains illegal characters";
			if (logger.isDebugEnabled()) logger.debug(message);
			throw new IllegalCharacterException(message);
		}
		return !illegal;
	}

	/**
	 * 检查是否包含非法字符
	 * @param account
	 * @return
	 */
	public static boolean checkIllegalCharacter(String account) {
		if (StringUtils.isBlank(account)){
			return false;
		}else {
			// \w allows only letters, digits and underscore, so "a.b" gives false, and blank input
			// returns false before matching.
			return Pattern.compile("^\\w+$").matcher(account).matches();
		}
	}
	
	public static boolean validateCharacter(String grpname){
		Pattern p = Pattern.compile("^[A-Za-z0-9-_.@\u4e00-\u9fa5]+$"); 
        Matcher m = p.matcher(grpname); 
        return m.matches();
	}
	
	
}
