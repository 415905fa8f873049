/*
 * Shared base Activity for the weather screens, holding a city table whose index, kept in the
 * static CommonVariable.dat_index, is split into consecutive regional blocks. Static helpers turn
 * that index into a forecast area name, a weekly area name or a MAP_ constant, pick a weather icon
 * for a code, and scale layout coordinates with the ratios stored in CommonVariable. selectMenu
 * runs the radar, typhoon, earthquake or tsunami download on a worker thread under a progress
 * dialog, then either opens the matching screen with startActivityForResult or shows the error.
 * The progress dialog is one static field, so showDialog and onCreateDialog hand over whichever
 * dialog selectMenu built last.
 */
package jp.melvono.fnet.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 共通クラス
 */
public class CommonActivity extends Activity {
	/**
	 * Android's FILL_PARENT (-1) and WRAP_CONTENT (-2) constants, kept as short names for building
	 * LayoutParams.
	 */
	protected final  int    FP = LayoutParams.FILL_PARENT;
	protected final  int    WC = LayoutParams.WRAP_CONTENT;
	/**
	 * The dialog id that selectMenu passes to showDialog and removeDialog. onCreateDialog ignores
	 * the id, so any value works as long as both calls use the same one.
	 */
	protected final  int    PGS_DLG_ID = 0;
	protected static final String siteID       = "YOUR_SITE_ID";  // サイトID
	protected static final String zoneID       = "YOUR_ZONE_ID";  // ゾーンID

	protected static final String adUrl        = "http://images.ad-maker.info/apps/YOUR_APP_ID.html";

	/**
	 * Request code for the screens opened with startActivityForResult. It comes back in
	 * onActivityResult of the Activity that opened them.
	 */
	protected static final int REQ_CODE        = 200;
	protected        String[] CityArray           = { "網走", "北見", "紋別", "旭川", "留萌", "釧路", "根室", "帯広",
		"札幌", "倶知安", "岩見沢", "室蘭", "浦河", "稚内", "函館", "江差", "八戸", "むつ", "青森",
		"弘前", "深浦", "秋田", "横手", "鷹巣", "大船渡", "宮古", "盛岡", "二戸", "一関", "米沢", "酒田",
		"山形", "新庄", "仙台", "古川", "石巻", "白石", "若松", "田島", "福島", "郡山", "白河", "小名浜",
		"相馬", "土浦", "水戸", "宇都宮", "大田原", "前橋", "みなかみ", "秩父", "さいたま", "熊谷",
		"八丈島", "大島", "父島", "東京", "館山", "千葉", "銚子", "小田原", "横浜", "甲府", "河口湖",
		"松本", "諏訪", "軽井沢", "飯田", "長野", "新潟", "津川", "相川", "高田", "長岡", "湯沢", "伏木",
		"富山", "金沢", "輪島", "敦賀", "福井", "大野", "網代", "石廊崎", "浜松", "御前崎", "静岡", "三島",
		"名古屋", "豊橋", "高山", "岐阜", "尾鷲", "津", "上野", "四日市", "大阪", "大津", "彦根", "京都",
		"舞鶴", "風屋", "奈良", "神戸", "姫路", "洲本", "豊岡", "潮岬", "和歌山", "岡山", "津山", "広島",
		"呉", "福山", "庄原", "下関", "山口", "柳井", "萩", "西郷", "浜田", "松江", "米子", "鳥取", "高松",
		"日和佐", "徳島", "池田", "清水", "高知", "室戸岬", "松山", "新居浜", "宇和島", "八幡", "久留米",
		"飯塚", "福岡", "日田", "大分", "佐伯", "中津", "佐賀", "伊万里", "厳原", "福江", "長崎", "佐世保",
		"阿蘇乙姫", "牛深", "人吉", "熊本", "宮崎", "油津", "都城", "延岡", "高千穂", "名瀬", "沖永良部",
		"鹿屋", "鹿児島", "阿久根", "枕崎", "種子島", "久米島", "那覇", "名護", "石垣島", "与那国",
		"南大東島", "宮古島" };

	// 地方ごとの都市配列の開始位置と件数
	protected static final int hkd_index = 0;                     // 北海道
	/**
	 * Each block starts where the one before it in the array ends: hkd 0+16=16 (nhk), nhk 16+13=29
	 * (shk), shk 29+15=44 (knt), knt 44+18=62 (ksn), ksn 62+20=82 (tki), tki 82+14=96 (knk), knk
	 * 96+13=109 (tgk), tgk 109+15=124 (skk), skk 124+10=134 (nks), nks 134+18=152 (sks), sks
	 * 152+12=164 (nan), nan 164+7=171, the array length.
	 */
	protected static final int hkd_count = 16;
	protected static final int nhk_index = 16;                    // 東北北部
	protected static final int nhk_count = 13;
	protected static final int knt_index = 44;                    // 関東
	protected static final int knt_count = 18;
	protected static final int sks_index = 152;                   // 九州南部
	protected static final int sks_count = 12;
	protected static final int nks_index = 134;                   // 九州北部
	protected static final int nks_count = 18;
	protected static final int ksn_index = 62;                    // 甲信・北陸
	protected static final int ksn_count = 20;
	protected static final int tki_index = 82;                    // 東海
	protected static final int tki_count = 14;
	protected static final int tgk_index = 109;                   // 中国
	protected static final int tgk_count = 15;
	protected static final int knk_index = 96;                    // 近畿
	protected static final int knk_count = 13;
	protected static final int shk_index = 29;                    // 東北南部
	protected static final int shk_count = 15;
	protected static final int skk_index = 124;                   // 四国
	protected static final int skk_count = 10;
	protected static final int nan_index = 164;                   // 南西諸島
	protected static final int nan_count = 7;
	/**
	 * 13, the same as the number of MAP_ values defined below (MAP_JAPAN 0 to MAP_OKINAWA 12).
	 */
	protected static final int jpn_count = 13;

	/**
	 * Slot 0 is blank so that Calendar.DAY_OF_WEEK, which runs from 1 (SUNDAY) to 7 (SATURDAY),
	 * indexes the weekday character directly with no offset.
	 */
	protected static String[] daysWeek = {"", "日", "月", "火", "水", "木", "金", "土"};
	// 今日・明日のデータ位置
	protected static final int TODAY_INDEX    = 7;
	protected static final int TOMORROW_INDEX = 20;

