/*
 * Shows the earthquake map image stored in the app's files directory, or a placeholder drawable
 * when that file is absent, under a title carrying today's date. drawPicture also adds the ad
 * banner and registers the home-key receiver, and onClickInfo opens JishinInfoActivity. The
 * options menu offers help and exit through CommonActivity.selectMenu.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import net.nend.android.NendAdView;

public class JishinActivity extends CommonActivity {
	Context context = this;

	int MENU_HELP = 1;
	int MENU_EXIT = 2;
	
	/**
	 * Selects the entry of CommonVariable.getfilejishin to load; nothing here changes it from 0.
	 */
	int timeIndex = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jishin);

        Calendar cal = Calendar.getInstance();

        // Calendar months are zero-based, hence the +1, and DAY_OF_WEEK runs from 1 to 7, so
        // daysWeek is indexed from 1.
        String strTitle = String.format("　地震情報　%d年%02d月%02d日（%s）", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH), daysWeek[cal.get(Calendar.DAY_OF_WEEK)]);
        setTitle(strTitle);

        drawPicture();
	}

    // メニュー
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // オプションメニューが初めて呼び出された時だけ呼ばれる
        super.onCreateOptionsMenu(menu);

        // ヘルプメニュー
        menu.add(0, MENU_HELP, 0, "ヘルプ");

        // 終了(戻る)
        menu.add(0, MENU_EXIT, 0, "終了");

        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// オプションメニューが初めて選択された時だけ呼ばれる
        boolean ret = true;

        if (item.getItemId() == MENU_HELP) { // HELPメニュー
			selectMenu(context, SELECT_HELP);
		} else if (item.getItemId() == MENU_EXIT) { // 終了
			selectMenu(context, SELECT_EXIT);
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onClickInfo(View view) {
    	Intent intent = new Intent(context, JishinInfoActivity.class);
    	startActivity(intent);
    }

    private void drawPicture() {
    	// 地震画像の表示
        try {
            ImageView jishinImage = (ImageView) findViewById(R.id.jishin_map);

            File imageFile;
			FileInputStream imageFis;
			// Builds the full path from the files directory plus the chosen file name.
			String filePath = context.getFilesDir().getPath() + "/" + CommonVariable.getfilejishin[timeIndex];

	   		if (CommonActivity.existsFile(filePath)) { // ファイルの存在チェック
	   			imageFile = new File(filePath);
	   			imageFis = new FileInputStream(imageFile);
	   			Bitmap bmp = BitmapFactory.decodeStream(imageFis);
	   			imageFis.close();
	   			jishinImage.setImageBitmap(bmp);
	   		} else { // ファイルが無い場合は、ダミー画像を表示
	   			// A missing file shows the map_non drawable; any exception while reading is
	   			// swallowed, leaving the view as the layout defined it.
	   			jishinImage.setImageResource(R.drawable.map_non);
	   		}
        } catch (Exception e) {
        }

        // 広告
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// The ad and the receiver are set up after the try block, so they are added even when
		// loading the image fails.
		addContentView(nendAdView,
				new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// ホームボタン押下のイベントを捕らえるため。
		m_HomeButtonReceive = new HomeButtonReceive();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(m_HomeButtonReceive, iFilter);
    }
}
