/*
 * Darkens everything outside a centred square whose side equals the view width and outlines that
 * square in white. A 5-pixel dark strip is left along the square's left and right edges.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View{

	public ClipView(Context context) {
		super(context);
	}

	
	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		System.out.println("canvase width: ====="+width);
		System.out.println("canvase height: ====="+height);
		Paint paint=new Paint();
		paint.setColor(0xaa000000);
		// For a 400x800 view the square spans y 200 to 600. The four rects, in translucent black,
		// cover the area above it, the two 5-pixel side strips and the area below it.
		canvas.drawRect(0,0,width,(height-width)/2,paint);
		canvas.drawRect(0,(height-width)/2,5,(height+width)/2,paint);
		canvas.drawRect(width-5,(height-width)/2,width,(height+width)/2,paint);
		canvas.drawRect(0,(height+width)/2,width,height,paint);
		Paint paint2=new Paint();
		paint2.setColor(Color.WHITE);
		canvas.drawLine(5, (height-width)/2, width-5, (height-width)/2, paint2);
		canvas.drawLine(5, (height-width)/2, 5, (height+width)/2, paint2);
		canvas.drawLine(5, (height+width)/2, width-5,(height+width)/2, paint2);
		canvas.drawLine(width-5, (height-width)/2, width-5,(height+width)/2, paint2);
	}

}