	// メニュー種別
	protected static final int SELECT_RADAR   = 0;
	/**
	 * selectMenu downloads in the background for SELECT_RADAR, SELECT_TYPHOON, SELECT_JISHIN and
	 * SELECT_TSUNAMI, opens help for SELECT_HELP and finishes the screen for SELECT_EXIT. Any
	 * other value, SELECT_DATA included, does nothing there.
	 */
	protected static final int SELECT_TYPHOON = 1;
	protected static final int SELECT_TIDE    = 2;
	protected static final int SELECT_HELP    = 3;
	protected static final int SELECT_EXIT    = 4;
	protected static final int SELECT_DATA    = 5;
	protected static final int SELECT_JISHIN  = 6;
	protected static final int SELECT_TSUNAMI = 7;


	// 地図種別
	protected static final int MAP_JAPAN      = 0;
	/**
	 * DataGet_CHIHOU returns these. MAP_JAPAN is its result when dat_index is outside every city
	 * block.
	 */
	protected static final int MAP_HOKKAIDO   = 1;
	protected static final int MAP_NIHONKAI   = 2;
	protected static final int MAP_TOHOKU     = 3;
	protected static final int MAP_KANTO      = 4;
	protected static final int MAP_KOSHIN     = 5;
	protected static final int MAP_TOKAI      = 6;
	protected static final int MAP_KINKI      = 7;
	protected static final int MAP_CYUGOKU    = 8;
	protected static final int MAP_SHIKOKU    = 9;
	protected static final int MAP_NKYUSHU    = 10;
	protected static final int MAP_SKYUSHU    = 11;
	protected static final int MAP_OKINAWA    = 12;

	/**
	 * Static, so all screens share one slot. Each radar, typhoon, earthquake or tsunami selectMenu
	 * call replaces it, and onCreateDialog returns it for PGS_DLG_ID.
	 */
	private static ProgressDialog pgsDlg = null;

	/** The home button receiver that the screen registers; it is unregistered in onDestroy. */
	protected HomeButtonReceive m_HomeButtonReceive = null;

	/**
	 * selectMenu (SELECT_EXIT) and HomeButtonReceive pass this to setResult, so a caller's
	 * onActivityResult can compare against this constant.
	 */
	protected static final int RESULT_EXIT    = 99;

	/**
	 * Subclasses must call super.onCreate so that the shared startup file path is set before they
	 * use it. The path is rebuilt from this screen's internal files directory each time a screen
	 * is created.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonVariable.strFile = getFilesDir().getPath() + "/startup.dat";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver runs only when the screen stored a receiver in the field. A screen
		// that never registers one leaves it null, and the call is skipped.
		if (m_HomeButtonReceive != null) unregisterReceiver(m_HomeButtonReceive);
	}

	/* パラメータを作成する */
	protected RelativeLayout.LayoutParams createParam(int x, int y) {
		return new RelativeLayout.LayoutParams(x, y);
	}


	// 文字列をカレンダー型に変換して、日本語曜日を得る
	public static String getJpnDate(String strdate) {



		// Expects at least 10 characters with the year at 0-3, the month at 5-6 and the day at
		// 8-9; the characters at 4 and 7 are skipped. The month is reduced by 1 because
		// GregorianCalendar months start at 0. A shorter or non-numeric string throws
		// StringIndexOutOfBoundsException or NumberFormatException.
		GregorianCalendar now   = new GregorianCalendar(Integer.parseInt(strdate.substring(0,4)), Integer.parseInt(strdate.substring(5,7)) - 1, Integer.parseInt(strdate.substring(8,10)));
		// Reuses the original substrings, so any zero padding in the input survives. The weekday
		// comes from the calendar built above through daysWeek.
		String             buff = strdate.substring(0,4) + "年" + strdate.substring(5,7) + "月" + strdate.substring(8,10) + "日(" + daysWeek[now.get(Calendar.DAY_OF_WEEK)] + ")";

		return buff;
	}
	
