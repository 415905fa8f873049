/*
 * Shows the point forecast for the row of CommonVariable.dat_point chosen by
 * CommonVariable.dat_index. Column 0 of the row gives the issue day and hour, and column 1 is
 * shown before "発表". From column 9 onward, eight time slots of five columns each supply, in order,
 * a timestamp, a weather code, a temperature, a wind direction code and a wind speed code.
 * onCreate fills eight icons and eight text lines from these columns, turning the two wind codes
 * into labels with wndd and wnds. Two click handlers replace this screen with the detail or weekly
 * view for the same dat_index.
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

import net.nend.android.NendAdView;

public class PointActivity extends CommonActivity {
	
	Context context=this;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point);
		// CityArray is indexed with the same dat_index as the data row, so the title and the data
		// belong to one point.
		setTitle("　" + CityArray[CommonVariable.dat_index] + "の天気");
		TextView mainText = (TextView)findViewById(R.id.maintext);
		
		ImageView[] weatherIcon = new ImageView[8];
		TextView[] timeData = new TextView[8];

		weatherIcon[0]=(ImageView)findViewById(R.id.weather_icon1);
		weatherIcon[1]=(ImageView)findViewById(R.id.weather_icon2);
		weatherIcon[2]=(ImageView)findViewById(R.id.weather_icon3);
		weatherIcon[3]=(ImageView)findViewById(R.id.weather_icon4);
		weatherIcon[4]=(ImageView)findViewById(R.id.weather_icon5);
		weatherIcon[5]=(ImageView)findViewById(R.id.weather_icon6);
		weatherIcon[6]=(ImageView)findViewById(R.id.weather_icon7);
		weatherIcon[7]=(ImageView)findViewById(R.id.weather_icon8);
	
		// Slot i takes its weather code from column 10+5i, so the eight icons read columns 10
		// through 45.
		weatherIcon[0].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][10]));
		weatherIcon[1].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][15]));
		weatherIcon[2].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][20]));
		weatherIcon[3].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][25]));
		weatherIcon[4].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][30]));
		weatherIcon[5].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][35]));
		weatherIcon[6].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][40]));
		weatherIcon[7].setImageResource(CommonActivity.ReDrawableID(CommonVariable.dat_point[CommonVariable.dat_index][45]));
		
		timeData[0]=(TextView)findViewById(R.id.temp1);
		timeData[1]=(TextView)findViewById(R.id.temp2);
		timeData[2]=(TextView)findViewById(R.id.temp3);
		timeData[3]=(TextView)findViewById(R.id.temp4);
		timeData[4]=(TextView)findViewById(R.id.temp5);
		timeData[5]=(TextView)findViewById(R.id.temp6);
		timeData[6]=(TextView)findViewById(R.id.temp7);
		timeData[7]=(TextView)findViewById(R.id.temp8);

		String str = CommonVariable.dat_point[CommonVariable.dat_index][0];
		// Reads only fixed character positions: when characters 8–9 are "15" and 11–12 are "06",
		// the header shows "15日06時". A shorter string makes substring throw.
		String strDate = str.substring(8,10) + "日" +  str.substring(11,13) + "時";
		mainText.setText("　" + CityArray[CommonVariable.dat_index] + " " +  strDate + " " + CommonVariable.dat_point[CommonVariable.dat_index][1] + " 発表");

		for(int i=0; i<8; i++){
			// Slot i starts at column 9+5i; for i = 2 the hour comes from column 19 and the other
			// fields from columns 21, 22 and 23.
			String strWk = CommonVariable.dat_point[CommonVariable.dat_index][9+i*5].substring(11, 13);
			// %4s pads the temperature on the left to four characters, so "27" becomes "  27" and
			// the columns line up.
			String str1 = String.format("　%s時　%4s℃　%s %s",strWk, CommonVariable.dat_point[CommonVariable.dat_index][11+i*5],wndd(CommonVariable.dat_point[CommonVariable.dat_index][12+i*5]),wnds(CommonVariable.dat_point[CommonVariable.dat_index][13+i*5]));
			timeData[i].setText(str1);
		}
		
		//nend
		// AdViewレイアウトを生成
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		addContentView(nendAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // インテントフィルターを作成
        m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        // ホームボタン押下時に送られるインテントを設定
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // レシーバを登録
        registerReceiver(m_HomeButtonReceive, iFilter);

	}
	
	/**
	 * Turns direction codes "0" to "16" into 16-point compass labels that are each three
	 * characters wide. Both "0" and "16" give north, and any other value, including an empty one,
	 * gives three full-width spaces so the line keeps its width.
	 */
	String wndd(String deg){
		String buff="　　　";
		if( deg.equals("0")){buff = "　北　";}
		if( deg.equals("1")){buff = "北北東";}
		if( deg.equals("2")){buff = " 北東 ";}
		if( deg.equals("3")){buff = "東北東";}
		if( deg.equals("4")){buff = "　東　";}
		if( deg.equals("5")){buff = "東南東";}
		if( deg.equals("6")){buff = " 南東 ";}
		if( deg.equals("7")){buff = "南南東";}
		if( deg.equals("8")){buff = "　南　";}
		if( deg.equals("9")){buff = "南南西";}
		if( deg.equals("10")){buff = " 南西 ";}
		if( deg.equals("11")){buff = "西南西";}
		if( deg.equals("12")){buff = "　西　";}
		if( deg.equals("13")){buff = "西北西";}
		if( deg.equals("14")){buff = " 北西 ";}
		if( deg.equals("15")){buff = "北北西";}
		if( deg.equals("16")){buff = "　北　";}
		return(buff);
	}
	/**
	 * Turns speed classes "1" to "4" into ranges in m/s; any other code gives blank padding.
	 */
	String wnds(String speed){
		String buff="　　　";
		if( speed.equals("1")){buff = "0～2 m/s";}
		if( speed.equals("2")){buff = "3～5 m/s";}
		if( speed.equals("3")){buff = "6～9 m/s";}
		if( speed.equals("4")){buff = "　10 m/s以上";}

		return(buff);
	}
	/**
	 * Has the public (View) signature that a layout onClick attribute needs. It finishes this
	 * screen so the detail view takes its place, and dat_index stays set for it.
	 */
	public void onClickDetail(View view){
		Intent intent = new Intent(context, DetailActivity.class);
    	startActivity(intent);
    	finish();
	}
	/**
	 * Works like onClickDetail, but opens the weekly view for the same dat_index.
	 */
	public void onClickWeek(View view){
		Intent intent = new Intent(context, WeekActivity.class);
    	startActivity(intent);
    	finish();
	}
}
