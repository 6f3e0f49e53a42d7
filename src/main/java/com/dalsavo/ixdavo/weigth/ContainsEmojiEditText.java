/*
 * Adds an input filter to an EditText that strips characters in certain symbol ranges, plus all
 * surrogate chars, from typed or pasted text. The new filter is appended after any filters already
 * set, so those keep working.
 */
package com.dalsavo.ixdavo.weigth;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不允许输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		initEditText();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}

	private void initEditText() {
		InputFilter emojiFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// The builder is created only when the first flagged char appears, seeded with the
				// clean prefix. If no char is flagged, null is returned, which tells the framework
				// to accept the input unchanged.
				StringBuilder sb = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (isEmojiCharacter(c)) {
						if (sb == null) {
							sb = new StringBuilder(source.subSequence(start, i));
						}
					} else if (sb != null) {
						sb.append(c);
					}
				}
				// For example, "ab" + flagged + "c" comes back as "abc".
				return sb == null ? null : sb.toString();
			}
		};
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = emojiFilter;
		setFilters(filters);
	}

	/**
	 * 表情（代理对、杂项符号）为真
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		// A character beyond the basic plane arrives as two surrogate chars, and both are dropped.
		// The two ranges cover the Miscellaneous Symbols, Dingbats and Miscellaneous Symbols and
		// Arrows blocks.
		return Character.isSurrogate(codePoint)
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
	}
}
