package com.zensadex.guangjitang.Util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import android.util.Base64;

public class StringUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
	private static final Pattern ID_NO = Pattern.compile("^(\\d{17}[\\dXx]|\\d{15})$");

	private StringUtil() {
	}

	/**
	 * True for null or a string of only whitespace.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/**
	 * True when the string holds at least one Chinese character, so "" is false.
	 */
	public static boolean isChinese(String str) {
		return str != null && CHINESE.matcher(str).find();
	}

	/**
	 * Resident ID number: 17 digits plus a digit or X, or the old 15 digits. No checksum test.
	 */
	public static boolean idno(String str) {
		return str != null && ID_NO.matcher(str).matches();
	}

	/**
	 * What is kept of a password on the device: "salt:hash" (Base64, PBKDF2 with a random salt), never the password.
	 */
	public static String passwordDigest(String password) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			return "";
		}
	}

}
