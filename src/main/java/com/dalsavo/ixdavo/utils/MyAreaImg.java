/*
 * Maps an area image code "0" to "17" to an asset path under img/area/, and returns "" for any
 * other value, including null. The returned path is shaped for ImageFomeAssets.getAssetsImag,
 * which yields a null bitmap for "".
 */
package com.dalsavo.ixdavo.utils;

public class MyAreaImg {
	public static  String imgAddr(String img){
		// Comparing from the literal side means a null img reaches the final else instead of
		// throwing.
		if("0".equals(img)){
			return "img/area/drawingroom.png";
		}else if("1".equals(img)){
			return "img/area/masterbedroom.png";
		}else if("2".equals(img)){
			return "img/area/subalternroom.png";
		}else if("3".equals(img)){
			return "img/area/kidsroom.png";
		}else if("4".equals(img)){
			return "img/area/archaicroom.png";
		}else if("5".equals(img)){
			return "img/area/shufang.png";
		}else if("6".equals(img)){
			return "img/area/kitchen.png";
		}else if("7".equals(img)){
			return "img/area/canting.png";
		}else if("8".equals(img)){
			return "img/area/fronthall.png";
		}else if("9".equals(img)){
			return "img/area/balcony.png";
		}else if("10".equals(img)){
			return "img/area/jianshenfang.png";
		}else if("11".equals(img)){
			return "img/area/yushi.png";
		}else if("12".equals(img)){
			return "img/area/yimaojian.png";
		}else if("13".equals(img)){
			return "img/area/chuwujian.png";
		}else if("14".equals(img)){
			return "img/area/huayuan.png";
		}else if("15".equals(img)){
			return "img/area/yingyinshi.png";
		}else if("16".equals(img)){
			return "img/area/louti.png";
		}else if("17".equals(img)){
			return "img/area/zoulang.png";
		}else{
			// The empty path marks an unknown code; getAssetsImag turns it into a null bitmap.
			return "";
		}
	}
}
