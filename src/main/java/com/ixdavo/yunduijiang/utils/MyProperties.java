package com.ixdavo.yunduijiang.utils;

import java.util.Properties;

/**
 * 多语言文字表(messages.properties)。
 */
public class MyProperties extends Properties {
}
