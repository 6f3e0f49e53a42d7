/*
 * Maps a scene icon code to its image path under img/sight/.
 */
package com.dalsavo.ixdavo.utils;

public class MySightImg {
	//获取场景icon
	public static String imgAddr(String icon) {
		// Only the exact strings "0" to "11" match, so "01", " 1" or null return an empty string
		// rather than throwing.
		return(("0").equals(icon)?"img/sight/home.png":(("1").equals(icon)?"img/sight/outside.png":
				(("2").equals(icon)?"img/sight/eat.png":(("3").equals(icon)?"img/sight/guest.png":
		(("4").equals(icon)?"img/sight/fun.png":(("5").equals(icon)?"img/sight/sweet.png":
		(("6").equals(icon)?"img/sight/rest1.png":(("7").equals(icon)?"img/sight/sleep.png"
		:(("8").equals(icon)?"img/sight/getup.png":(("9").equals(icon)?"img/sight/sleepup.png"
		:(("10").equals(icon)?"img/sight/read.png":(("11").equals(icon)?"img/sight/movie1.png":
		""))))))))))));
	}
}
