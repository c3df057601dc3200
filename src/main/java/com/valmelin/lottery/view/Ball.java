/*
 * Compound view that inflates R.layout.ball into itself and shows a number in one of two text
 * views over a background view. setNumber shows the plain text view and hides the other;
 * setNumber2 does the reverse and can apply a bundled font. The XML constructor reads a background
 * resource from the ball styleable before inflating, so that init can apply it.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelin.lottery.R;

public class Ball extends LinearLayout {
	private TextView ballBackGround;
	private TextView ballNumber ; 
	private TextView ballTextNumber;
	private int  ballBackgroundRes ;
	private Context context ; 

	public Ball(Context context) {
		super(context);
		init(context);
		this.context = context ; 
	}
	
	public Ball(Context context ,String num) {
		super(context);
		init(context);
		// The field must be set before setNumber2, which reads it to load the font; init gets the
		// context as a parameter instead.
		this.context = context ; 
		setNumber2(num, true);
	}

	public Ball(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ; 
		final TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ball);
		// Index 0 is the first attribute of R.styleable.ball. It is read before init, which
		// applies any non-zero id; the default 0 keeps the layout's own background.
		ballBackgroundRes = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		init(context);
	}

	private void init(Context context) {

		// 载入XML资源
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.ball, this);

		ballBackGround = (TextView) findViewById(R.id.ball_background);
		if (ballBackgroundRes != 0) {
			ballBackGround.setBackgroundResource(ballBackgroundRes);
		}
		ballNumber = (TextView) findViewById(R.id.ball_num);
		ballTextNumber = (TextView) findViewById(R.id.ball_text_num);		
		
	}
	
	/**
	 * 设置号码
	 * @param num
	 */
	public void setNumber(String num) {	
		ballTextNumber.setVisibility(View.VISIBLE);
		ballTextNumber.setText(num);
		ballNumber.setVisibility(View.GONE);
	}
	
	/**
	 * 设置号码字体颜色 
	 * @param num 号码
	 * 	@param  color 字体颜色 
	 */
	public void setNumber(String num , int color) {	
		ballTextNumber.setVisibility(View.VISIBLE);
		ballTextNumber.setText(num);
		ballTextNumber.setTextColor(color);
		ballNumber.setVisibility(View.GONE);
	}
	
	
	public void setNumber2(String num  , boolean ttf) {	
		ballNumber.setVisibility(View.VISIBLE);
		ballTextNumber.setVisibility(View.GONE);
		ballNumber.setText(num);
		if( ttf ){
			// A new Typeface is built from the asset on every call with ttf true.
			Typeface mFace = Typeface.createFromAsset(  
				     context.getAssets(),"ProximaNova-Semibold.otf");
			ballNumber.setTypeface( mFace );
		}
	}

	public void setBallBackground(int res) {
		// -1 clears the background; any other value is used as a drawable resource id.
		if (res ==  - 1) {
			ballBackGround.setBackgroundDrawable(null);
		} else {
			ballBackGround.setBackgroundResource(res);
		}
	}

}
