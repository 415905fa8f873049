/*
 * Holds the process-wide static state that the app's screens share: ad and API settings, screen
 * and map-image measurements, the parsed forecast tables, the region and point being shown, the
 * server folders and file names for radar, typhoon, earthquake and tsunami images, and the tide
 * stations of each area. Nothing here computes anything except the per-list counts. Other classes
 * write the fields and later screens read them, so a screen that reads a measurement or a table
 * before its filler has run sees Java's defaults (0 or null). The file-name arrays mark their end
 * with an empty string, and every station row pairs a menu label with a data file name.
 */
package jp.melvono.fnet.weather;

/**
 * 画面間で共有する変数
 */
public class CommonVariable {
	// 広告ID
	public static int    Spotid = 0;               // スポットID
	/**
	 * Like Spotid, this is a mutable static rather than a constant, so its value is whatever was
	 * last assigned to it in this process.
	 */
	public static String Apikey = "YOUR_API_KEY";  // APIキー

	// 起動画面の設定ファイル(CommonActivity.onCreateでアプリのファイル領域に置く)
	public static String strFile;

	// 画面サイズと地図画像に対する比率(MySizeで設定)
	public static float dispWidth;
	/**
	 * These floats, with dispWidth, stay 0.0f until MySize assigns them, so any layout worked out
	 * from them earlier sees zero sizes.
	 */
	public static float dispHeight;
	public static float drawWidth;
	public static float drawHeight;
	/**
	 * Ratios are kept as float so that a fractional scale between the map image and the screen
	 * survives; the int fields below hold whole pixel values.
	 */
	public static float ratioWidth;
	public static float ratioHeight;
	/**
	 * From here to btnDateTop the fields are int pixel values, also left at 0 until MySize sets
	 * them.
	 */
	public static int   imageTop;
	public static int   minusHeight;
	public static int   minusWidth;
	public static int   logoWidth;
	public static int   logoHeight;
	public static int   logoTop;
	public static int   logoLeft;
	public static int   btnDateTop;

	// 天気アイコンの地図画像上のサイズと画面上のサイズ
	public static int[] icon_size = {60, 45};
	/**
	 * icon_size gets its two values at declaration, while icon_xy starts as two zeros until
	 * something assigns them; both are shared arrays, so writing an element changes it for every
	 * screen that reads it.
	 */
	public static int[] icon_xy   = new int[2];

	// 予報データ(FileDivisionで読み込み)
	public static String[][] dat_fcst;
	/**
	 * The tables are null until loaded, and a screen that indexes one first fails with a
	 * NullPointerException; ForecastScreensTest reaches them only after the start screen has
	 * opened.
	 */
	public static String[][] dat_point;
	public static String[][] dat_week;
	public static String     titleText;
	public static String     titleText2;

	// 表示中の地点・地方
	public static int dat_index;
	/**
	 * All indexes default to 0, so until a screen sets them the first region and point are
	 * selected.
	 */
	public static int chihou_index;
	public static int chiten_index;
	public static int nowMap;
	public static int placeMap;