	// strIDで該当するDrawableIDを返す
	public static int ReDrawableID (String strID) {
		// Every if is tested, not else-if. The codes are distinct, so at most one matches and sets
		// the drawable. An unlisted code returns 0, which is not a resource ID, so callers must
		// check for it. A null strID throws NullPointerException at the first equals.
		int ret = 0;
		if (strID.equals("100")){ ret = R.drawable.w100;}
		if (strID.equals("101")){ ret = R.drawable.w101;}
		if (strID.equals("102")){ ret = R.drawable.w102;}
		if (strID.equals("103")){ ret = R.drawable.w103;}
		if (strID.equals("104")){ ret = R.drawable.w104;}
		if (strID.equals("105")){ ret = R.drawable.w105;}
		if (strID.equals("106")){ ret = R.drawable.w106;}
		if (strID.equals("107")){ ret = R.drawable.w107;}
		if (strID.equals("108")){ ret = R.drawable.w108;}
		if (strID.equals("110")){ ret = R.drawable.w110;}
		if (strID.equals("111")){ ret = R.drawable.w111;}
		if (strID.equals("112")){ ret = R.drawable.w112;}
		if (strID.equals("113")){ ret = R.drawable.w113;}
		if (strID.equals("114")){ ret = R.drawable.w114;}
		if (strID.equals("115")){ ret = R.drawable.w115;}
		if (strID.equals("116")){ ret = R.drawable.w116;}
		if (strID.equals("117")){ ret = R.drawable.w117;}
		if (strID.equals("118")){ ret = R.drawable.w118;}
		if (strID.equals("119")){ ret = R.drawable.w119;}
		if (strID.equals("120")){ ret = R.drawable.w120;}
		if (strID.equals("121")){ ret = R.drawable.w121;}
		if (strID.equals("122")){ ret = R.drawable.w122;}
		if (strID.equals("123")){ ret = R.drawable.w123;}
		if (strID.equals("124")){ ret = R.drawable.w124;}
		if (strID.equals("125")){ ret = R.drawable.w125;}
		if (strID.equals("126")){ ret = R.drawable.w126;}
		if (strID.equals("127")){ ret = R.drawable.w127;}
		if (strID.equals("128")){ ret = R.drawable.w128;}
		if (strID.equals("129")){ ret = R.drawable.w129;}
		if (strID.equals("130")){ ret = R.drawable.w130;}
		if (strID.equals("131")){ ret = R.drawable.w131;}
		if (strID.equals("132")){ ret = R.drawable.w132;}
		if (strID.equals("140")){ ret = R.drawable.w140;}
		if (strID.equals("160")){ ret = R.drawable.w160;}
		if (strID.equals("170")){ ret = R.drawable.w170;}
		if (strID.equals("181")){ ret = R.drawable.w181;}
		if (strID.equals("200")){ ret = R.drawable.w200;}
		if (strID.equals("201")){ ret = R.drawable.w201;}
		if (strID.equals("202")){ ret = R.drawable.w202;}
		if (strID.equals("203")){ ret = R.drawable.w203;}
		if (strID.equals("204")){ ret = R.drawable.w204;}
		if (strID.equals("205")){ ret = R.drawable.w205;}
		if (strID.equals("206")){ ret = R.drawable.w206;}
		if (strID.equals("207")){ ret = R.drawable.w207;}
		if (strID.equals("208")){ ret = R.drawable.w208;}
		if (strID.equals("209")){ ret = R.drawable.w209;}
		if (strID.equals("210")){ ret = R.drawable.w210;}
		if (strID.equals("211")){ ret = R.drawable.w211;}
		if (strID.equals("212")){ ret = R.drawable.w212;}
		if (strID.equals("213")){ ret = R.drawable.w213;}
		if (strID.equals("214")){ ret = R.drawable.w214;}
		if (strID.equals("215")){ ret = R.drawable.w215;}
		if (strID.equals("216")){ ret = R.drawable.w216;}
		if (strID.equals("217")){ ret = R.drawable.w217;}
		if (strID.equals("218")){ ret = R.drawable.w218;}
		if (strID.equals("219")){ ret = R.drawable.w219;}
		if (strID.equals("220")){ ret = R.drawable.w220;}
		if (strID.equals("221")){ ret = R.drawable.w221;}
		if (strID.equals("222")){ ret = R.drawable.w222;}
		if (strID.equals("223")){ ret = R.drawable.w223;}
		if (strID.equals("224")){ ret = R.drawable.w224;}
		if (strID.equals("225")){ ret = R.drawable.w225;}
		if (strID.equals("226")){ ret = R.drawable.w226;}
		if (strID.equals("227")){ ret = R.drawable.w227;}
		if (strID.equals("228")){ ret = R.drawable.w228;}
		if (strID.equals("229")){ ret = R.drawable.w229;}
		if (strID.equals("230")){ ret = R.drawable.w230;}
		if (strID.equals("231")){ ret = R.drawable.w231;}
		if (strID.equals("240")){ ret = R.drawable.w240;}
		if (strID.equals("250")){ ret = R.drawable.w250;}
		if (strID.equals("260")){ ret = R.drawable.w260;}
		if (strID.equals("270")){ ret = R.drawable.w270;}
		if (strID.equals("281")){ ret = R.drawable.w281;}
		if (strID.equals("300")){ ret = R.drawable.w300;}
		if (strID.equals("301")){ ret = R.drawable.w301;}
		if (strID.equals("302")){ ret = R.drawable.w302;}
		if (strID.equals("303")){ ret = R.drawable.w303;}
		if (strID.equals("304")){ ret = R.drawable.w304;}
		if (strID.equals("306")){ ret = R.drawable.w306;}
		if (strID.equals("307")){ ret = R.drawable.w307;}
		if (strID.equals("308")){ ret = R.drawable.w308;}
		if (strID.equals("309")){ ret = R.drawable.w309;}
		if (strID.equals("311")){ ret = R.drawable.w311;}
		if (strID.equals("313")){ ret = R.drawable.w313;}
		if (strID.equals("314")){ ret = R.drawable.w314;}
		if (strID.equals("315")){ ret = R.drawable.w315;}
		if (strID.equals("316")){ ret = R.drawable.w316;}
		if (strID.equals("317")){ ret = R.drawable.w317;}
		if (strID.equals("320")){ ret = R.drawable.w320;}
		if (strID.equals("321")){ ret = R.drawable.w321;}
		if (strID.equals("322")){ ret = R.drawable.w322;}
		if (strID.equals("323")){ ret = R.drawable.w323;}
		if (strID.equals("324")){ ret = R.drawable.w324;}
		if (strID.equals("325")){ ret = R.drawable.w325;}
		if (strID.equals("326")){ ret = R.drawable.w326;}
		if (strID.equals("327")){ ret = R.drawable.w327;}
		if (strID.equals("328")){ ret = R.drawable.w328;}
		if (strID.equals("329")){ ret = R.drawable.w329;}
		if (strID.equals("340")){ ret = R.drawable.w340;}
		if (strID.equals("350")){ ret = R.drawable.w350;}
		if (strID.equals("361")){ ret = R.drawable.w361;}
		if (strID.equals("371")){ ret = R.drawable.w371;}
		if (strID.equals("400")){ ret = R.drawable.w400;}
		if (strID.equals("401")){ ret = R.drawable.w401;}
		if (strID.equals("402")){ ret = R.drawable.w402;}
		if (strID.equals("403")){ ret = R.drawable.w403;}
		if (strID.equals("405")){ ret = R.drawable.w405;}
		if (strID.equals("406")){ ret = R.drawable.w406;}
		if (strID.equals("407")){ ret = R.drawable.w407;}
		if (strID.equals("409")){ ret = R.drawable.w409;}
		if (strID.equals("411")){ ret = R.drawable.w411;}
		if (strID.equals("413")){ ret = R.drawable.w413;}
		if (strID.equals("414")){ ret = R.drawable.w414;}
		if (strID.equals("416")){ ret = R.drawable.w416;}
		if (strID.equals("420")){ ret = R.drawable.w420;}
		if (strID.equals("421")){ ret = R.drawable.w421;}
		if (strID.equals("422")){ ret = R.drawable.w422;}
		if (strID.equals("423")){ ret = R.drawable.w423;}
		if (strID.equals("424")){ ret = R.drawable.w424;}
		if (strID.equals("425")){ ret = R.drawable.w425;}
		if (strID.equals("426")){ ret = R.drawable.w426;}
		if (strID.equals("427")){ ret = R.drawable.w427;}
		if (strID.equals("450")){ ret = R.drawable.w450;}


		return ret;
	}


