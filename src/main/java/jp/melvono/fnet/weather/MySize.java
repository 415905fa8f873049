/*
 * Runs first after launch to measure the screen and choose the start screen. Its single view does
 * the work in onDraw, where the draw area is known: it derives scale ratios, icon size and logo
 * placement into CommonVariable for the map screens, reads the saved start-screen setting, and
 * starts the matching screen. onCreate sets the two date titles that the map screens show on their
 * date button, and onStop finishes this activity once the next screen covers it.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class MySize extends CommonActivity {

	Context context = this;
	// The start screen is opened by the first draw only; later redraws open nothing.
	boolean bStart = false;

	//メイン画面描画
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view draws nothing; it exists so that onDraw runs once the window has a real size.
		setContentView(new myView(this));		
		
		//文字列を変数に設定
		CommonVariable.titleText = getJpnDate(CommonVariable.dat_fcst[0][6]);
		CommonVariable.titleText2 = getJpnDate(CommonVariable.dat_fcst[0][19]);
	}

	//終了処理
	public void onStop() {
		super.onStop();
		// Finishing on stop removes this screen from the back stack, so backing out of the start
		// screen does not land on this blank view.
		finish();
	}

	//表示サイズを取得し、起動画面へ遷移するビュー
	class myView extends View {
		int screenWidth,screenHeight;

		public myView(Context context) {
			super(context);
			setFocusable(true);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			screenWidth = w;
			screenHeight = h;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Resources r = context.getResources();
		
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only the map's pixel size is read, without allocating
			// the bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(r, R.drawable.map_jpn, options);
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;

			//表示エリアのサイズを取得(AndroidのSDKのLayoutParams.FILL_PARENTの数値を取得)
			CommonVariable.drawWidth = getWidth();
			CommonVariable.drawHeight = getHeight();

			//比率は、表示領域を画像のオリジナルサイズで割る(横幅をベース)
			CommonVariable.ratioWidth = (CommonVariable.drawWidth/imageWidth);
			//縦の比率を求める
			CommonVariable.ratioHeight = (CommonVariable.drawHeight/imageHeight);

			//アイコンのサイズを設定
			CommonVariable.icon_xy[0] = (int) (CommonVariable.icon_size[0] * CommonVariable.ratioWidth);			//横幅
			CommonVariable.icon_xy[1] = (int) (CommonVariable.icon_size[1] * CommonVariable.ratioHeight);			//縦幅

			//引き数の設定
			CommonVariable.minusHeight = (int) (CommonVariable.dispHeight - CommonVariable.drawHeight);
			CommonVariable.minusWidth = (int) (CommonVariable.icon_xy[0]/2);

			//ロゴのサイズを取得
			Bitmap logo = BitmapFactory.decodeResource(r, R.drawable.ssi_logo);
			// Unlike the map, the logo is decoded in full, and its size sets the margins that
			// place it in the lower-right corner of the map screens.
			CommonVariable.logoWidth = logo.getWidth();
			CommonVariable.logoHeight = logo.getHeight();
			CommonVariable.logoTop = (int) (CommonVariable.drawWidth - CommonVariable.logoWidth);
			CommonVariable.logoLeft = (int) (CommonVariable.drawHeight - CommonVariable.logoHeight);

			//ファイルの読み込み
			CommonVariable.chihou_index = 0;
			CommonVariable.chiten_index = 0;
			
			try{
			String sTemp = UtilFile.readFile(CommonVariable.strFile, "UTF-8");
			Log.v("debug","MySize1:" + sTemp);

			if(sTemp.length() >= 8){
				int h = Integer.parseInt(sTemp.substring(0,4));
				int t = Integer.parseInt(sTemp.substring(4,8));

				// Re-formatting here only serves the log line that follows.
				sTemp = String.format("%04d%04d", h, t);
				Log.v("debug","MySize2:" + sTemp);

				CommonVariable.chihou_index = h;
				CommonVariable.chiten_index = t;
				} 
			} catch (Exception e) {
		
			}
			Intent hLocal;
			// A saved point takes precedence over a saved region and opens its detail view
			// directly with that row. Otherwise the region index picks the map, and an unknown
			// index falls back to the national map. Because onDraw runs again on every redraw, the
			// bStart check below keeps the start screen from opening twice.
			if (CommonVariable.chiten_index > 0 ){
				CommonVariable.dat_index = CommonVariable.chiten_index;
				hLocal = new Intent(context, DetailActivity.class);
			} else {
				switch (CommonVariable.chihou_index) {
				case MAP_JAPAN:		//全国
					hLocal = new Intent(context, Japan.class);
					break;
				case MAP_HOKKAIDO:		//北海道
					hLocal = new Intent(context, HokkaidoLocation.class);
					break;
				case MAP_NIHONKAI:		//日本海
					hLocal = new Intent(context, NihonkaiLocation.class);
					break;
				case MAP_TOHOKU:		//東北
					hLocal = new Intent(context, TohokuLocation.class);
					break;
				case MAP_KANTO:		//関東
					hLocal = new Intent(context, KantoLocation.class);
					break;
				case MAP_KOSHIN:		//甲信越
					hLocal = new Intent(context, KoshinLocation.class);
					break;
				case MAP_TOKAI:		//東海
					hLocal = new Intent(context, TokaiLocation.class);
					break;
				case MAP_KINKI:		//近畿
					hLocal = new Intent(context, KinkiLocation.class);
					break;
				case MAP_CYUGOKU:		//山陰・山陽
					hLocal = new Intent(context, CyugokuLocation.class);
					break;
				case MAP_SHIKOKU:		//四国
					hLocal = new Intent(context, ShikokuLocation.class);
					break;
				case MAP_NKYUSHU:	//九州北部
					hLocal = new Intent(context, NKyushuLocation.class);
					break;
				case MAP_SKYUSHU:	//九州南部
					hLocal = new Intent(context, SKyushuLocation.class);
					break;
				case MAP_OKINAWA:	//沖縄
					hLocal = new Intent(context, OkinawaLocation.class);
					break;
				default:		//全国
					hLocal = new Intent(context, Japan.class);
					break;
				}
			}
			if (!bStart) {
				bStart = true;
				startActivity(hLocal);
			}
		}
	}
}
