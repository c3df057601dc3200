/*
 * CheckBox that sets its typeface from the ProximaNova-Semibold.otf asset in both constructors, so
 * boxes built in code and boxes inflated from XML both get the font, loaded anew for each
 * instance.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class LTCheckbox extends CheckBox {

	public LTCheckbox(Context context) {
		super(context);
		Typeface mFace = Typeface.createFromAsset(  
			     getResources().getAssets(),"ProximaNova-Semibold.otf");
		setTypeface( mFace );
	}
	
	public LTCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface mFace = Typeface.createFromAsset(  
			     getResources().getAssets(),"ProximaNova-Semibold.otf");
		setTypeface( mFace );
	}
}
