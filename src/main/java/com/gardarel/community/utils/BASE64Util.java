package com.gardarel.community.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.net.URLEncoder;

/**
 * 基于Base64的加密解密类
 */
public class BASE64Util {

	/** 
	 * BASE64解密 
	 * @param key 需要解密的字符串
	 * @return 解密后的utf-8字符串
	 * @throws Exception
	 */  
    public static String decryptBASE64(String key) throws Exception {  
       // The decoded bytes are read as UTF-8, the same charset encryptBASE64 uses to encode; the
       // input must be plain Base64, not the URL-encoded form encryptBASE64 returns.
       return new String(decryptBASE64Byte(key), "utf-8");
    }
    /** 
     * BASE64解密 
     * @param key 需要解密的字符串
     * @return 字节数组 
     * @throws Exception
     */  
    public static byte[] decryptBASE64Byte(String key) throws Exception {  
        return (new BASE64Decoder()).decodeBuffer(key);  
    }  
  
    /** 
     * BASE64加密，去掉换行后再进行URL编码
     * @param key 需要加密的字符串
     * @return
     * @throws Exception
     */  
    public static String encryptBASE64(String key) throws Exception {
    	byte[] byteKey = key.getBytes("utf-8");
        // The "\r\n" pairs are removed before lone "\n" so that no stray "\r" is left;
        // URL-encoding then turns '+', '/' and '=' into %2B, %2F and %3D.
        return URLEncoder.encode(encryptBASE64Byte(byteKey).replaceAll("\r\n", "").replaceAll("\n",""), "utf-8");    
    }  
    
    /** 
     * BASE64加密 
     * @param key 需要加密的字节数组
     * @return
     * @throws Exception
     */    
    public static String encryptBASE64Byte(byte[] key) throws Exception {  
        return (new BASE64Encoder()).encodeBuffer(key);  
    }  
}
