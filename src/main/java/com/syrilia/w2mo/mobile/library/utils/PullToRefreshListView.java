package com.syrilia.w2mo.mobile.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks for fresh data when it is pulled down from its top: the listener's onRefresh
 * runs once, and the list waits until onRefreshComplete before it asks again.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final float PULL_DISTANCE_DP = 64;

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	/**
	 * @return whether a refresh was asked for and is not complete yet
	 */
	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = isAtTop() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				final float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
				if (downY >= 0 && isAtTop() && event.getY() - downY >= pullDistance && !refreshing && onRefreshListener != null) {
					refreshing = true;
					onRefreshListener.onRefresh();
				}
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
