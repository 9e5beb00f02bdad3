/*
 * Runs a countdown on the main looper: startTimer posts a runnable that calls
 * OnOverListener.onTick once a second and then onOver, while stopTimer sets requestStop and drops
 * any pending run.
 */
package com.company.library.toolkit.timeutils;

import android.content.Context;
import android.os.Handler;

public class CalculatorUtil
{

	private Context mContext;

	private Handler handler;

	private int mDelay;

	private OnOverListener mListener;

	public CalculatorUtil(Context mContext , int mDelay ,
	    OnOverListener mListener)
	{
		this.mContext = mContext;
		this.handler = new Handler(this.mContext.getMainLooper());
		this.mDelay = mDelay;
		this.mListener = mListener;
	}

	/**
	 * 开始执行
	 */
	public void startTimer()
	{
		requestStop = false;
		handler.post(runnable);
	}

	/**
	 * 停止
	 */
	public void stopTimer()
	{
		requestStop = true;
		handler.removeCallbacks(runnable);
	}

	private boolean requestStop;

	private Runnable runnable = new Runnable()
	{
		// The count lives in the runnable and startTimer does not reset it, so starting again
		// after a stop continues from the last count.
		private int count = 0;

		@Override
		public void run()
		{
			if (requestStop)
			{
				return;
			}
			count++;
			// With mDelay 3, the first run gives onTick(2), one second later onTick(1), then
			// onOver. An mDelay of 1 or less calls onOver on the first run.
			if (count < mDelay)
			{
				mListener.onTick(mDelay - count);
				// 传递过去的是倒计时的秒数
				handler.postDelayed(runnable, 1000);
			} else
			{
				mListener.onOver();
			}
		}
	};

	public interface OnOverListener
	{
		void onTick(int num);

		void onOver();
	}
}
