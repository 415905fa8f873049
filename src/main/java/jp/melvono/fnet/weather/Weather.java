/*
 * Shows a blank map with two red waiting messages and a spinner dialog while a background thread
 * downloads the forecast file and splits it with FileDivision.DataSeperator. The thread reports
 * back through a Handler created on the UI thread. A null message object opens MySize, and a
 * message string shows an alert, after which regaining focus finishes the activity. onStop also
 * finishes it, so the activity does not stay on the back stack.
 */
package jp.melvono.fnet.weather;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Weather extends CommonActivity implements Runnable {
	Context context = this;
	private ProgressDialog progressDialog;
	private RelativeLayout relative;

	static final int PROGRESS_DIALOG_ID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("debug", "onCreate");

		setTitle("気象データ受信");

		relative = new RelativeLayout(this);
		this.setContentView(relative);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();

		CommonVariable.dispHeight = disp.getHeight();
		CommonVariable.dispWidth = disp.getWidth();
		// Derives a top offset from the display height; for example, 800 pixels gives 800 / 160.0
		// = 5.
		CommonVariable.imageTop = (int)(CommonVariable.dispHeight / 160.0);
		//---日本地図イメージ表示
		ImageView nonMap =  new ImageView(this);
		nonMap.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_non));
		nonMap.setScaleType(ImageView.ScaleType.FIT_XY);
		nonMap.setId(-1);
		relative.addView(nonMap,createParam(FP,FP));
		TextView txtMsg1 = new TextView(this);
		txtMsg1.setText("気象データを受信中です...");
		txtMsg1.setTextColor(Color.RED);
		RelativeLayout.LayoutParams param1 = createParam((int)CommonVariable.dispWidth,30);
		// Top margins of 50 and 100 pixels stack the two messages, which the RelativeLayout would
		// otherwise place at the same top-left spot.
		param1.setMargins(0,50, 0,0);
		relative.addView(txtMsg1,param1);
		TextView txtMsg2 = new TextView(this);
		txtMsg2.setText("電源を切らずにしばらくお待ちください。");
		txtMsg2.setTextColor(Color.RED);
		RelativeLayout.LayoutParams param2 = createParam((int)CommonVariable.dispWidth,30);
		param2.setMargins(0,100, 0,0);
		relative.addView(txtMsg2,param2);
		//---ダイアログ表示
		showDialog(PROGRESS_DIALOG_ID);
		//---受信結果の処理(スレッド開始前に用意する)
		handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is removed rather than dismissed, so onCreateDialog builds a new one
				// if it is shown again.
				removeDialog(PROGRESS_DIALOG_ID);
			    if (msg.obj == null) {
				    //---都道府県地図画面表示
					Intent hLocal = new Intent(context, MySize.class);
					startActivity(hLocal);
		    	} else {
		    		new AlertDialog.Builder(context)
							.setTitle("データ取得失敗")
							.setMessage((String)msg.obj)
							.show();
		    		// Marks the failure so that onWindowFocusChanged finishes the activity once
		    		// the alert is gone and focus returns.
		    		balert = true;
		    	}
			}
		};
        //---スレッド
    	Thread th = new Thread(this);
        // handle is assigned above, before the thread starts, because run sends its result through
        // it.
        th.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.v("debug", "onWindowFocusChanged");
		if( hasFocus && balert){
			finish();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the same spinner dialog for every id; only PROGRESS_DIALOG_ID is ever requested.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("通信中");
		progressDialog.setMessage("データ受信中...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return progressDialog;
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("debug","onStop");
		// Because the activity finishes on stop, opening MySize also closes this screen.
		finish();
	}

	public void run() {
		Log.v("debug", "run");
		Message msg = new Message();
		try {
			//-----天気データ受信
			String strHttpData = UtilHttp.getHttpStr2(context,"http://weather-data.example/mob_app/fcst/all.dat", "all.dat");
			// getHttpStr2 either returns "OK" or throws after its own retries.
			Log.v("strHttpData:",strHttpData);
			//-----データ分割
			FileDivision.DataSeperator(context);
			msg.obj = null;
		}catch ( Exception ex ){
			// A failure must leave msg.obj set, even for an exception without a message.
			msg.obj = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
		}
		handle.sendMessage(msg);
	}


    private Handler handle = null;
    private boolean balert = false;
}
