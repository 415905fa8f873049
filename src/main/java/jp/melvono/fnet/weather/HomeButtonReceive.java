/*
 * When a broadcast arrives, finishes the receiving activity with RESULT_EXIT, so its parent closes
 * as well; the context is cast to Activity, so the receiver must be registered by an activity.
 */
package jp.melvono.fnet.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * ホームボタンを検知<br>
 * 検知した画面を終了するために使用します
 *
 */
public class HomeButtonReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("debug", "HomeButtonReceive:onReceive");
		/** 結果コード99を設定して画面を終了 */
		((Activity) context).setResult(CommonActivity.RESULT_EXIT);
		((Activity) context).finish();
	}
}
