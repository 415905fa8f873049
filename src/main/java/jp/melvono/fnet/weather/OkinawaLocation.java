/*
 * Draws the Okinawa regional map with seven forecast points, each shown as a name label and a
 * weather icon at a fixed coordinate pair, read from rows 164 to 170 of CommonVariable.dat_fcst. A
 * button switches every icon between the today and tomorrow columns. Tapping an icon stores that
 * point's row in CommonVariable.dat_index and opens DetailActivity. While the screen exists,
 * CommonVariable.nowMap is MAP_OKINAWA; onDestroy, or an exit result passed back from a child
 * screen, resets it to MAP_JAPAN. The options menu leads to other screens and can save this map as
 * the start screen.
 */
package jp.melvono.fnet.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.nend.android.NendAdView;

public class OkinawaLocation extends CommonActivity {
	
	/**
	 * Kept as a field so the anonymous listeners below can pass the activity as a Context.
	 */
	Context context=this;
	/**
	 * Slot i is map point i and also receives view id i, which the icon listener turns back into
	 * forecast row 164+i.
	 */
	ImageView[] weatherIcon =new ImageView[7];
	/**
	 * MENU_CHANGE is used as the submenu's group id, not as an item id, so sharing the value
	 * Menu.FIRST with no item causes no clash.
	 */
	int MENU_CHANGE = Menu.FIRST;
	int MENU_DATA  = Menu.FIRST + 9;
	int MENU_EXIT  = Menu.FIRST + 1;
	int MENU_CHANGE_RADAR  = Menu.FIRST + 2;
	int MENU_CHANGE_TYPHOON  = Menu.FIRST + 3;
	int MENU_CHANGE_HELP  = Menu.FIRST + 4;
	int MENU_CHANGE_CANCEL  = Menu.FIRST + 5;
	int MENU_CHANGE_TIDE = Menu.FIRST + 6;
	
	int MENU_CHANGE_DEFAULT = Menu.FIRST + 7;
	int MENU_CHANGE_JAPAN = Menu.FIRST + 8;
	
	int MENU_CHANGE_JISHIN = Menu.FIRST + 10;
	int MENU_CHANGE_TSUNAMI= Menu.FIRST + 11;
	