	// 雨雲・台風・地震・津波の取得先とファイル名(""で終わる)
	public static String radarPath   = "http://weather-data.example/mob_app/radar/";
	/**
	 * Each folder ends with a slash so a name from the matching getfile array can be appended
	 * directly; ImageScreensTest's failure message is exactly jishinPath followed by jishin.png.
	 */
	public static String typhoonPath = "http://weather-data.example/mob_app/typhoon/";
	public static String jishinPath  = "http://weather-data.example/mob_app/jishin/";
	public static String tsunamiPath = "http://weather-data.example/mob_app/tsunami/";
	/**
	 * Thirteen rows of seven entries: six frame names and the empty terminator, so a loop that
	 * stops at "" reads six frames. ImageScreensTest shows the Kanto map showing the radar_knt_*
	 * frames, the 北海道 menu item showing radar_hkd_1, an animation of 6 frames, and stepping with
	 * wrap-around: 次 from frame 1 gives 2, then 前 twice gives 1 and then 6.
	 */
	public static String[][] getfileradar = {
		{"radar_jpn_1.png", "radar_jpn_2.png", "radar_jpn_3.png", "radar_jpn_4.png", "radar_jpn_5.png", "radar_jpn_6.png", ""},
		{"radar_hkd_1.png", "radar_hkd_2.png", "radar_hkd_3.png", "radar_hkd_4.png", "radar_hkd_5.png", "radar_hkd_6.png", ""},
		{"radar_nhk_1.png", "radar_nhk_2.png", "radar_nhk_3.png", "radar_nhk_4.png", "radar_nhk_5.png", "radar_nhk_6.png", ""},
		{"radar_shk_1.png", "radar_shk_2.png", "radar_shk_3.png", "radar_shk_4.png", "radar_shk_5.png", "radar_shk_6.png", ""},
		{"radar_knt_1.png", "radar_knt_2.png", "radar_knt_3.png", "radar_knt_4.png", "radar_knt_5.png", "radar_knt_6.png", ""},
		{"radar_ksn_1.png", "radar_ksn_2.png", "radar_ksn_3.png", "radar_ksn_4.png", "radar_ksn_5.png", "radar_ksn_6.png", ""},
		{"radar_tki_1.png", "radar_tki_2.png", "radar_tki_3.png", "radar_tki_4.png", "radar_tki_5.png", "radar_tki_6.png", ""},
		{"radar_knk_1.png", "radar_knk_2.png", "radar_knk_3.png", "radar_knk_4.png", "radar_knk_5.png", "radar_knk_6.png", ""},
		{"radar_tgk_1.png", "radar_tgk_2.png", "radar_tgk_3.png", "radar_tgk_4.png", "radar_tgk_5.png", "radar_tgk_6.png", ""},
		{"radar_skk_1.png", "radar_skk_2.png", "radar_skk_3.png", "radar_skk_4.png", "radar_skk_5.png", "radar_skk_6.png", ""},
		{"radar_nks_1.png", "radar_nks_2.png", "radar_nks_3.png", "radar_nks_4.png", "radar_nks_5.png", "radar_nks_6.png", ""},
		{"radar_sks_1.png", "radar_sks_2.png", "radar_sks_3.png", "radar_sks_4.png", "radar_sks_5.png", "radar_sks_6.png", ""},
		{"radar_nan_1.png", "radar_nan_2.png", "radar_nan_3.png", "radar_nan_4.png", "radar_nan_5.png", "radar_nan_6.png", ""}
	};
	/**
	 * Two images before the terminator; unlike radar, the typhoon screen stops at the ends, and
	 * ImageScreensTest finds Next disabled on typhoon_2 and Prev disabled on typhoon_1.
	 */
	public static String[] getfiletyphoon = {"typhoon_1.png", "typhoon_2.png", ""};
	/**
	 * Earthquake and tsunami each have a single image, still followed by the empty terminator so
	 * they can be read by the same end-at-"" loop as the longer arrays.
	 */
	public static String[] getfilejishin  = {"jishin.png", ""};
	public static String[] getfiletsunami = {"tsunami.png", ""};

