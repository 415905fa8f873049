/*
 * Shows earthquake information text read through FileDivision.DataRead_JISHININFO_TXT under a
 * title carrying today's date, then adds the ad banner and registers the home-key receiver.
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

public class JishinInfoActivity extends CommonActivity {
	Context context = this;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jishininfo);

        Calendar cal = Calendar.getInstance();

        // Month is zero-based, hence +1; DAY_OF_WEEK runs from 1 to 7 when indexing daysWeek.
        String strTitle = String.format("　地震情報　%d年%02d月%02d日（%s）", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH), daysWeek[cal.get(Calendar.DAY_OF_WEEK)]);
        setTitle(strTitle);

        TextView jishininfoText = (TextView) findViewById(R.id.jishininfo_text);
        // The whole returned text is placed in one TextView.
        jishininfoText.setText(FileDivision.DataRead_JISHININFO_TXT(context)); // ファイル読み込み

        // 広告
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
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
