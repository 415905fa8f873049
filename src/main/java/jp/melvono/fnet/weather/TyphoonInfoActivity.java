/*
 * Shows the typhoon bulletin text from FileDivision.DataRead_TYPHOONINFO_TXT under a title with
 * today's date and weekday, then adds the ad banner and the home-key receiver.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.nend.android.NendAdView;

public class TyphoonInfoActivity extends CommonActivity {

	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.typhooninfo);
		Calendar cal = Calendar.getInstance();

		// The month gets + 1 because Calendar months start at 0, and daysWeek is indexed by
		// DAY_OF_WEEK, which runs from 1 for Sunday to 7.
		String strTitle = String.format("　台風情報　%d年%02d月%02d日（%s）",
			cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE),daysWeek[cal.get(Calendar.DAY_OF_WEEK)]);

		setTitle(strTitle);
		TextView typhoonInfotxt = (TextView)findViewById(R.id.typhooninfo_text);
		typhoonInfotxt.setText(FileDivision.DataRead_TYPHOONINFO_TXT(context));
		
	    // Nend　広告バナーを表示する
        NendAdView av = new NendAdView(this,CommonVariable.Spotid,CommonVariable.Apikey);
        // addContentView lays the banner over the text layout instead of replacing it.
        addContentView(av, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which is broadcast among other cases when the
        // home key is pressed. CommonActivity.onDestroy unregisters it.
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
        this.registerReceiver(m_HomeButtonReceive, iFilter);
		
	}

}
