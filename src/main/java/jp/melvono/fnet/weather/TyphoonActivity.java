/*
 * Shows typhoon map images stored in the app's files directory and steps through
 * CommonVariable.getfiletyphoon with previous and next buttons. It also opens the typhoon text
 * page on request. onCreate sets the layout and dated title, then calls drawPicture, which each
 * button press calls again after moving timeIndex.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import net.nend.android.NendAdView;

public class TyphoonActivity extends CommonActivity {

	Context context = this;
	int MENU_HELP = 1;
	int MENU_EXIT = 2;
	/**
	 * Position in getfiletyphoon; the button handlers wrap it within 0 to length - 2.
	 */
	int timeIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.typhoon);

		
		Calendar cal = Calendar.getInstance();

		String strTitle = String.format("　台風情報　%d年%02d月%02d日（%s）",
			cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE),daysWeek[cal.get(Calendar.DAY_OF_WEEK)]);

		setTitle(strTitle);
		drawPicture();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		super.onCreateOptionsMenu( menu );

		menu.add( 0, MENU_HELP, 0, "ヘルプ" );
		menu.add( 0, MENU_EXIT, 0, "終了" );

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean retval = true;
		if ( item.getItemId() == MENU_HELP ) {
			selectMenu(context,SELECT_HELP);

		} else if ( item.getItemId() == MENU_EXIT ) {
			selectMenu(context,SELECT_EXIT);

		} else {
			retval = super.onOptionsItemSelected( item );

		}
		return retval;
	}

	/**
	 * Stepping back from 0 wraps to length - 2, so with four names the order is 0, 2, 1, 0; Prev
	 * is disabled and Next enabled, so the two buttons alternate.
	 */
	public void onClickPrev(View view) {
		Button btnPrev = (Button)findViewById(R.id.Prev);
		Button btnNext = (Button)findViewById(R.id.Next);
		btnPrev.setEnabled(false);
		btnNext.setEnabled(true);
		timeIndex--;
		if(timeIndex < 0) {
			timeIndex = CommonVariable.getfiletyphoon.length - 2;
		}
		drawPicture();

	}


	public void onClickNext(View view) {

		Button btnPrev = (Button)findViewById(R.id.Prev);
		Button btnNext = (Button)findViewById(R.id.Next);
		btnPrev.setEnabled(true);
		btnNext.setEnabled(false);
		timeIndex++;
		// Going past length - 2 wraps to 0, so with four names index 2 steps to 0.
		if(timeIndex > CommonVariable.getfiletyphoon.length - 2) {
			timeIndex = 0;
		}
		drawPicture();

	}

	public void onClickInfo(View view) {
		Intent intent = new Intent(context, TyphoonInfoActivity.class);
		startActivity(intent);

	}

	private void drawPicture() {

		try{

			ImageView typhoonImage = (ImageView)findViewById(R.id.typhoon_map);

			String filePathName = context.getFilesDir().getPath() + "/" + CommonVariable.getfiletyphoon[timeIndex];
		    // A missing file shows map_non; exceptions from reading or decoding are ignored.
		    if( CommonActivity.existsFile(filePathName)){
		    	File imageFile = new File(filePathName);
			    FileInputStream imageFis = new FileInputStream(imageFile);
			    Bitmap obmp = BitmapFactory.decodeStream(imageFis);
			    imageFis.close();
			    typhoonImage.setImageBitmap(obmp);
		    }else{
				typhoonImage.setImageResource(R.drawable.map_non);
		    }

		}catch(Exception e){

		}
	    // The banner and the receiver are added on the first draw only.
	    if (m_HomeButtonReceive != null) return;
	    // Nend　広告バナーを表示する
        NendAdView av = new NendAdView(this,CommonVariable.Spotid,CommonVariable.Apikey);
        // Without the guard above, each arrow press would add another banner and register another
        // receiver.
        addContentView(av, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
        this.registerReceiver(m_HomeButtonReceive, iFilter);

	}

}