	/**
	 * Column of dat_fcst the icons currently show; the date button flips it between TODAY_INDEX
	 * and TOMORROW_INDEX.
	 */
	int DISP_DAY = TODAY_INDEX;
	
	
	/**
	 * One pair per point, in the same order as place and weatherIcon; both pair values go to
	 * cityParam and to markParam.
	 */
	private int[][] xy = {{188,379},{276,472},{342,397},{ 71,645},{ 43,500},{405,525},{189,569}};
	/**
	 * Placeholder names only: onCreate overwrites every entry with column 4 of the matching
	 * forecast row.
	 */
	private String[] place = {"久米島","那覇","名護","石垣島","与那国","南大東島","宮古島"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("　沖縄地方" + " - " + CommonVariable.titleText );
		
		RelativeLayout relative = new RelativeLayout(this);
		ImageView allLocation=new ImageView(this);
		allLocation.setImageResource(R.drawable.map_nan);
		allLocation.setScaleType(ImageView.ScaleType.FIT_XY);

		for(int i=0; i<7; i++){
			weatherIcon[i] =new ImageView(this);
			// Row 164+i holds point i; the DISP_DAY column gives the weather code that
			// ReDrawableID turns into a drawable.
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[164+i][DISP_DAY]));
			weatherIcon[i].setScaleType(ImageView.ScaleType.FIT_XY);
			weatherIcon[i].setId(i);
			weatherIcon[i].setOnClickListener(listener);
			weatherIcon[i].setAdjustViewBounds(true);
			place[i] = CommonVariable.dat_fcst[164+i][4];
		}
		
		setContentView(relative);
		// The map is added first, so the labels and icons added afterwards are drawn on top of it.
		relative.addView(allLocation,createParam(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		for(int i=0; i<7; i++){
			// The label and the icon share one coordinate pair and are placed relative to it by
			// different helpers.
			relative.addView(cityView(context,place[i]),cityParam(xy[i][0],xy[i][1]));
			relative.addView(weatherIcon[i],markParam(xy[i][0],xy[i][1]));
		}

		ImageView logoIcon=new ImageView(this);
		logoIcon.setImageResource(R.drawable.ssi_logo);
		logoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		logoIcon.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams logoparam = createParam(CommonVariable.logoWidth, CommonVariable.logoHeight);
		logoparam.setMargins(CommonVariable.logoTop, CommonVariable.logoLeft , 0, 0);
		relative.addView(logoIcon,logoparam);
		
		Button button = new Button(this);
		button.setOnClickListener(btnlistener);
		button.setText(CommonVariable.titleText);
		button.setTextSize(15);
		// The fixed id 100 lets btnlistener and onWindowFocusChanged find the button again with
		// findViewById.
		button.setId(100);
		RelativeLayout.LayoutParams btnparam = createParam(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Uses the offset that the last onWindowFocusChanged stored, so the button starts close to
		// its final place before its own height is known.
		btnparam.setMargins(0, CommonVariable.btnDateTop , 0, 0);
		relative.addView(button,btnparam);
		String sTemp = String.format("%d", CommonVariable.btnDateTop);
		Log.v("debug", "CommonVariable.btnDateTop:"+sTemp);
		
		// The menu handlers copy this into CommonVariable.placeMap before they open other screens.
		CommonVariable.nowMap = MAP_OKINAWA;

		//nend
		// AdViewレイアウトを生成
		NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey);
		// The ad banner is laid over the map content instead of being added to the RelativeLayout.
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
	 * Each tap flips between today and tomorrow, changes the button text to match, and redraws
	 * only the icons; the labels stay as they are.
	 */
	View.OnClickListener btnlistener = new View.OnClickListener(){
		public void onClick(View v){
			Button button = (Button)findViewById(100);
			if(DISP_DAY == TODAY_INDEX){
				DISP_DAY = TOMORROW_INDEX;
				button.setText(CommonVariable.titleText2);
			}else{
				DISP_DAY = TODAY_INDEX;
				button.setText(CommonVariable.titleText);
			}
			drawIcon(DISP_DAY);
		}
	};
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
		try{
			Log.v("debug", "OkinawaLocation:onWindowFocusChanged");
			super.onWindowFocusChanged(hasFocus);
			Button button = (Button)findViewById(100);
			
			// The button's height is only known once layout is done, so the bottom alignment is
			// worked out here rather than in onCreate.
			RelativeLayout.LayoutParams btnparam = createParam(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Places the button at the bottom of the drawing area: with drawHeight 800 and a
			// button 60 high, btnDateTop becomes 740. The value is kept in CommonVariable and
			// reused by the next onCreate.
			CommonVariable.btnDateTop = (int)(CommonVariable.drawHeight-button.getHeight());
			btnparam.setMargins(0, CommonVariable.btnDateTop , 0, 0);
			button.setLayoutParams(btnparam);
			String sTemp = String.format("%d", CommonVariable.btnDateTop);
			Log.v("debug", "onWindowFocusChanged CommonVariable.btnDateTop:"+sTemp);
			
		}
		catch(Exception e){
		}
    }
	
	View.OnClickListener listener = new  View.OnClickListener(){
        @Override
        public void onClick(View v) {
        	// Ids 0 to 6 map to rows 164 to 170, the same rows onCreate reads. Any other id leaves
        	// dat_index as it was, and DetailActivity still starts.
        	switch(v.getId()){
	        	case 0:
	        		CommonVariable.dat_index = 164;
	        		break;
	        	case 1:
	        		CommonVariable.dat_index = 165;
	        		break;
	        	case 2:
	        		CommonVariable.dat_index = 166;
	        		break;
	        	case 3:
	        		CommonVariable.dat_index = 167;
	        		break;
	        	case 4:
	        		CommonVariable.dat_index = 168;
	        		break;
	        	case 5:
	        		CommonVariable.dat_index = 169;
	        		break;
	        	case 6:
	        		CommonVariable.dat_index = 170;
	        		break;
        	}
            Intent intent = new Intent(context, DetailActivity.class);
            startActivity(intent);
        }
    };
    
	
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Undoes the MAP_OKINAWA setting made in onCreate.
    	CommonVariable.nowMap = MAP_JAPAN;
    }

	private void drawIcon(int dayIndex){
		for(int i=0; i<7; i++)
			weatherIcon[i].setImageResource(ReDrawableID(CommonVariable.dat_fcst[164+i][dayIndex]));
	}
	
	 @Override
     protected void onActivityResult(int requestCode
     , int resultCode, Intent data) {

             // An exit result from a child started with REQ_CODE is passed on to this screen's
             // caller, so the whole chain of screens closes.
             if(requestCode == REQ_CODE){
                     if(resultCode == RESULT_EXIT){
                             setResult(RESULT_EXIT);
                             CommonVariable.nowMap = MAP_JAPAN;
                             finish();
                             
                     }
             }
     }
	 public boolean onCreateOptionsMenu(Menu menu)
		{
			super.onCreateOptionsMenu(menu);
			
		    SubMenu subMenu = menu.addSubMenu("Menu");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_RADAR, 0, "雨雲レーダー");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_TYPHOON, 0, "台風");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_JISHIN, 0, "地震");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_TSUNAMI, 0, "津波");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_TIDE, 0, "日出没・潮汐");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_DEFAULT, 0, "起動画面に設定");
		    // The link back to the nationwide map appears only when chihou_index is above zero.
		    if(CommonVariable.chihou_index>0 )
		    	subMenu.add(MENU_CHANGE, MENU_CHANGE_JAPAN, 0, "全国の天気へ");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_HELP, 0, "ヘルプ");
		    subMenu.add(MENU_CHANGE, MENU_CHANGE_CANCEL, 0, "キャンセル");
		    subMenu.setGroupCheckable(MENU_CHANGE, true, true);
			// Data reception is offered only for chihou_index 12 together with chiten_index 0.
			if(CommonVariable.chihou_index==12 && CommonVariable.chiten_index==0 )
				menu.add(0, MENU_DATA,  0, "データ受信");
			// Both labels use the same id, so "終了" and "戻る" run the same SELECT_EXIT action.
			if(CommonVariable.chiten_index<=0)
				menu.add(0, MENU_EXIT,  0, "終了");
			else
				menu.add(0, MENU_EXIT,  0, "戻る");
		    
			return true;
		}
	 /**
	  * Items this class does not match go to the superclass, and that result is returned.
	  */
	 public boolean onOptionsItemSelected(MenuItem item) {
		 boolean ret=true;
		  // メニューの番号とって処理分岐できる
		  if (item.getItemId() == MENU_CHANGE_RADAR){
			  CommonVariable.placeMap=CommonVariable.nowMap;
			  selectMenu(context,SELECT_RADAR);
		  }
		  else if (item.getItemId() == MENU_CHANGE_TYPHOON){
			  CommonVariable.placeMap=CommonVariable.nowMap;
			  selectMenu(context,SELECT_TYPHOON);
		  }
		  else if (item.getItemId() == MENU_CHANGE_JISHIN){
			  CommonVariable.placeMap=CommonVariable.nowMap;
			  selectMenu(context,SELECT_JISHIN);
		  }
		  else if (item.getItemId() == MENU_CHANGE_TSUNAMI){
			  CommonVariable.placeMap=CommonVariable.nowMap;
			  selectMenu(context,SELECT_TSUNAMI);
		  }
		  else if (item.getItemId() == MENU_CHANGE_TIDE){
				try {
					// The tide screen opens preset to area 12, place 2. Any exception from
					// starting it is shown in a dialog instead of being thrown.
					CommonVariable.nowSunMoon_Area=12;
					CommonVariable.nowSunMoon_Place=2;
					Intent hLocal = new Intent(context, TideActivity.class);
					startActivityForResult(hLocal,REQ_CODE);
				} catch (Exception e) {
					new AlertDialog.Builder(context).setMessage(e.getMessage()).show();
				}
		  }
		  else if (item.getItemId() == MENU_CHANGE_HELP){
			  selectMenu(context,SELECT_HELP);
		  }
		  else if (item.getItemId() == MENU_EXIT){
			  selectMenu(context,SELECT_EXIT);
		  }
		  else if (item.getItemId() == MENU_DATA){
                // This screen is finished after Weather starts, so Back does not come back to it.
                Intent hLocal = new Intent(context, Weather.class);
                startActivity(hLocal);
                finish();
		  }
		  else if (item.getItemId() == MENU_CHANGE_DEFAULT){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("起動画面に設定");
                alertDialog.setMessage("設定された情報は、次回の起動時に有効となります。");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.create();
                alertDialog.show();

                // Eight digits: MAP_OKINAWA padded to four digits, then 0000. This string replaces
                // the contents of CommonVariable.strFile, and the dialog says it takes effect at
                // the next start.
                String sTemp = String.format("%04d%04d",MAP_OKINAWA,0);
                UtilFile.writeFile(CommonVariable.strFile,sTemp,"UTF-8");
		  }
		  else if (item.getItemId() == MENU_CHANGE_JAPAN){
                Intent hLocal = new Intent(context, Japan.class);
                startActivity(hLocal);
		  }
		  else
			  ret = super.onOptionsItemSelected(item);
		  return ret;
		}
}
