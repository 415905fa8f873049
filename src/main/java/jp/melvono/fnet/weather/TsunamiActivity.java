/*
 * Shows the current tsunami map image, read from the app's files directory, under a title with
 * today's date, and offers a help and exit menu plus a handler that opens the tsunami text page.
 * onCreate sets the layout and title, then drawPicture loads the image and adds the ad banner and
 * the home-key receiver.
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

public class TsunamiActivity extends CommonActivity {

	Context context = this;
	int MENU_HELP = 1;
	int MENU_EXIT = 2;
	/**
	 * Index into CommonVariable.getfiletsunami; nothing in this class changes it, so the first
	 * name is the one loaded.
	 */
	int timeIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsunami);

		
		Calendar cal = Calendar.getInstance();

		// Calendar months start at 0, hence the + 1, and DAY_OF_WEEK runs from 1 for Sunday to 7,
		// so daysWeek is read at indices 1 to 7.
		String strTitle = String.format("　津波情報　%d年%02d月%02d日（%s）",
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

	public void onClickInfo(View view) {
		Intent intent = new Intent(context, TsunamiInfoActivity.class);
		startActivity(intent);

	}

	private void drawPicture() {

		// Any exception while finding or decoding the image is ignored, and the banner and
		// receiver below are still added.
		try{

			ImageView tsunamiImage = (ImageView)findViewById(R.id.tsunami_map);

			String filePathName = context.getFilesDir().getPath() + "/" + CommonVariable.getfiletsunami[timeIndex];
		    // A missing file shows the map_non placeholder instead.
		    if( CommonActivity.existsFile(filePathName)){
		    	File imageFile = new File(filePathName);
			    FileInputStream imageFis = new FileInputStream(imageFile);
			    Bitmap obmp = BitmapFactory.decodeStream(imageFis);
			    imageFis.close();
			    tsunamiImage.setImageBitmap(obmp);
		    }else{
				tsunamiImage.setImageResource(R.drawable.map_non);
		    }

		}catch(Exception e){

		}
	    // Nend　広告バナーを表示する
        NendAdView av = new NendAdView(this,CommonVariable.Spotid,CommonVariable.Apikey);
        addContentView(av, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
        this.registerReceiver(m_HomeButtonReceive, iFilter);

	}

}
