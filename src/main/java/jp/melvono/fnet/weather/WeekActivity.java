/*
 * Shows the weekly forecast for the city at CommonVariable.dat_index, read from that city's row in
 * CommonVariable.dat_week: an issue time, six days of icon and text, and a week summary text from
 * FileDivision. It also adds a nend ad view over the layout and registers a receiver for
 * CLOSE_SYSTEM_DIALOGS broadcasts. Each of the two click handlers opens another screen and
 * finishes this one.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.nend.android.NendAdView;

public class WeekActivity extends CommonActivity {
	Context context = this;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week);

        setTitle("　" + CityArray[ CommonVariable.dat_index] + "の天気");
        TextView mainText =  (TextView) findViewById(R.id.maintext);		//--メイン
        ImageView[] weatherIcon = new ImageView[6];		//--天気アイコン
        TextView[] dayData = new TextView[6];			//--日付天気

        weatherIcon[0] = (ImageView) findViewById(R.id.weather_icon1);
        weatherIcon[1] = (ImageView) findViewById(R.id.weather_icon2);
        weatherIcon[2] = (ImageView) findViewById(R.id.weather_icon3);
        weatherIcon[3] = (ImageView) findViewById(R.id.weather_icon4);
        weatherIcon[4] = (ImageView) findViewById(R.id.weather_icon5);
        weatherIcon[5] = (ImageView) findViewById(R.id.weather_icon6);
        // Each day takes 7 fields, and field i*7+6 holds its icon code for ReDrawableID: fields 6,
        // 13, 20, 27, 34 and 41 for days 0 to 5.
        weatherIcon[0].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][6]));
        weatherIcon[1].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][13]));
        weatherIcon[2].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][20]));
        weatherIcon[3].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][27]));
        weatherIcon[4].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][34]));
        weatherIcon[5].setImageResource(ReDrawableID(CommonVariable.dat_week[CommonVariable.dat_index][41]));
        dayData[0]   = (TextView) findViewById(R.id.temp1);
        dayData[1]   = (TextView) findViewById(R.id.temp2);
        dayData[2]   = (TextView) findViewById(R.id.temp3);
        dayData[3]   = (TextView) findViewById(R.id.temp4);
        dayData[4]   = (TextView) findViewById(R.id.temp5);
        dayData[5]   = (TextView) findViewById(R.id.temp6);
        
        //---週間データ
        TextView weekText = (TextView)findViewById(R.id.week_text);
        
        //---発表時刻
        String str = CommonVariable.dat_week[CommonVariable.dat_index][0];
        // Takes characters 8–9 of field 0 followed by 日 and characters 11–12 followed by 時; field
        // 1 is then placed before 発表.
        String strDate = str.substring(8,10) +"日" + str.substring(11,13) +"時";
        mainText.setText("　"+strDate + " " + CommonVariable.dat_week[CommonVariable.dat_index][1] +" 発表" );

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd");
        // With the Japanese locale, EEE prints the weekday as a Japanese abbreviation.
        SimpleDateFormat sdfWeek = new SimpleDateFormat("MM/dd(EEE)",Locale.JAPANESE );
		for (int i = 0 ;i < 6 ; i++) {
			String str1 = "";
			try {
				// Field i*7+5 must parse as yyyy/MM/dd. For day 2 that is field 19, shown with
				// fields 21 and 22 on either side of the slash and field 25 before ％.
				String strWk = CommonVariable.dat_week[CommonVariable.dat_index][i*7+5];
				Date dateWk = sdfDate.parse(strWk);
				strWk = sdfWeek.format(dateWk);
				// %3s pads each value to a width of at least three characters and does not cut
				// longer values.
				str1 =String.format("　%s　%3s／%3s　%3s％" ,strWk,CommonVariable.dat_week[CommonVariable.dat_index][i*7+7] ,CommonVariable.dat_week[CommonVariable.dat_index][i*7+8]	,CommonVariable.dat_week[CommonVariable.dat_index][i*7+11]);
			}catch (Exception e ){
				// A bad date or a missing field leaves that day's text empty, while the other days
				// still fill in.
				e.printStackTrace();
			}
			dayData[i].setText(str1);
		}
		weekText.setText(FileDivision.DataRead_WEEK_TXT(context,CommonActivity.DataSet_WEEK()));

		//---nend広告
		NendAdView nendAdView;
		nendAdView  = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// addContentView places the ad on top of the week layout instead of replacing it.
		addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		//-----Controller(ホームボタン検出)
		m_HomeButtonReceive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Listens for CLOSE_SYSTEM_DIALOGS, which the system sends among other times when the home
		// key is pressed.
		registerReceiver(m_HomeButtonReceive, iFilter);
    }


	public void onClickPoint(View view) {
        //---ポイント画面呼び出し
		Intent intent = new Intent(context, PointActivity.class);
	 	startActivity(intent);
	 	// finish removes this screen, so going back from the point screen does not return here.
	 	finish();
	}

	public void onClickDetail(View view) {
		//---詳細画面呼び出し
		Intent intent = new Intent(context, DetailActivity.class);
	 	startActivity(intent);
	 	finish();
	}
	
}
