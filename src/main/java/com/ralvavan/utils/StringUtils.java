package com.ralvavan.utils;

public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True when s is a whole number: digits with an optional leading sign.
	 */
	public static boolean isNumeric(String s) {
		if (isNullOrEmpty(s)) {
			return false;
		}
		int start = (s.charAt(0) == '-' || s.charAt(0) == '+') ? 1 : 0;
		if (start == s.length()) {
			return false;
		}
		for (int i = start; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