	// （天気予報用）DataSet_FCST
	public static String DataSet_FCST() {
		// Maps the shared dat_index to a forecast area name in finer steps than the region blocks,
		// for example prefecture or sub-region. Example: dat_index 40 (CityArray "郡山") is
		// shk_index+11 and gives "福島県". Any index outside 0 to 170 falls to default and returns
		// "".
		String name = "";

		// The case labels are constant expressions (block start + offset) folded at compile time.
		// Two labels that reach the same number are a compile error, so overlapping blocks are
		// caught at build time.
		switch (CommonVariable.dat_index)
		{
			//北海道
			case hkd_index     + 0  : case hkd_index     + 1  : case hkd_index     + 2  :
				name = "網走北見紋別地方";
				break;
			case hkd_index     + 3  : case hkd_index     + 4  :
				name = "上川留萌地方";
				break;
			case hkd_index     + 5  : case hkd_index     + 6  : case hkd_index     + 7  :
				name = "釧路根室十勝地方";
				break;
			case hkd_index     + 8  : case hkd_index     + 9  : case hkd_index     + 10 :
				name = "石狩空知後志地方";
				break;
			case hkd_index     + 11 : case hkd_index     + 12 :
				name = "胆振日高地方";
				break;
			case hkd_index     + 13 :
				name = "宗谷地方";
				break;
			case hkd_index     + 14 : case hkd_index     + 15 :
				name = "渡島桧山地方";
				break;

			//東北北部
			case nhk_index     + 0  : case nhk_index     + 1  : case nhk_index     + 2  :
			case nhk_index     + 3  : case nhk_index     + 4  :
				name = "青森県";
				break;
			case nhk_index     + 5  : case nhk_index     + 6  : case nhk_index     + 7  :
				name = "秋田県";
				break;
			case nhk_index     + 8  : case nhk_index     + 9  : case nhk_index     + 10 :
			case nhk_index     + 11 : case nhk_index     + 12 :
				name = "岩手県";
				break;

			//東北南部
			case shk_index     + 0  : case shk_index     + 1  : case shk_index     + 2  :
			case shk_index     + 3  :
				name = "山形県";
				break;
			case shk_index     + 4  : case shk_index     + 5  : case shk_index     + 6  :
			case shk_index     + 7  :
				name = "宮城県";
				break;
			case shk_index     + 8  : case shk_index     + 9  : case shk_index     + 10 :
			case shk_index     + 11 : case shk_index     + 12 : case shk_index     + 13 :
			case shk_index     + 14 :
				name = "福島県";
				break;

			//関東
			case knt_index     + 0  : case knt_index     + 1  :
				name = "茨城県";
				break;
			case knt_index     + 2  : case knt_index     + 3  :
				name = "栃木県";
				break;
			case knt_index     + 4  : case knt_index     + 5  :
				name = "群馬県";
				break;
			case knt_index     + 6  : case knt_index     + 7  : case knt_index     + 8  :
				name = "埼玉県";
				break;
			case knt_index     + 9  : case knt_index     + 10 : case knt_index     + 11 :
			case knt_index     + 12 :
				name = "東京都";
				break;
			case knt_index     + 13 : case knt_index     + 14 : case knt_index     + 15 :
				name = "千葉県";
				break;
			case knt_index     + 16 : case knt_index     + 17 :
				name = "神奈川県";
				break;

			//甲信・北陸
			case ksn_index     + 0  : case ksn_index     + 1  :
				name = "山梨県";
				break;
			case ksn_index     + 2  : case ksn_index     + 3  : case ksn_index     + 4  :
			case ksn_index     + 5  : case ksn_index     + 6  :
				name = "長野県";
				break;
			case ksn_index     + 7  : case ksn_index     + 8  : case ksn_index     + 9  :
			case ksn_index     + 10 : case ksn_index     + 11 : case ksn_index     + 12 :
				name = "新潟県";
				break;
			case ksn_index     + 13 : case ksn_index     + 14 :
				name = "富山県";
				break;
			case ksn_index     + 15 : case ksn_index     + 16 :
				name = "石川県";
				break;
			case ksn_index     + 17 : case ksn_index     + 18 : case ksn_index     + 19 :
				name = "福井県";
				break;

			//東海
			case tki_index     + 0  : case tki_index     + 1  : case tki_index     + 2  :
			case tki_index     + 3  : case tki_index     + 4  : case tki_index     + 5  :
				name = "静岡県";
				break;
			case tki_index     + 6  : case tki_index     + 7  :
				name = "愛知県";
				break;
			case tki_index     + 8  : case tki_index     + 9  :
				name = "岐阜県";
				break;
			case tki_index     + 10 : case tki_index     + 11 : case tki_index     + 12 :
			case tki_index     + 13 :
				name = "三重県";
				break;

			//近畿
			case knk_index      + 0  :
				name = "大阪府";
				break;
			case knk_index      + 1  : case knk_index      + 2  :
				name = "滋賀県";
				break;
			case knk_index      + 3  : case knk_index      + 4  :
				name = "京都府";
				break;
			case knk_index      + 5  : case knk_index      + 6  :
				name = "奈良県";
				break;
			case knk_index      + 7  : case knk_index      + 8  : case knk_index      + 9  :
			case knk_index      + 10 :
				name = "兵庫県";
				break;
			case knk_index      + 11 : case knk_index      + 12 :
				name = "和歌山県";
				break;

			//中国
			case tgk_index      + 0  : case tgk_index      + 1  :
				name = "岡山県";
				break;
			case tgk_index      + 2  : case tgk_index      + 3  : case tgk_index      + 4  :
			case tgk_index      + 5  :
				name = "広島県";
				break;
			case tgk_index      + 6  : case tgk_index      + 7  : case tgk_index      + 8  :
			case tgk_index      + 9  :
				name = "山口県";
				break;
			case tgk_index      + 10 : case tgk_index      + 11 : case tgk_index      + 12 :
				name = "島根県";
				break;
			case tgk_index      + 13 : case tgk_index      + 14 :
				name = "鳥取県";
				break;

			//四国
			case skk_index      + 0  :
				name = "香川県";
				break;
			case skk_index      + 1  : case skk_index      + 2  : case skk_index      + 3  :
				name = "徳島県";
				break;
			case skk_index      + 4  : case skk_index      + 5  : case skk_index      + 6  :
				name = "高知県";
				break;
			case skk_index      + 7  : case skk_index      + 8  : case skk_index      + 9  :
				name = "愛媛県";
				break;

			//九州北部
			case nks_index     + 0  : case nks_index     + 1  : case nks_index     + 2  :
			case nks_index     + 3  :
				name = "福岡県";
				break;
			case nks_index     + 4  : case nks_index     + 5  : case nks_index     + 6  :
			case nks_index     + 7  :
				name = "大分県";
				break;
			case nks_index     + 8  : case nks_index     + 9  :
				name = "佐賀県";
				break;
			case nks_index     + 10 : case nks_index     + 11 : case nks_index     + 12 :
			case nks_index     + 13 :
				name = "長崎県";
				break;
			case nks_index     + 14 : case nks_index     + 15 : case nks_index     + 16 :
			case nks_index     + 17 :
				name = "熊本県";
				break;

			//九州南部
			case sks_index     + 0  : case sks_index     + 1  : case sks_index     + 2  :
			case sks_index     + 3  : case sks_index     + 4  :
				name = "宮崎県";
				break;
			case sks_index     + 5  : case sks_index     + 6  : case sks_index     + 7  :
			case sks_index     + 8  : case sks_index     + 9  : case sks_index     + 10 :
			case sks_index     + 11 :
				name = "鹿児島県";
				break;

			//南西
			case nan_index     + 0  : case  nan_index    + 1  : case  nan_index    + 2  :
			  name = "沖縄本島";
			  break;
			case nan_index     + 3  : case  nan_index    + 4  :
				name = "八重山地方";
				break;
			case nan_index     + 5  :
				name = "大東島地方";
				break;
			case nan_index     + 6  :
				name = "宮古島地方";
				break;

			default:
				break;
		}

		return name;
	}

