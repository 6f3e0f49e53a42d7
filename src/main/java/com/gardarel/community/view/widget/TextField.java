/*
 * Draws its own text glyph by glyph to cap the number of lines, ending the last allowed line with
 * "..." when text remains. Each onDraw reflows the text at the current width, wrapping on '\n' and
 * when a glyph no longer fits, using a Paint set once in the constructor from the view's size and
 * color. super.onDraw is not called, so only these glyphs appear. With the default cap of -1 no
 * line matches, so everything is drawn.
 */
package com.gardarel.community.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义TextView类 可设置需要的最大行数
 * 可以自动填充一个点点点表示还有内容未显示完全 当有多行内容时，只显示前面一部分
 * 
 */
public class TextField extends TextView {
	private int mlineCount = -1;// 要显示的最大行数,这里设置初始值为-1，表示内容都显示出来
	private float textSize;// 字体大小
	private int textColor;// 字体颜色
	private float textShowWidth;// 内容可显示的最大宽度(由控件的宽度-左右padding值决定)
	private float paddingLeft;// 这里设置左padding值
	private float paddingRight;// 这里设置右padding值
	/**
	 * Size and color are copied once in the constructor, so later size or color changes on the
	 * view do not reach this Paint.
	 */
	private Paint paint1 = new Paint();
	private Boolean isEnd = false;
	private String stPoint = "...";// 代表省略的字符串
	private float pointWidth;// 代表省略的字符串的所占宽度
	private String text;

	public TextField(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getText().toString();
		textSize = getTextSize();
		textColor = getTextColors().getDefaultColor();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
	}

	/**
	 * Stored minus one because lineCount counts from zero: setLinerCount(2) makes line index 1 the
	 * last one.
	 */
	public void setLinerCount(int linerCount) {
		mlineCount = linerCount - 1;
	}

	/**
	 * 重写文本内容绘制函数
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputed on every draw because the measured width is only known after layout.
		textShowWidth = getMeasuredWidth() - paddingLeft - paddingRight;
		pointWidth = paint1.measureText(stPoint);
		int lineCount = 0;
		float drawedWidth = 0;
		isEnd = false;
		text = getText().toString();
		if (text != null) {
			char[] textCharArray = text.toCharArray();
			char[] pointCharArray = stPoint.toCharArray();
			for (int i = 0; i < textCharArray.length; i++) {
				float charWidth = paint1.measureText(textCharArray, i, 1);// 读取每个字符的宽度
				if (textCharArray[i] == '\n') {
					// A newline on the last allowed line means more text follows, so it triggers
					// the ellipsis.
					if (lineCount != mlineCount) {
						lineCount++;
						drawedWidth = 0;
						continue;
					}
					isEnd = true;
				}
				if (lineCount == mlineCount) {// 判断是否超过了要求显示的最大行数
					// Room for "..." is held back on the last line: width 200, 180 drawn and "..."
					// 15 wide leave 5, so an 8-wide glyph ends the line at x = 180.
					if ((textShowWidth - drawedWidth - pointWidth) < charWidth) {// 当此行不再够绘制一个字符时，就退出循环，然后如果是被折叠的就显示省略符号，否则正常数据显示
						isEnd = true;
					}
				} else {
					isEnd = false;
					if ((textShowWidth - drawedWidth) < charWidth) {// 当此行不再够绘制一个字符时，就将所有数据显示在下一行;还有就是c判断本行是否超过最大显示宽度之前就换行了，因为本行显示空间换行已经不够显示一个需要的字符了
						lineCount = lineCount + 1;
						drawedWidth = 0;
					}
				}
				if (isEnd) {
					// 这里显示...省略符
					canvas.drawText(pointCharArray, 0, 3,
							drawedWidth + paddingLeft, textSize * (lineCount + 1),
							paint1);
					break;
				}
				canvas.drawText(textCharArray, i, 1, drawedWidth + paddingLeft,
						textSize * (lineCount + 1), paint1);// 进行字符绘制
				drawedWidth += charWidth;

			}
			// 控件高度按行数加1.2倍字号计算
			this.setHeight((int) ((lineCount + 1.2) * (int) textSize));
		
		}
	}
}
