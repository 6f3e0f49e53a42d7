/*
 * Turns device identifiers into relative image paths under img/device/ using chained conditional
 * expressions with no shared state. imgAddr and imgSelectAddr take a numeric type id, a string
 * icon choice and, for type 1, a work state, and walk the same branches so that each normal image
 * has a matching Select variant for the first eleven supported types. imgRCAddr and imgTVAddr map
 * an integer button index to an image for the air and tv remote panels. Every method returns an
 * empty string when no branch matches, so callers always get a non-null path.
 */
package com.dalsavo.ixdavo.utils;

/**
 * All members are static and keep no state, so no instance is needed and calls may be made in any
 * order.
 */
public class MyDeviceImg {
	//获取设备icon
	public static String imgAddr(int typeId,String icon,String workState) {
		// Icon and work state are compared with the literal on the left, so a null icon or state
		// never throws and falls through to that type's default. Example: typeId 1, icon "1",
		// workState "open" gives window2Open.png; icon "9" for the same type uses the window1 set,
		// and an unknown state picks the Close image. Unknown icons for type 2 give chazuo1.png.
		// Types 4 and 7 share one mapping, as do 6 and 8, and 12 and 13; ids with no branch, such
		// as 3, 21 or a negative value, give an empty string.
		return(typeId==0?(("0").equals(icon)?"img/device/light/light1.png":(("1").equals(icon)?"img/device/light/light2.png":(("2").equals(icon)?"img/device/light/light3.png":"img/device/light/light1.png"))):
		(typeId==1?(("0").equals(icon)?(("close").equals(workState)?"img/device/window/window1Close.png":(("open".equals(workState)?"img/device/window/window1Open.png":(("stop".equals(workState)?"img/device/window/window1Stop.png":"img/device/window/window1Close.png"))))):(("1").equals(icon)?(("close").equals(workState)?"img/device/window/window2Close.png":(("open".equals(workState)?"img/device/window/window2Open.png":(("stop".equals(workState)?"img/device/window/window2Stop.png":"img/device/window/window2Close.png"))))):(("close").equals(workState)?"img/device/window/window1Close.png":(("open".equals(workState)?"img/device/window/window1Open.png":(("stop".equals(workState)?"img/device/window/window1Stop.png":"img/device/window/window1Close.png"))))))):
			(typeId==2?(("0").equals(icon)?"img/device/switch/chazuo1.png":(("1").equals(icon)?"img/device/switch/coffee.png":(("2").equals(icon)?"img/device/switch/cooker.png":(("3").equals(icon)?"img/device/switch/fanner.png":(("4").equals(icon)?"img/device/switch/kettle.png":(("5").equals(icon)?"img/device/switch/reshuiqi.png":(("6").equals(icon)?"img/device/switch/shuilongtou2.png":"img/device/switch/chazuo1.png")))))))
			:(typeId==4?(("0").equals(icon)?"img/device/air/airCtrl.png":(("1").equals(icon)?"img/device/air/airCtrl1.png":"img/device/air/airCtrl.png"))
			:(typeId==5?"img/device/lock/lock.png"
			:(typeId==6?"img/device/tv/tv.png"
			:(typeId==7?(("0").equals(icon)?"img/device/air/airCtrl.png":(("1").equals(icon)?"img/device/air/airCtrl1.png":"img/device/air/airCtrl.png"))
			:(typeId==8?"img/device/tv/tv.png"
			:(typeId==9?"img/device/newDevice/yinyue.png"
			:(typeId==10?"img/device/newDevice/xinfeng.png"
			:(typeId==11?"img/device/newDevice/dinuan.png"
			:(typeId==12||typeId==13?"img/device/lock/lock1.png"
			:typeId==14?"img/device/arming/ranqi.png"
		    :typeId==15?"img/device/arming/menci.png"
		    :typeId==16?"img/device/arming/hongwai.png"
		    :typeId==17?"img/device/arming/shuijin.png"
		    :typeId==24?"img/device/arming/yangan.png"
		    :typeId==25?"img/device/arming/jinji.png"
		    :typeId==18?"img/device/environment/shuijingling.png"
		    :typeId==19?"img/device/environment/kongqibao.png"
		    :typeId==20?"img/device/environment/wenshidu.png":""
			))))))))))));
	}
	//获取设备icon
	public static String imgSelectAddr(int typeId,String icon,String workState) {
		// Follows the same branch order and defaults as imgAddr, only with Select file names, so a
		// type or icon added to one method needs the same case added here to keep the two in step.
		// Example: typeId 2 with icon "3" gives fannerSelect.png, and typeId 0 with a null icon
		// gives light1Select.png.
		return(typeId==0?(("0").equals(icon)?"img/device/light/light1Select.png":(("1").equals(icon)?"img/device/light/light2Select.png":(("2").equals(icon)?"img/device/light/light3Select.png":"img/device/light/light1Select.png"))):
		(typeId==1?(("0").equals(icon)?(("close").equals(workState)?"img/device/window/window1CloseSelect.png":(("open".equals(workState)?"img/device/window/window1OpenSelect.png":(("stop".equals(workState)?"img/device/window/window1StopSelect.png":"img/device/window/window1CloseSelect.png"))))):(("1").equals(icon)?(("close").equals(workState)?"img/device/window/window2CloseSelect.png":(("open".equals(workState)?"img/device/window/window2OpenSelect.png":(("stop".equals(workState)?"img/device/window/window2StopSelect.png":"img/device/window/window2CloseSelect.png"))))):(("close").equals(workState)?"img/device/window/window1CloseSelect.png":(("open".equals(workState)?"img/device/window/window1OpenSelect.png":(("stop".equals(workState)?"img/device/window/window1StopSelect.png":"img/device/window/window1CloseSelect.png"))))))):
			(typeId==2?(("0").equals(icon)?"img/device/switch/chazuo1Select.png":(("1").equals(icon)?"img/device/switch/coffeeSelect.png":(("2").equals(icon)?"img/device/switch/cookerSelect.png":(("3").equals(icon)?"img/device/switch/fannerSelect.png":(("4").equals(icon)?"img/device/switch/kettleSelect.png":(("5").equals(icon)?"img/device/switch/reshuiqiSelect.png":(("6").equals(icon)?"img/device/switch/shuilongtou2Select.png":"img/device/switch/chazuo1Select.png")))))))
			:(typeId==4?(("0").equals(icon)?"img/device/air/airCtrlSelect.png":(("1").equals(icon)?"img/device/air/airCtrl1Select.png":"img/device/air/airCtrlSelect.png"))
			:(typeId==5?"img/device/lock/lockSelect.png"
			:(typeId==6?"img/device/tv/tvSelect.png"
			:(typeId==7?(("0").equals(icon)?"img/device/air/airCtrlSelect.png":(("1").equals(icon)?"img/device/air/airCtrl1Select.png":"img/device/air/airCtrlSelect.png"))
			:(typeId==8?"img/device/tv/tvSelect.png"
			:(typeId==9?"img/device/newDevice/yinyueSelect.png"
			:(typeId==10?"img/device/newDevice/xinfengSelect.png"
			:(typeId==11?"img/device/newDevice/dinuanSelect.png"
			:(typeId==12||typeId==13?"img/device/lock/lock1.png"
			:typeId==14?"img/device/arming/ranqi.png"
		    :typeId==15?"img/device/arming/menci.png"
		    :typeId==16?"img/device/arming/hongwai.png"
		    :typeId==17?"img/device/arming/shuijin.png"
		    :typeId==24?"img/device/arming/yangan.png"
		    :typeId==25?"img/device/arming/jinji.png"
		    :typeId==18?"img/device/environment/shuijingling.png"
		    :typeId==19?"img/device/environment/kongqibao.png"
		    :typeId==20?"img/device/environment/wenshidu.png":""
			))))))))))));
	}
	//获取空调遥控器icon
	public static String imgRCAddr(int icon) {
		// Button index 0 to 23 selects an image; from index 10 on, the file name is the index plus
		// 7, so index 13 gives 20.png and index 23 gives 30.png. Indices outside 0 to 23 return an
		// empty string.
		return(icon==0?"img/device/air/open.png":icon==1?"img/device/air/close.png":icon==2?"img/device/air/lowSpeed.png"
		:icon==3?"img/device/air/midSpeed.png":icon==4?"img/device/air/hightSpeed.png":icon==5?"img/device/air/auto.png"
		:icon==6?"img/device/air/cold.png":icon==7?"img/device/air/hot.png":icon==8?"img/device/air/wind.png"
		:icon==9?"img/device/air/dry.png":icon==10?"img/device/air/17.png":icon==11?"img/device/air/18.png"
		:icon==12?"img/device/air/19.png":icon==13?"img/device/air/20.png":icon==14?"img/device/air/21.png"
		:icon==15?"img/device/air/22.png":icon==16?"img/device/air/23.png":icon==17?"img/device/air/24.png"
		:icon==18?"img/device/air/25.png":icon==19?"img/device/air/26.png":icon==20?"img/device/air/27.png"
		:icon==21?"img/device/air/28.png":icon==22?"img/device/air/29.png":icon==23?"img/device/air/30.png"
		:"");
	}
	//获取电视遥控器icon
	public static String imgTVAddr(int icon) {
		// Indices 3 to 11 map to digit images numbered index minus 2, so index 5 gives 3.png,
		// while index 12 gives 0.png; 0 to 2 and 13 to 20 are named buttons. Any other index
		// returns an empty string.
		return(icon==0?"img/device/tv/power.png":icon==1?"img/device/tv/menu.png":icon==2?"img/device/tv/sign.png"
		:icon==3?"img/device/tv/1.png":icon==4?"img/device/tv/2.png":icon==5?"img/device/tv/3.png"
		:icon==6?"img/device/tv/4.png":icon==7?"img/device/tv/5.png":icon==8?"img/device/tv/6.png"
		:icon==9?"img/device/tv/7.png":icon==10?"img/device/tv/8.png":icon==11?"img/device/tv/9.png"
		:icon==12?"img/device/tv/0.png":icon==13?"img/device/tv/main.png":icon==14?"img/device/tv/back.png"
		:icon==15?"img/device/tv/mute.png":icon==16?"img/device/tv/up.png":icon==17?"img/device/tv/left.png"
		:icon==18?"img/device/tv/right.png":icon==19?"img/device/tv/down.png":icon==20?"img/device/tv/ok.png"
		:"");
	}
}