	// （週間天気予報用）DataSet_Week
	public static String DataSet_WEEK() {
		// Maps dat_index to the wider area used for the weekly forecast. nhk and shk together give
		// "東北". ksn_index+0 to +6 give "関東", and ksn_index+7 to +19 give "北陸". Example: dat_index
		// 64 (CityArray "松本", ksn_index+2) returns "関東"; 69 ("新潟", ksn_index+7) returns "北陸".
		// Outside 0 to 170 it returns "".
		String name = "";

		switch (CommonVariable.dat_index)
		{
			//北海道
			case hkd_index      + 0  : case hkd_index      + 1  : case hkd_index      + 2  :
			case hkd_index      + 3  : case hkd_index      + 4  : case hkd_index      + 5 :
			case hkd_index      + 6  : case hkd_index      + 7  : case hkd_index      + 8 :
			case hkd_index      + 9  : case hkd_index      + 10 : case hkd_index      + 11 :
			case hkd_index      + 12 : case hkd_index      + 13 : case hkd_index      + 14 :
			case hkd_index      + 15 :
				name = "北海道";
				break;

			//本州
			case nhk_index      + 0  : case nhk_index      + 1  : case nhk_index      + 2 :
			case nhk_index      + 3  : case nhk_index      + 4  : case nhk_index      + 5 :
			case nhk_index      + 6  : case nhk_index      + 7  : case nhk_index      + 8 :
			case nhk_index      + 9  : case nhk_index      + 10 : case nhk_index      + 11 :
			case nhk_index      + 12 :
			case shk_index      + 0  : case shk_index      + 1  : case shk_index      + 2 :
			case shk_index      + 3  : case shk_index      + 4  : case shk_index      + 5 :
			case shk_index      + 6  : case shk_index      + 7  : case shk_index      + 8 :
			case shk_index      + 9  : case shk_index      + 10 : case shk_index      + 11 :
			case shk_index      + 12 : case shk_index      + 13 : case shk_index      + 14 :
				name = "東北";
				break;
			case knt_index      + 0  : case knt_index      + 1  : case knt_index      + 2 :
			case knt_index      + 3  : case knt_index      + 4  : case knt_index      + 5 :
			case knt_index      + 6  : case knt_index      + 7  : case knt_index      + 8 :
			case knt_index      + 9  : case knt_index      + 10 : case knt_index      + 11 :
			case knt_index      + 12 : case knt_index      + 13 : case knt_index      + 14 :
			case knt_index      + 15 : case knt_index      + 16 : case knt_index      + 17 :
			case ksn_index      + 0  : case ksn_index      + 1  : case ksn_index      + 2 :
			case ksn_index      + 3  : case ksn_index      + 4  : case ksn_index      + 5 :
			case ksn_index      + 6  :
				name = "関東";
				break;
			case ksn_index      + 7  : case ksn_index      + 8  :
			case ksn_index      + 9  : case ksn_index      + 10 : case ksn_index      + 11 :
			case ksn_index      + 12 : case ksn_index      + 13 : case ksn_index      + 14 :
			case ksn_index      + 15 : case ksn_index      + 16 : case ksn_index      + 17 :
			case ksn_index      + 18 : case ksn_index      + 19 :
				name = "北陸";
				break;
			case tki_index      + 0  : case tki_index      + 1  : case tki_index      + 2 :
			case tki_index      + 3  : case tki_index      + 4  : case tki_index      + 5 :
			case tki_index      + 6  : case tki_index      + 7  : case tki_index      + 8 :
			case tki_index      + 9  : case tki_index      + 10 : case tki_index      + 11 :
			case tki_index      + 12 : case tki_index      + 13 :
				name = "東海";
				break;
			case tgk_index      + 0  : case tgk_index      + 1  : case tgk_index      + 2 :
			case tgk_index      + 3  : case tgk_index      + 4  : case tgk_index      + 5 :
			case tgk_index      + 6  : case tgk_index      + 7  : case tgk_index      + 8 :
			case tgk_index      + 9  : case tgk_index      + 10 : case tgk_index      + 11 :
			case tgk_index      + 12 : case tgk_index      + 13 : case tgk_index      + 14 :
				name = "中国";
				break;
			case knk_index      + 0  : case knk_index      + 1  : case knk_index      + 2 :
			case knk_index      + 3  : case knk_index      + 4  : case knk_index      + 5 :
			case knk_index      + 6  : case knk_index      + 7  : case knk_index      + 8 :
			case knk_index      + 9  : case knk_index      + 10 : case knk_index      + 11 :
			case knk_index      + 12 :
				name = "近畿";
				break;
			case skk_index      + 0  : case skk_index      + 1  : case skk_index      + 2 :
			case skk_index      + 3  : case skk_index      + 4  : case skk_index      + 5 :
			case skk_index      + 6  : case skk_index      + 7  : case skk_index      + 8 :
			case skk_index      + 9  :
				name = "四国";
				break;
			case nks_index     + 0  : case nks_index     + 1  : case nks_index     + 2 :
			case nks_index     + 3  : case nks_index     + 4  : case nks_index     + 5 :
			case nks_index     + 6  : case nks_index     + 7 : case nks_index     + 8 :
			case nks_index     + 9  : case nks_index     + 10 : case nks_index     + 11 :
			case nks_index     + 12 : case nks_index     + 13 : case nks_index     + 14 :
			case nks_index     + 15 : case nks_index     + 16 : case nks_index     + 17 :
				name = "九州北部";
				break;
			case sks_index     + 0  : case sks_index     + 1  : case sks_index     + 2 :
			case sks_index     + 3  : case sks_index     + 4 : case sks_index     + 5 :
			case sks_index     + 6   : case sks_index     + 7 : case sks_index     + 8 :
			case sks_index     + 9  : case sks_index     + 10 : case sks_index     + 11 :
				name = "九州南部";
				break;
			case nan_index     + 0  : case  nan_index    + 1  : case  nan_index    + 2  :
			case nan_index     + 3  : case  nan_index    + 4  :
			case nan_index     + 5  : case  nan_index    + 6  :
				name = "南西諸島";
				break;

			default:
				break;

		}

		return name;
	}

