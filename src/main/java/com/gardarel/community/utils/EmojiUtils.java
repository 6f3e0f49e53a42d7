package com.gardarel.community.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 表情转换：提交前把文字编码成服务端可保存的字符串，显示前再还原
 */
public class EmojiUtils {

	public static String filterEmoji(String source) {
		if (source == null) {
			return null;
		}
		try {
			return URLEncoder.encode(source, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return source;
		}
	}

	public static String UnfilterEmoji(String source) {
		if (source == null) {
			return null;
		}
		try {
			return URLDecoder.decode(source, "UTF-8");
		} catch (Exception e) {
			return source;
		}
	}
}