	// 日出没・潮汐の地方と地点({メニュー表示名, 地点ファイル名})
	public static int nowSunMoon_Area;
	/**
	 * Both default to 0, the first area and its first station, until a screen stores a choice.
	 */
	public static int nowSunMoon_Place;
	/**
	 * Rows are {label, file}. Labels repeat within a list (two Wakkanai rows with different
	 * files), so a row is identified by its index or file name, not by its label. The same file
	 * name may appear in several area lists, so one station can be offered under more than one
	 * area.
	 */
	public static String[][] list_hokkaido = {
		{"Wakkanai", "wakkanai-ma01-jpn-jodc_jma.td3"},
		{"Wakkanai", "wakkanai-360-jpn-uhslc_fd.td3"},
		{"Kutsugatako", "kutsugatako-0129-jpn-jodc_pahb.td3"},
		{"Esashiko", "esashiko-1615-jpn-jodc_pahb.td3"},
		{"Monbetsu", "monbetsu-hd01-jpn-jodc_jcg.td3"},
		{"Abashiri", "abashiri-347-jpn-uhslc_fd.td3"},
		{"Rumoiko", "rumoiko-0132-jpn-jodc_pahb.td3"},
		{"Nemuroko", "nemuroko-0133-jpn-jodc_pahb.td3"},
		{"Hanasaki", "hanasaki-ma03-jpn-jodc_jma.td3"},
		{"Ishikariko", "ishikariko-0145-jpn-jodc_pahb.td3"},
		{"Oshoro", "oshoro-gs04-jpn-jodc_giaj.td3"},
		{"Otaru", "otaru-ma77-jpn-jodc_jma.td3"},
		{"Otaruko", "otaruko-0138-jpn-jodc_pahb.td3"},
		{"Kiritappuko", "kiritappuko-1618-jpn-jodc_pahb.td3"},
		{"Iwanaiko", "iwanaiko-0137-jpn-jodc_pahb.td3"},
		{"Kushiro", "kushiro-ma04-jpn-jodc_jma.td3"},
		{"Kushiro", "kushiro-350-jpn-uhslc_fd.td3"},
		{"Tomakomainishiko", "tomakomainishiko-0136-jpn-jodc_pahb.td3"},
		{"Tomakomaihigashiko", "tomakomaihigashiko-0146-jpn-jodc_pahb.td3"},
		{"Shiraoiko", "shiraoiko-1625-jpn-jodc_pahb.td3"},
		{"Setanako", "setanako-1603-jpn-jodc_pahb.td3"},
		{"Muroran", "muroran-hd03-jpn-jodc_jcg.td3"},
		{"Tokachiko", "tokachiko-0122-jpn-jodc_pahb.td3"},
		{"Okushiriko", "okushiriko-1621-jpn-jodc_pahb.td3"},
		{"Urakawa", "urakawa-hd02-jpn-jodc_jcg.td3"},
		{"Moriko", "moriko-0139-jpn-jodc_pahb.td3"},
		{"Okushiri", "okushiri-gs24-jpn-jodc_giaj.td3"},
		{"Esashiko", "esashiko-0140-jpn-jodc_pahb.td3"},
		{"Hakodate", "hakodate-364-jpn-uhslc_fd.td3"},
		{"Hakodate", "hakodate-ma06-jpn-jodc_jma.td3"},
		{"Yoshioka", "yoshioka-hd26-jpn-jodc_jcg.td3"},
		{"Matsumaeko", "matsumaeko-0121-jpn-jodc_pahb.td3"}
	};
	/**
	 * Computed once while the class initialises; static initialisers run in textual order, so each
	 * count must follow its array, and assigning a new array to the list later leaves the count at
	 * the old length.
	 */
	public static int list_hokkaido_Count = list_hokkaido.length;
	/**
	 * Read the same way as list_hokkaido: index 0 is the first menu entry, and labels and files
	 * may also occur in other lists.
	 */
	public static String[][] list_ntohoku = {
		{"Shimokita", "shimokita-ma74-jpn-jodc_jma.td3"},
		{"Ominato", "ominato-hd04-jpn-jodc_jcg.td3"},
		{"Tappi", "tappi-hd27-jpn-jodc_jcg.td3"},
		{"Mutsuogawara", "mutsuogawara-0110-jpn-jodc_pahb.td3"},
		{"Asamushi", "asamushi-gs06-jpn-jodc_giaj.td3"},
		{"Aomoriko", "aomoriko-0104-jpn-jodc_pahb.td3"},
		{"Fukaura", "fukaura-ma57-jpn-jodc_jma.td3"},
		{"Iwasaki", "iwasaki-ma61-jpn-jodc_jma.td3"},
		{"Hachinohe", "hachinohe-2001-jpn-jodc_pahb.td3"},
		{"Hachinohe", "hachinohe-ma08-jpn-jodc_jma.td3"},
		{"Kujiko", "kujiko-0111-jpn-jodc_pahb.td3"},
		{"Oga", "oga-gs14-jpn-jodc_giaj.td3"},
		{"Akita", "akita-2002-jpn-jodc_pahb.td3"},
		{"Miyako", "miyako-ma09-jpn-jodc_jma.td3"},
		{"Kamaishi", "kamaishi-hd05-jpn-jodc_jcg.td3"},
		{"Tobishima", "tobishima-gs25-jpn-jodc_giaj.td3"},
		{"Ofunato", "ofunato-351-jpn-uhslc_fd.td3"},
		{"Ofunato", "ofunato-ma10-jpn-jodc_jma.td3"},
		{"Yoshioka", "yoshioka-hd26-jpn-jodc_jcg.td3"},
		{"Matsumaeko", "matsumaeko-0121-jpn-jodc_pahb.td3"}
	};
	/**
	 * Fixed at the length this list has when the class loads, like every _Count field.
	 */
	public static int list_ntohoku_Count = list_ntohoku.length;
	public static String[][] list_stohoku = {
		{"Sakatako", "sakatako-0102-jpn-jodc_pahb.td3"},
		{"Nezugaseki", "nezugaseki-gs07-jpn-jodc_giaj.td3"},
		{"Ishinomaki", "ishinomaki-2003-jpn-jodc_pahb.td3"},
		{"Ayukawa", "ayukawa-ma11-jpn-jodc_jma.td3"},
		{"Sendaiko", "sendaiko-0112-jpn-jodc_pahb.td3"},
		{"Soma", "soma-gs18-jpn-jodc_giaj.td3"},
		{"Onahama", "onahama-ma12-jpn-jodc_jma.td3"}
	};
	/**
	 * Copied from the array length when the class loads, not tracked afterwards.
	 */
	public static int list_stohoku_Count = list_stohoku.length;
	/**
	 * The longest list here; its length, not a fixed number, sizes any loop that uses
	 * list_kanto_Count.
	 */
	public static String[][] list_kanto = {
		{"Kashimako", "kashimako-0101-jpn-jodc_pahb.td3"},
		{"Choshigyoko", "choshigyoko-ma64-jpn-jodc_jma.td3"},
		{"Tokyo", "tokyo-ma15-jpn-jodc_jma.td3"},
		{"Shibaura", "shibaura-hd07-jpn-jodc_jcg.td3"},
		{"Chiba", "chiba-hd06-jpn-jodc_jcg.td3"},
		{"Kawasaki", "kawasaki-ma59-jpn-jodc_jma.td3"},
		{"Yokohama", "yokohama-ma16-jpn-jodc_jma.td3"},
		{"Yokohamashinko", "yokohamashinko-hd29-jpn-jodc_jcg.td3"},
		{"Honmoku", "honmoku-ma60-jpn-jodc_jma.td3"},
		{"Dainikaiho", "dainikaiho-3002-jpn-jodc_pahb.td3"},
		{"Yokosuka", "yokosuka-hd08-jpn-jodc_jcg.td3"},
		{"Odawara", "odawara-ma83-jpn-jodc_jma.td3"},
		{"Kurihamako", "kurihamako-0161-jpn-jodc_pahb.td3"},
		{"Aburatsubo", "aburatsubo-gs01-jpn-jodc_giaj.td3"},
		{"Katsuura", "katsuura-gs11-jpn-jodc_giaj.td3"},
		{"Mera", "mera-ma14-jpn-jodc_jma.td3"},
		{"Mera", "mera-352-jpn-uhslc_fd.td3"},
		{"Okada", "okada-ma17-jpn-jodc_jma.td3"},
		{"Kozushima", "kozushima-hd09-jpn-jodc_jcg.td3"},
		{"Miyakejima", "miyakejima-357a-jpn-uhslc_rq.td3"},
		{"Miyakeshima", "miyakeshima-ma71-jpn-jodc_jma.td3"},
		{"Hachijyojima", "hachijyojima-hd11-jpn-jodc_jcg.td3"},
		{"Chichijima", "chichijima-047-jpn-uhslc_fd.td3"},
		{"Ogasawara", "ma58-ma58-jpn-jodc_jma.td3"},
		{"Minamitorishima", "minamitorishima-049-jpn-uhslc_fd.td3"},
		{"Minamitorishima", "minamitorishima-ma70-jpn-jodc_jma.td3"},
		{"Ito", "ito-gs19-jpn-jodc_giaj.td3"},
		{"Uchiura", "uchiura-ma18-jpn-jodc_jma.td3"},
		{"Shimoda", "shimoda-5001-jpn-jodc_pahb.td3"},
		{"Minamiizu", "minamiizu-hd12-jpn-jodc_jcg.td3"},
		{"Irouzaki", "irouzaki-ma78-jpn-jodc_jma.td3"},
		{"Tago", "tago-gs22-jpn-jodc_giaj.td3"},
		{"Shimizuminato", "shimizuminato-ma19-jpn-jodc_jma.td3"},
		{"Yaizu", "yaizu-gs23-jpn-jodc_giaj.td3"},
		{"Omaezaki", "omaezaki-ma20-jpn-jodc_jma.td3"},
		{"Onahama", "onahama-ma12-jpn-jodc_jma.td3"},
		{"Maisaka", "maisaka-356-jpn-uhslc_fd.td3"},
		{"Maisaka", "maisaka-ma21-jpn-jodc_jma.td3"},
		{"Tokaikaitei", "tokaikaitei-ma63-jpn-jodc_jma.td3"},
		{"Mikawa", "mikawa-5002-jpn-jodc_pahb.td3"},
		{"Akabane", "akabane-ma81-jpn-jodc_jma.td3"},
		{"Nagoya", "nagoya-ma22-jpn-jodc_jma.td3"},
		{"Soma", "soma-gs18-jpn-jodc_giaj.td3"},
		{"Toba", "toba-ma23-jpn-jodc_jma.td3"},
		{"Onisaki", "onisaki-gs09-jpn-jodc_giaj.td3"},
		{"Kashiwazaki", "kashiwazaki-gs08-jpn-jodc_giaj.td3"},
		{"Toyama", "toyama-ma56-jpn-jodc_jma.td3"},
		{"Toyama", "toyama-349-jpn-uhslc_fd.td3"},
		{"Fushikitoyamako", "fushikitoyamako-0107-jpn-jodc_pahb.td3"},
		{"Fushikitoyama Fushiki", "fushikitoyama_fushiki-4002-jpn-jodc_pahb.td3"},
		{"Sendaiko", "sendaiko-0112-jpn-jodc_pahb.td3"},
		{"Niigatakonishiko", "niigatakonishiko-0103-jpn-jodc_pahb.td3"}
	};
	/**
	 * Set once at class initialisation from list_kanto.length.
	 */
	public static int list_kanto_Count = list_kanto.length;
	public static String[][] list_hokuriku = {
		{"Awashima", "awashima-hd25-jpn-jodc_jcg.td3"},
		{"Sado", "sado-ma79-jpn-jodc_jma.td3"},
		{"Niigatahigashi", "niigatahigashi-4001-jpn-jodc_pahb.td3"},
		{"Niigatakonishiko", "niigatakonishiko-0103-jpn-jodc_pahb.td3"},
		{"Ogi", "ogi-gs20-jpn-jodc_giaj.td3"},
		{"Noto", "noto-ma80-jpn-jodc_jma.td3"},
		{"Wajima", "wajima-gs03-jpn-jodc_giaj.td3"},
		{"Wajima", "wajima-4003-jpn-jodc_pahb.td3"},
		{"Kashiwazaki", "kashiwazaki-gs08-jpn-jodc_giaj.td3"},
		{"Nanaoko", "nanaoko-0106-jpn-jodc_pahb.td3"},
		{"Fushikitoyama Fushiki", "fushikitoyama_fushiki-4002-jpn-jodc_pahb.td3"},
		{"Fushikitoyamako", "fushikitoyamako-0107-jpn-jodc_pahb.td3"},
		{"Toyama", "toyama-349-jpn-uhslc_fd.td3"},
		{"Toyama", "toyama-ma56-jpn-jodc_jma.td3"},
		{"Kanazawako", "kanazawako-0105-jpn-jodc_pahb.td3"},
		{"Mikuni", "mikuni-gs12-jpn-jodc_giaj.td3"},
		{"Tsuruga", "tsuruga-4004-jpn-jodc_pahb.td3"}
	};
	/**
	 * Taken from list_hokuriku.length when the class loads.
	 */
	public static int list_hokuriku_Count = list_hokuriku.length;
	public static String[][] list_tokai = {
		{"Nagoya", "nagoya-ma22-jpn-jodc_jma.td3"},
		{"Uchiura", "uchiura-ma18-jpn-jodc_jma.td3"},
		{"Shimizuminato", "shimizuminato-ma19-jpn-jodc_jma.td3"},
		{"Onisaki", "onisaki-gs09-jpn-jodc_giaj.td3"},
		{"Ito", "ito-gs19-jpn-jodc_giaj.td3"},
		{"Yaizu", "yaizu-gs23-jpn-jodc_giaj.td3"},
		{"Tago", "tago-gs22-jpn-jodc_giaj.td3"},
		{"Mikawa", "mikawa-5002-jpn-jodc_pahb.td3"},
		{"Maisaka", "maisaka-356-jpn-uhslc_fd.td3"},
		{"Maisaka", "maisaka-ma21-jpn-jodc_jma.td3"},
		{"Shimoda", "shimoda-5001-jpn-jodc_pahb.td3"},
		{"Minamiizu", "minamiizu-hd12-jpn-jodc_jcg.td3"},
		{"Irouzaki", "irouzaki-ma78-jpn-jodc_jma.td3"},
		{"Omaezaki", "omaezaki-ma20-jpn-jodc_jma.td3"},
		{"Akabane", "akabane-ma81-jpn-jodc_jma.td3"},
		{"Toba", "toba-ma23-jpn-jodc_jma.td3"},
		{"Owase", "owase-ma24-jpn-jodc_jma.td3"},
		{"Kumano", "kumano-ma65-jpn-jodc_jma.td3"},
		{"Tokaikaitei", "tokaikaitei-ma63-jpn-jodc_jma.td3"},
		{"Okada", "okada-ma17-jpn-jodc_jma.td3"},
		{"Odawara", "odawara-ma83-jpn-jodc_jma.td3"}
	};
	/**
	 * Taken from list_tokai.length when the class loads.
	 */
	public static int list_tokai_Count = list_tokai.length;
	public static String[][] list_kinki = {
		{"Maizuru", "maizuru-ma55-jpn-jodc_jma.td3"},
		{"Maizuru", "maizuru-hd24-jpn-jodc_jcg.td3"},
		{"Kobe", "kobe-ma31-jpn-jodc_jma.td3"},
		{"Osaka", "osaka-ma30-jpn-jodc_jma.td3"},
		{"Sumoto", "sumoto-ma32-jpn-jodc_jma.td3"},
		{"Tannowa", "tannowa-ma29-jpn-jodc_jma.td3"},
		{"Wakayama", "wakayama-ma28-jpn-jodc_jma.td3"},
		{"Kainan", "kainan-gs05-jpn-jodc_giaj.td3"},
		{"Gobo", "gobo-ma68-jpn-jodc_jma.td3"},
		{"Shirahama", "shirahama-ma27-jpn-jodc_jma.td3"},
		{"Uragami", "uragami-ma25-jpn-jodc_jma.td3"},
		{"Kushimoto", "kushimoto-ma26-jpn-jodc_jma.td3"},
		{"Kushimoto", "kushimoto-353-jpn-uhslc_fd.td3"}
	};
	/**
	 * Taken from list_kinki.length when the class loads.
	 */
	public static int list_kinki_Count = list_kinki.length;
	public static String[][] list_cyugoku = {
		{"Saigo", "saigo-ma54-jpn-jodc_jma.td3"},
		{"Tajiri", "tajiri-gs10-jpn-jodc_giaj.td3"},
		{"Sakai", "sakai-ma53-jpn-jodc_jma.td3"},
		{"Hamada", "hamada-348-jpn-uhslc_fd.td3"},
		{"Susa", "susa-gs16-jpn-jodc_giaj.td3"},
		{"Uno", "uno-ma33-jpn-jodc_jma.td3"},
		{"Hiroshima", "hiroshima-hd14-jpn-jodc_jcg.td3"},
		{"Kure", "kure-hd13-jpn-jodc_jcg.td3"},
		{"Tokuyama", "tokuyama-hd15-jpn-jodc_jcg.td3"},
		{"Hofu", "hofu-ma67-jpn-jodc_jma.td3"},
		{"Chofu", "chofu-9004-jpn-jodc_pahb.td3"},
		{"Moji", "moji-hd17-jpn-jodc_jcg.td3"},
		{"Aohama", "aohama-9009-jpn-jodc_pahb.td3"},
		{"Haedomari", "haedomari-9008-jpn-jodc_pahb.td3"},
		{"Moji", "moji-9010-jpn-jodc_pahb.td3"},
		{"Ubeko", "ubeko-8412-jpn-jodc_pahb.td3"},
		{"Shimonoseki", "shimonoseki-ma51-jpn-jodc_jma.td3"},
		{"Deshimatsu", "deshimatsu-9005-jpn-jodc_pahb.td3"},
		{"Oyamanohana", "oyamanohana-9007-jpn-jodc_pahb.td3"},
		{"Tanokubi", "tanokubi-9006-jpn-jodc_pahb.td3"}
	};
	/**
	 * Taken from list_cyugoku.length when the class loads.
	 */
	public static int list_cyugoku_Count = list_cyugoku.length;
	public static String[][] list_shikoku = {
		{"Yoshima", "yoshima-7315-jpn-jodc_pahb.td3"},
		{"Aoki", "aoki-7318-jpn-jodc_pahb.td3"},
		{"Takamatsu", "takamatsu-ma35-jpn-jodc_jma.td3"},
		{"Tadotsu", "tadotsu-7319-jpn-jodc_pahb.td3"},
		{"Nakatoshima", "nakatoshima-hd30-jpn-jodc_jcg.td3"},
		{"Umashima", "umashima-7317-jpn-jodc_pahb.td3"},
		{"Komatsushima", "komatsushima-ma36-jpn-jodc_jma.td3"},
		{"Matsuyama", "matsuyama-ma34-jpn-jodc_jma.td3"},
		{"Awayuki", "awayuki-ma69-jpn-jodc_jma.td3"},
		{"Kochi", "kochi-ma38-jpn-jodc_jma.td3"},
		{"Kure", "kure-gs13-jpn-jodc_giaj.td3"},
		{"Murotomisaki", "murotomisaki-ma37-jpn-jodc_jma.td3"},
		{"Uwajima", "uwajima-ma40-jpn-jodc_jma.td3"},
		{"Tosashimizu", "tosashimizu-ma39-jpn-jodc_jma.td3"},
		{"Uno", "uno-ma33-jpn-jodc_jma.td3"},
		{"Kure", "kure-hd13-jpn-jodc_jcg.td3"},
		{"Sumoto", "sumoto-ma32-jpn-jodc_jma.td3"},
		{"Gobo", "gobo-ma68-jpn-jodc_jma.td3"},
		{"Hiroshima", "hiroshima-hd14-jpn-jodc_jcg.td3"},
		{"Wakayama", "wakayama-ma28-jpn-jodc_jma.td3"},
		{"Kainan", "kainan-gs05-jpn-jodc_giaj.td3"},
		{"Saeki", "saeki-ma86-jpn-jodc_jma.td3"},
		{"Tannowa", "tannowa-ma29-jpn-jodc_jma.td3"},
		{"Shirahama", "shirahama-ma27-jpn-jodc_jma.td3"},
		{"Oita", "oita-hd16-jpn-jodc_jcg.td3"},
		{"Tokuyama", "tokuyama-hd15-jpn-jodc_jcg.td3"},
		{"Kobe", "kobe-ma31-jpn-jodc_jma.td3"},
		{"Beppu", "beppu-9031-jpn-jodc_pahb.td3"},
		{"Hofu", "hofu-ma67-jpn-jodc_jma.td3"},
		{"Osaka", "osaka-ma30-jpn-jodc_jma.td3"}
	};
	/**
	 * Taken from list_shikoku.length when the class loads.
	 */
	public static int list_shikoku_Count = list_shikoku.length;
	public static String[][] list_nkyushu = {
		{"Tsushimahidakatsu", "tsushimahidakatsu-ma85-jpn-jodc_jma.td3"},
		{"Tsushima", "tsushima-ma72-jpn-jodc_jma.td3"},
		{"Izuhara", "izuhara-hd23-jpn-jodc_jcg.td3"},
		{"Hiagari", "hiagari-9011-jpn-jodc_pahb.td3"},
		{"Sunatsu", "sunatsu-9012-jpn-jodc_pahb.td3"},
		{"Karita", "karita-9018-jpn-jodc_pahb.td3"},
		{"Gonoura", "gonoura-9027-jpn-jodc_pahb.td3"},
		{"Hakata", "hakata-hd18-jpn-jodc_jcg.td3"},
		{"Kariya", "kariya-gs17-jpn-jodc_giaj.td3"},
		{"Karatsu", "karatsu-9023-jpn-jodc_pahb.td3"},
		{"Hiradoseto", "hiradoseto-9042-jpn-jodc_pahb.td3"},
		{"Beppu", "beppu-9031-jpn-jodc_pahb.td3"},
		{"Oita", "oita-hd16-jpn-jodc_jcg.td3"},
		{"Sasebo", "sasebo-hd19-jpn-jodc_jcg.td3"},
		{"Oura", "oura-ma47-jpn-jodc_jma.td3"},
		{"Saeki", "saeki-ma86-jpn-jodc_jma.td3"},
		{"Kumamoto", "kumamoto-9028-jpn-jodc_pahb.td3"},
		{"Nagasaki", "nagasaki-362-jpn-uhslc_fd.td3"},
		{"Kogo", "kogo-9025-jpn-jodc_pahb.td3"},
		{"Fukue", "fukue-ma50-jpn-jodc_jma.td3"},
		{"Misumi", "misumi-ma46-jpn-jodc_jma.td3"},
		{"Kuchinotsu", "kuchinotsu-ma48-jpn-jodc_jma.td3"},
		{"Yatsushiro", "yatsushiro-9029-jpn-jodc_pahb.td3"},
		{"Reihoku", "reihoku-ma84-jpn-jodc_jma.td3"},
		{"Hondoseto", "hondoseto-9047-jpn-jodc_pahb.td3"}
	};
	/**
	 * Taken from list_nkyushu.length when the class loads.
	 */
	public static int list_nkyushu_Count = list_nkyushu.length;
	public static String[][] list_skyushu = {
		{"Hosojima", "hosojima-gs02-jpn-jodc_giaj.td3"},
		{"Hosojima", "hosojima-358a-jpn-uhslc_rq.td3"},
		{"Akune", "akune-gs15-jpn-jodc_giaj.td3"},
		{"Miyazakiko", "miyazakiko-0113-jpn-jodc_pahb.td3"},
		{"Kagoshima", "kagoshima-ma42-jpn-jodc_jma.td3"},
		{"Aburatsu", "aburatsu-ma41-jpn-jodc_jma.td3"},
		{"Aburatsu", "aburatsu-354-jpn-uhslc_fd.td3"},
		{"Shibushiko", "shibushiko-0114-jpn-jodc_pahb.td3"},
		{"Makurazaki", "makurazaki-ma43-jpn-jodc_jma.td3"},
		{"Odomari", "odomari-hd20-jpn-jodc_jcg.td3"},
		{"Nishinoomote", "nishinoomote-363-jpn-uhslc_fd.td3"},
		{"Tanegashima", "tanegashima-ma75-jpn-jodc_jma.td3"},
		{"Nakanoshima", "nakanoshima-hd28-jpn-jodc_jcg.td3"},
		{"Nakano Shima", "nakano_shima-345-jpn-uhslc_fd.td3"},
		{"Naze", "naze-hd22-jpn-jodc_jcg.td3"},
		{"Naze", "naze-359-jpn-uhslc_fd.td3"},
		{"Amami", "amami-ma73-jpn-jodc_jma.td3"}
	};
	/**
	 * Taken from list_skyushu.length when the class loads.
	 */
	public static int list_skyushu_Count = list_skyushu.length;
	public static String[][] list_okinawa = {
		{"Nakgusukuwanko", "nakgusukuwanko-0701-jpn-jodc_pahb.td3"},
		{"Naha", "naha-355-jpn-uhslc_fd.td3"},
		{"Okinawa", "okinawa-gs21-jpn-jodc_giaj.td3"},
		{"Minamidaito", "minamidaito-ma82-jpn-jodc_jma.td3"},
		{"Hirarako", "hirarako-0151-jpn-jodc_pahb.td3"},
		{"Yonaguni", "yonaguni-ma76-jpn-jodc_jma.td3"},
		{"Ishigaki", "ishigaki-365-jpn-uhslc_fd.td3"},
		{"Ishigaki", "ishigaki-ma45-jpn-jodc_jma.td3"}
	};
	/**
	 * The last count; like the others it is a copy, so code that swaps list_okinawa must update
	 * this field too.
	 */
	public static int list_okinawa_Count = list_okinawa.length;
}