	// 地方値をセット
	public static int DataGet_CHIHOU() {
		// Returns the MAP_ constant of the region dat_index falls in, MAP_JAPAN outside every
		// range. The blocks are not in MAP_ order (knk comes after tgk, shk near the end).
		int arryID = MAP_JAPAN;

		// nhk maps to MAP_NIHONKAI and shk to MAP_TOHOKU, so the two Tohoku blocks choose
		// different maps. Example: dat_index 40 (shk_index+11) returns MAP_TOHOKU (3), while
		// dat_index 20 (nhk_index+4) returns MAP_NIHONKAI (2).
		switch (CommonVariable.dat_index)
		{
			//北海道
			case hkd_index      + 0  : case hkd_index      + 1  : case hkd_index      + 2  :
			case hkd_index      + 3  : case hkd_index      + 4  : case hkd_index      + 5 :
			case hkd_index      + 6  : case hkd_index      + 7  : case hkd_index      + 8 :
			case hkd_index      + 9  : case hkd_index      + 10 : case hkd_index      + 11 :
			case hkd_index      + 12 : case hkd_index      + 13 : case hkd_index      + 14 :
			case hkd_index      + 15 :
				arryID = MAP_HOKKAIDO ;
				break;

			//本州
			case nhk_index      + 0  : case nhk_index      + 1  : case nhk_index      + 2 :
			case nhk_index      + 3  : case nhk_index      + 4  : case nhk_index      + 5 :
			case nhk_index      + 6  : case nhk_index      + 7  : case nhk_index      + 8 :
			case nhk_index      + 9  : case nhk_index      + 10 : case nhk_index      + 11 :
			case nhk_index      + 12 :
				arryID = MAP_NIHONKAI ;
				break;
			case knt_index      + 0  : case knt_index      + 1  : case knt_index      + 2 :
			case knt_index      + 3  : case knt_index      + 4  : case knt_index      + 5 :
			case knt_index      + 6  : case knt_index      + 7  : case knt_index      + 8 :
			case knt_index      + 9  : case knt_index      + 10 : case knt_index      + 11 :
			case knt_index      + 12 : case knt_index      + 13 : case knt_index      + 14 :
			case knt_index      + 15 : case knt_index      + 16 : case knt_index      + 17 :
				arryID = MAP_KANTO ;
				break;
			case ksn_index      + 0  : case ksn_index      + 1  : case ksn_index      + 2 :
			case ksn_index      + 3  : case ksn_index      + 4  : case ksn_index      + 5 :
			case ksn_index      + 6  : case ksn_index      + 7  : case ksn_index      + 8 :
			case ksn_index      + 9  : case ksn_index      + 10 : case ksn_index      + 11 :
			case ksn_index      + 12 : case ksn_index      + 13 : case ksn_index      + 14 :
			case ksn_index      + 15 : case ksn_index      + 16 : case ksn_index      + 17 :
			case ksn_index      + 18 : case ksn_index      + 19 :
				arryID = MAP_KOSHIN ;
				break;
			case tki_index      + 0  : case tki_index      + 1  : case tki_index      + 2 :
			case tki_index      + 3  : case tki_index      + 4  : case tki_index      + 5 :
			case tki_index      + 6  : case tki_index      + 7  : case tki_index      + 8 :
			case tki_index      + 9  : case tki_index      + 10 : case tki_index      + 11 :
			case tki_index      + 12 : case tki_index      + 13 :
				arryID = MAP_TOKAI ;
				break;
			case tgk_index      + 0  : case tgk_index      + 1  : case tgk_index      + 2 :
			case tgk_index      + 3  : case tgk_index      + 4  : case tgk_index      + 5 :
			case tgk_index      + 6  : case tgk_index      + 7  : case tgk_index      + 8 :
			case tgk_index      + 9  : case tgk_index      + 10 : case tgk_index      + 11 :
			case tgk_index      + 12 : case tgk_index      + 13 : case tgk_index      + 14 :
				arryID = MAP_CYUGOKU ;
				break;
			case knk_index      + 0  : case knk_index      + 1  : case knk_index      + 2 :
			case knk_index      + 3  : case knk_index      + 4  : case knk_index      + 5 :
			case knk_index      + 6  : case knk_index      + 7  : case knk_index      + 8 :
			case knk_index      + 9  : case knk_index      + 10 : case knk_index      + 11 :
			case knk_index      + 12 :
				arryID = MAP_KINKI ;
				break;
			case shk_index      + 0  : case shk_index      + 1  : case shk_index      + 2 :
			case shk_index      + 3  : case shk_index      + 4  : case shk_index      + 5 :
			case shk_index      + 6  : case shk_index      + 7  : case shk_index      + 8 :
			case shk_index      + 9  : case shk_index      + 10 : case shk_index      + 11 :
			case shk_index      + 12 : case shk_index      + 13 : case shk_index      + 14 :
				arryID = MAP_TOHOKU ;
				break;
			case skk_index      + 0  : case skk_index      + 1  : case skk_index      + 2 :
			case skk_index      + 3  : case skk_index      + 4  : case skk_index      + 5 :
			case skk_index      + 6  : case skk_index      + 7  : case skk_index      + 8 :
			case skk_index      + 9  :
				arryID = MAP_SHIKOKU ;
				break;
			case sks_index     + 0  : case sks_index     + 1  : case sks_index     + 2 :
			case sks_index     + 3  : case sks_index     + 4 : case sks_index     + 5 :
			case sks_index     + 6   : case sks_index     + 7 : case sks_index     + 8 :
			case sks_index     + 9  : case sks_index     + 10 : case sks_index     + 11 :
				arryID = MAP_SKYUSHU ;
				break;
			case nks_index     + 0  : case nks_index     + 1  : case nks_index     + 2 :
			case nks_index     + 3  : case nks_index     + 4  : case nks_index     + 5 :
			case nks_index     + 6  : case nks_index     + 7 : case nks_index     + 8 :
			case nks_index     + 9  : case nks_index     + 10 : case nks_index     + 11 :
			case nks_index     + 12 : case nks_index     + 13 : case nks_index     + 14 :
			case nks_index     + 15 : case nks_index     + 16 : case nks_index     + 17 :
				arryID = MAP_NKYUSHU ;
				break;
			case nan_index     + 0  : case  nan_index    + 1  : case  nan_index    + 2  :
			case nan_index     + 3  : case  nan_index    + 4  :
			case nan_index     + 5  : case  nan_index    + 6  :
				arryID = MAP_OKINAWA ;
				break;

				default:
					break;

		}

		return arryID;
	} 
	

