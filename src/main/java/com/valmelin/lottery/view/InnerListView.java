/*
 * ListView that watches vertical drags and asks a MoveCallBack to move a surrounding view: an
 * upward drag calls move(1), and a downward drag at the top of the list calls move(2). These
 * decisions read shared static state, the scroll of MyAccount.moveView and the
 * CollapsableLinearLayout.animate flag, so that view must exist before the list is touched. Every
 * event still goes on to ListView's own handling.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.valmelin.lottery.fragment.MyAccount;
import com.valmelin.lottery.utils.Utils;

public class InnerListView extends ListView implements android.widget.AbsListView.OnScrollListener{
	private boolean isListViewTop;//listView是否滚动到顶部
	private boolean isScrollViewTop ;
	private int slop ;
	/**
	 * 上一次触摸点的 x y
	 */
	private float orignX , orignY;
	/**
	 * 手指移动时的 x y
	 */
	private float currX , currY ;
	
	/**
	 * Per-event threshold in pixels: a step must go more than 10 px up (below -10) or more than 10
	 * px down.
	 */
	private final static int DISTANCE = -10 ;
	
	
	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	
	
	private void setParentScrollAble(boolean flag){
		MyAccount.moveView.requestDisallowInterceptTouchEvent( !flag );
	}
	
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() ) {
		case MotionEvent.ACTION_DOWN :
			orignX = ev.getX() ;
			orignY = ev.getY() ;
			break ;
		case MotionEvent.ACTION_MOVE:
			currX = ev.getX();
			currY = ev.getY() ;	
			// orignY is reset to the last point after each move, so this compares single steps;
			// e.g. moving from y=300 to 285 is a step of -15 and counts as upward, while a step to
			// 292 (-8) triggers nothing.
			if( currY - orignY < DISTANCE  ){
				System.out.println("1111111111111111   " + (MyAccount.moveView.getScrollY() <=  Utils.dip2px(getContext(), 151.47f) )) ;
				System.out.println("  boolean  "+CollapsableLinearLayout.animate ) ;
				// Fires only while no collapse animation runs and the outer view has scrolled at
				// most 151.47 dp, converted to pixels.
				if( !CollapsableLinearLayout.animate && MyAccount.moveView.getScrollY() <=  Utils.dip2px(getContext(), 151.47f) && callBack != null ){
					callBack.move( 1 ) ;
				}
			}
			if( currY - orignY > -DISTANCE ){
				System.out.println("2222222222222222   ") ;
				System.out.println("  boolean  "+CollapsableLinearLayout.animate ) ;
				// A downward step also needs the list at its first item and the outer view
				// scrolled away from 0.
				if( !CollapsableLinearLayout.animate &&  callBack != null &&
						getFirstVisiblePosition() == 0   && MyAccount.moveView.getScrollY() != 0	){
					callBack.move( 2 ) ;
				}
			}
			orignX = currX ;
			orignY = currY ;
			break ;
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			orignX = 0 ;
			orignY = 0 ;	
			currX = 0 ;
			currY = 0 ;		
			break ;
		}
		return super.onTouchEvent(ev);
	}
	

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Recomputed only when a touch scroll starts. The list counts as at the top when its first
		// child's screen y equals the list's own y.
		if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ){
			if( getFirstVisiblePosition() == 0   ){
				// 比较listView与第一个子项在屏幕中的绝对位置
				int[] viewLocation = new int[4];  
				int[] firstChildLocation = new int[4];  
				// getLocationOnScreen writes x and then y into the first two slots, so index 1
				// holds the y.
				getLocationOnScreen(viewLocation);  
				View firstChild = getChildAt( 0 ) ;
				firstChild.getLocationOnScreen( firstChildLocation ); 
				if(viewLocation[1] == firstChildLocation[1]  ){
					System.out.println("  完全滚动到顶部  ");
					isListViewTop = true ;
				}else{
					isListViewTop = false ; 
				}
			}else{
				isListViewTop = false ;
			}
		}
	}
	
	private MoveCallBack callBack ;
	public interface MoveCallBack{
		void move( int direction );
	}
	
	public void setMoveCallBack( MoveCallBack callBack ){
		this.callBack = callBack ;
	}

}
