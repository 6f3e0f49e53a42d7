/*
 * A TextView that masks phone numbers and email addresses when it displays them, while getText
 * hands back the unmasked string. setText keeps the raw value, tests it first as a phone number
 * and then as an email address, and passes a masked copy to TextView on a match. Any other text is
 * passed through unchanged.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneTextView extends TextView {

	Context mContext;
	
	String originalText;
	
	String showingText = "";
	
	private boolean isPhone = false;
	
	private boolean isEmail = false;
	
	public PhoneTextView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public PhoneTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		init();
	}
	
	public PhoneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init();
	}
	
	private void init() {
		
	}
	
	/**
	 * Returns the raw value kept by setText, not the masked text on screen.
	 */
	public CharSequence getText() {
		return originalText;
	}

	public void setText(CharSequence text, BufferType type) {
		// Null becomes an empty string, so the format checks never receive null.
		originalText = text == null ? "" : text.toString();
		isPhone = isPhoneFormat(originalText);
		if (isPhone) {
			showingText = replacePhoneString(text.toString());
			super.setText(showingText, type);
		} else {
			isEmail = isEmailFormat(originalText);
			if(isEmail){
				showingText = replaceEmailString(text.toString());
				super.setText(showingText, type);
			}else{
				super.setText(text, type);
			}
		}
	}

	private String replaceEmailString(String s) {
		String[] str_array = s.split("@");
		// 用户名过短时不做遮挡
		if(str_array[0].length()<3){
			return originalText;
		}
		StringBuilder builder=new StringBuilder(str_array[0]);
		builder=builder.replace(str_array[0].length()-2, str_array[0].length(), "**");
		// The email pattern allows no '@' in the local part or the domain, so the split yields
		// exactly two parts here.
		return builder.toString()+"@"+str_array[1];
	}

	private boolean isPhoneFormat(String str) {
		// matches() needs the whole string to be 11 digits, so "13812345678" passes but
		// "+8613812345678" does not.
		String reg = "[0-9]{11}";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * Keeps the first three digits and everything from index 7 on, e.g. "13812345678" becomes
	 * "138****5678".
	 */
	private String replacePhoneString(String s) {
		String s3 = s.substring(0, 3);
		String s4 = s.substring(7);
		String s5 = s3+"****"+s4;
		return s5;
	}
	
	private boolean isEmailFormat(String str) {
		 // Each domain label needs at least two characters, and the final label must be 2 to 14
		 // letters.
		 String reg = "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}"; 
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
}