	// データ表示サイズをデバイスに合わせる（X）
	public static int CalcX(int isize) {
		// The product is truncated toward zero before minusWidth is subtracted. Example: isize
		// 100, ratioWidth 1.333 and minusWidth 10 give (int)133.3 = 133, then 133 - 10 = 123.
		return (int) (isize * CommonVariable.ratioWidth) - CommonVariable.minusWidth ;
	}

	// データ表示サイズをデバイスに合わせる（Y）
	public static int CalcY(int isize) {
		// The same rule on the vertical axis: with isize 50, ratioHeight 1.5 and minusHeight 0,
		// the result is 75.
		return (int) (isize * CommonVariable.ratioHeight) - CommonVariable.minusHeight;
	}

	// ファイルが存在するか
	public static boolean existsFile(String path) {
		File file = new File(path);
		return file.exists();
	}

	// 雨雲レーダー画像を取得して保存する
	public static void getRadar(final Context context) throws Exception {
		try {
			// Downloads the row of getfileradar picked by the shared placeMap index. It walks the
			// row until the loop condition reaches its end marker; a row without one runs past its
			// end and throws ArrayIndexOutOfBoundsException.
			for (int i = 0; CommonVariable.getfileradar[CommonVariable.placeMap][i] != ""; i++) {
				Bitmap bm = UtilHttp.getImageFromURL(CommonVariable.radarPath + CommonVariable.getfileradar[CommonVariable.placeMap][i]);

				if (!bm.equals(null)) {
					// Each image is written into the app's internal files directory under the same
					// name it has on the server, so the radar screen can read it back by that
					// name.
					UtilFile.writeImageFile(context, bm, context.getFilesDir().getPath() + "/" + CommonVariable.getfileradar[CommonVariable.placeMap][i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrows after logging, so the first failed image stops the loop. Files already
			// written stay on disk, and selectMenu's worker turns the exception into an error
			// message.
			throw e;
		}
	}
	
	// 台風画像とテキストを取得して保存する
	public static void getTyphoon(final Context context) throws Exception {
		try {
			// The same download-and-store loop as getRadar, but over the single getfiletyphoon
			// list with no map index.
			for (int i = 0; CommonVariable.getfiletyphoon[i] != ""; i++) {
				Bitmap bm = UtilHttp.getImageFromURL(CommonVariable.typhoonPath + CommonVariable.getfiletyphoon[i]);

				if (!bm.equals(null)) {
					UtilFile.writeImageFile(context, bm, context.getFilesDir().getPath() + "/" + CommonVariable.getfiletyphoon[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		try {
			// Runs only when every image succeeded, because an image failure is rethrown above. It
			// passes the remote text URL and the file name "typhoon.txt"; the returned text is
			// only logged here.
			String strHttpData = UtilHttp.getHttpStr2(context, CommonVariable.typhoonPath + "typhoon.txt", "typhoon.txt");
			Log.v("strHttpData:", strHttpData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	// 地震画像とテキストを取得して保存する
	public static void getJishin(final Context context) throws Exception {
		try {
			// The same two steps as getTyphoon, for the earthquake image list and then
			// "jishin.txt".
			for (int i = 0; CommonVariable.getfilejishin[i] != ""; i++) {
				Bitmap bm = UtilHttp.getImageFromURL(CommonVariable.jishinPath + CommonVariable.getfilejishin[i]);

				if (!bm.equals(null)) {
					UtilFile.writeImageFile(context, bm, context.getFilesDir().getPath() + "/" + CommonVariable.getfilejishin[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		try {
			String strHttpData = UtilHttp.getHttpStr2(context, CommonVariable.jishinPath + "jishin.txt", "jishin.txt");
			Log.v("strHttpData:", strHttpData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	// 津波画像とテキストを取得して保存する
	public static void getTsunami(final Context context) throws Exception {
		try {
			// The same two steps as getTyphoon, for the tsunami image list and then "tsunami.txt".
			for (int i = 0; CommonVariable.getfiletsunami[i] != ""; i++) {
				Bitmap bm = UtilHttp.getImageFromURL(CommonVariable.tsunamiPath + CommonVariable.getfiletsunami[i]);

				if (!bm.equals(null)) {
					UtilFile.writeImageFile(context, bm, context.getFilesDir().getPath() + "/" + CommonVariable.getfiletsunami[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		try {
			String strHttpData = UtilHttp.getHttpStr2(context, CommonVariable.tsunamiPath + "tsunami.txt", "tsunami.txt");
			Log.v("strHttpData:", strHttpData);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	// ヘルプページを開く
	public static void HelpUrl(Context context){
		try {
			// Opens the help page in whatever app handles ACTION_VIEW for the URI.
			Uri uri = Uri.parse("http://app-help.example/mobile/app/index.html");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);

			context.startActivity(i);
		} catch (Exception e) {
			// Any failure to start the viewer, such as no app accepting the intent, is logged and
			// swallowed, so the menu action just does nothing.
			e.printStackTrace();
		}
	}

	// メニュー選択時の処理
	public void selectMenu(final Context context, final int menuType) {
		
		// Only these four types build the progress dialog and start a worker. SELECT_HELP opens
		// the help page, and SELECT_EXIT calls setResult(RESULT_EXIT) and then finish, so the
		// caller sees RESULT_EXIT. The context must be an Activity for the startActivityForResult
		// and finish casts below.
		if ((menuType == SELECT_RADAR) || (menuType == SELECT_TYPHOON) || (menuType == SELECT_JISHIN) || (menuType == SELECT_TSUNAMI)) {
			
			// プログレスダイアログ表示
			pgsDlg = new ProgressDialog(context);
			pgsDlg.setTitle("通信中");
			pgsDlg.setMessage("データ受信中...");
			pgsDlg.setIndeterminate(false);
			pgsDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// showDialog makes the Activity call onCreateDialog, which returns the pgsDlg built
			// just above. The dialog therefore has to be assigned before this call.
			showDialog(PGS_DLG_ID);
			
			// 受信完了後に画面を切り替える
			final Handler handle = new Handler() {
				// The Handler is bound to the thread that called selectMenu, normally the UI
				// thread. handleMessage therefore runs there and can touch dialogs and start
				// activities, while the worker thread only sends it a Message.
				@Override
				public void handleMessage(Message msg) {
					// プログレスダイアログ非表示
					removeDialog(PGS_DLG_ID);
					
					// removeDialog, not dismissDialog, drops the Activity's cached dialog, so the
					// next showDialog calls onCreateDialog again and picks up the new pgsDlg. A
					// null obj means the worker finished without an exception.
					if (msg.obj == null) {
						Intent intent;
						
						// 雨雲の場合
						if (menuType == SELECT_RADAR) {
							// The chosen screen reads the files the matching get* method just
							// wrote. The request code REQ_CODE comes back in the calling screen's
							// onActivityResult.
							intent = new Intent(context, RadarActivity.class);
						}
						else if (menuType == SELECT_TYPHOON) {
							intent = new Intent(context, TyphoonActivity.class);
						}
						else if (menuType == SELECT_JISHIN) {
							intent = new Intent(context, JishinActivity.class);
						}
						else {
							// The outer if limits menuType to four values, so this else is reached
							// only for SELECT_TSUNAMI.
							intent = new Intent(context, TsunamiActivity.class);
						}
						
						msg.obj = null;
						((Activity)context).startActivityForResult(intent, REQ_CODE);
					} else {
						// On failure no screen opens, and the dialog shows the message string the
						// worker put in obj.
						new AlertDialog.Builder(context)
								.setTitle("データ受信失敗")
								.setMessage((String)msg.obj)
								.show();
					}
				}
			};

			// 別スレッドでデータを受信する
			final Thread thread = new Thread() {
				// Network calls run on this separate thread, and the result goes back through
				// handle.sendMessage. The worker itself never touches the UI.
				@Override
				public void run() {
					// The worker reports only through msg.obj: null on success, the exception
					// message (or the exception's name when it has none) on failure.
					Message msg = new Message();

					try {
						// The same four-way choice as in handleMessage. The final else again
						// stands for SELECT_TSUNAMI.
						if (menuType == SELECT_RADAR) {
							getRadar(context);
						}

						else if (menuType == SELECT_TYPHOON) {
							getTyphoon(context);
						}
						else if (menuType == SELECT_JISHIN) {
							getJishin(context);
						}
						else {
							getTsunami(context);
						}

						msg.obj  = null;
					} catch (Exception e) {
						e.printStackTrace();
						// Some exceptions have a null message, so toString, which gives at least
						// the class name, keeps obj non-null. handleMessage relies on a non-null
						// obj to treat the result as a failure.
						msg.obj = (e.getMessage() != null) ? e.getMessage() : e.toString();
					}

					// One message is always sent, whether the fetch succeeded or failed, so the
					// progress dialog is always removed.
					handle.sendMessage(msg);
				}
			};
			
			// selectMenu returns right away. The screen switch happens later, when the Handler
			// gets the message.
			thread.start();
		}

		else if (menuType == SELECT_HELP) {
			// Static and needs no state, so it is called directly with the caller's context.
			HelpUrl(context);
		}

		else if (menuType == SELECT_EXIT) {
			((Activity) context).setResult(RESULT_EXIT);
			((Activity) context).finish();
		}
	}
	
	// 都市名表示位置のパラメータ
	public static RelativeLayout.LayoutParams cityParam(int x, int y) {
		// The view's width and height come from CommonVariable.icon_xy[0] and [1]. Only the left
		// and top margins position it, after scaling through CalcX and CalcY.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(CommonVariable.icon_xy[0], CommonVariable.icon_xy[1]);
		// Example: with ratios 1.5, minus offsets 0 and (x, y) = (40, 60), the view sits at left
		// 60 and top 90.
		param.setMargins(CalcX(x), CalcY(y), 0, 0);
		return param;
	}
	
	// 都市名表示用のTextView
	protected TextView cityView(Context context, String nm) {
		// The TextView is not attached to any layout; the caller adds it, usually with cityParam
		// for its position.
		TextView place = new TextView(context);

		place.setText(nm);
		place.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		place.setTextColor(Color.BLACK);
		// setTextSize(float) is in scaled pixels (sp), so the label follows the user's font size
		// setting.
		place.setTextSize(15);
		place.setGravity(Gravity.CENTER);

		return place;
	}

	// マーク表示位置のパラメータ
	public static RelativeLayout.LayoutParams markParam(int x, int y) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(CommonVariable.icon_xy[0], CommonVariable.icon_xy[1]);
		// Like cityParam, but the top margin also adds CommonVariable.imageTop * 7 after scaling.
		// Example: CalcY(y) = 90 with imageTop 4 gives a top margin of 90 + 28 = 118.
		param.setMargins(CalcX(x), CalcY(y) + (CommonVariable.imageTop * 7), 0, 0);

		return param;
	}
	
	/**
	 * Every id gets the shared pgsDlg, the one that the latest selectMenu call built. Because
	 * removeDialog clears the cached instance, each new showDialog ends up here again.
	 */
	protected Dialog onCreateDialog(int id) {
		return pgsDlg;
	}

}
