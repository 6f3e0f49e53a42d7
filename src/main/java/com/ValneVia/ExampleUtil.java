/*
 * One string test: null, "" and text that trim() reduces to nothing, such as " \t", all count as
 * empty.
 */
package com.ValneVia;

public class ExampleUtil {
	/**
	 * 字符串为 null、空或只有空白时为真
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}
}
