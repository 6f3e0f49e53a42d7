/*
 * One alarm zone, whose sensor number indexes the shared sensorString names.
 */
package com.ixdavo.v700;

/**
 * 一个防区：sensor 是探头类型，作为 sensorString 的下标显示。
 */
public class alarm_zone {
	public static String[] sensorString = { "紧急按钮", "烟感", "燃气", "红外", "门磁", "窗磁", "水浸", "玻璃破碎" };

	public int sensor = 0;
}
