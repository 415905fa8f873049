/*
 * Computes and shows one day of tides, with sun and moon times, for a coastal station chosen from
 * regional lists. Each redraw follows one path. The station's asset file is parsed into a name, a
 * position, a mean level and 40 amplitude/phase pairs. The chosen date's astronomical arguments
 * then give node factors and phases, and OneDayTides fills the text views and paints the graph and
 * moon bitmaps. Results pass between the routines through shared fields (ra, dc, mmp, mr, ms,
 * csio_age, tcc, Time, zt), so the call order inside InitialTide and OneDayTides matters. The date
 * lives in year/month/day and is moved by the prev/next handlers through the inner DateControl,
 * while region and station choices go through CommonVariable and restart the activity.
 */
package jp.melvono.fnet.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Date;
import java.util.StringTokenizer;

import net.nend.android.NendAdView;

public class TideActivity extends CommonActivity {
	/**
	 * Day steps passed to DateStep by the prev and next handlers.
	 */
	public static final int DateDown = -1;
	public static final int DateUp = 1;
	static int DateStepCount;
	DateControl dateControl;
	String  PositionName;
	Context context;
	/**
	 * Menu item ids of the station submenu, filled in onCreateOptionsMenu as MENU_CITY_FIRST +
	 * row; with 61 slots a region list may hold at most 61 stations.
	 */
	int[] MENU_CITY_POINT;
	boolean display_mode;
	int DisplayStatus;
    String CodeBaseName;
	int year, month, day;
	/**
	 * Menu group and item ids. Region items use 3..14 in order, and onOptionsItemSelected tests
	 * them as one range, so these values must stay consecutive.
	 */
	int MENU_CHANGE = 1;
	int MENU_CHIHOU = 2;
	int MENU_CHANGE_HOKKAIDO = 3;
	int MENU_CHANGE_NTOHOKU = 4;
	int MENU_CHANGE_STOHOKU = 5;
	int MENU_CHANGE_KANTO = 6;
	int MENU_CHANGE_HOKURIK = 7;
	int MENU_CHANGE_TOUKAI = 8;
	int MENU_CHANGE_KINKI = 9;
	int MENU_CHANGE_CYUGOKU = 10;
	int MENU_CHANGE_SHIKOKU = 11;
	int MENU_CHANGE_NKYUSHU = 12;
	int MENU_CHANGE_SKYUSHU = 13;
	int MENU_CHANGE_OKINAWA = 14;
	int MENU_CITY = 15;
	int MENU_CANCEL = 16;
	int MENU_EXIT   = 17;
	/**
	 * First station item id; it lies above every other id here, so the station range test cannot
	 * catch a region item or MENU_EXIT.
	 */
	int MENU_CITY_FIRST = 18;
	String FileName, PointName, CurrentPathName;
	String sfile;
	/**
	 * Rows of the selected region list: column 0 is the menu label, column 1 the asset file name
	 * read by read_td3.
	 */
	String[][] area_data;
	int area_Count;
	AssetManager assetmanager;
	Canvas canvas_graph, canvas_moon;
	/**
	 * Character cell size set in InitialTide; grid() uses cyheight (16) as the spacing of its
	 * horizontal lines.
	 */
	int cxwidth, cyheight;
    /**
     * Height-axis labels in cm for scale 1; gheight multiplies them by scale, so each 32 px step
     * stays 20*scale cm.
     */
    int hight[] ={-20, 0, 20, 40, 60, 80, 100, 120, 140, 160, 180};
	/**
	 * Month lengths indexed 1..12, with index 0 holding December's 31 days.
	 */
	int M[] = {31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	String wdayname[] = {"日", "月", "火", "水", "木", "金", "土"};
	/**
	 * Tide names indexed by sio(), one per moon-age band.
	 */
	String csio[]={"大潮", "中潮", "小潮", "長潮", "若潮",
					               "中潮", "大潮","中潮","小潮","長潮",
	                                                      "若潮","中潮","大潮"};
	String cmphase[]={" 朔 ", "上弦", " 望 ", "下弦", " 朔 "};
	/**
	 * dr and rd convert degrees to radians and back. ra and dc hold the right ascension and
	 * declination last computed by sunposition or moon_position; both routines write them, so each
	 * reader must call its own position routine first. lm, hp and sd are the moon's longitude,
	 * parallax and semidiameter from moon_position. mmp, mr and ms are the moon's transit, rise
	 * and set, first in UT degrees and then in zone hours, with 360 meaning no event.
	 */
	double dr, rd,
	sd, hp, mr, mmp, ms,ebb, flood,csio_age,
	lat, lng, lat0, lng0, level, zt, ddlat,ddlng,mmlat,mmlng,
	Time,tcc, lm, ra, dc;

	/**
	 * kkk counts the samples Lagrange has seen since its reset at Time == -60.
	 */
	int  xpos,ypos, print_yohaku = 0, kkk;
    /**
     * Sliding window for Lagrange. tmm and fxx hold the last four times and heights in slots 1..4,
     * dff holds the three differences in slots 1..3 and sgg their signs, and ttt holds each
     * difference's midpoint time; slot 0 is unused.
     */
    int[] sgg=new int[5];
    double tmm[]={0,0,0,0,0}, ttt[]={0,0,0,0,0}, fxx[]={0,0,0,0,0}, dff[]={0,0,0,0,0};
    String OutString;
    /**
     * Comma fields of the station file's first line: na[0] is the name, na[1] and na[2] are
     * latitude and longitude in degrees.minutes, and na[3] is the mean level in cm.
     */
    String[] na = new String[20];
    /**
     * Per-constituent arrays, all indexed 0..39 in the same order: hr is the amplitude (cm) and pl
     * the phase from the file, f the node factor, u the phase correction, v the astronomical
     * argument, vl the argument at 0h zone time for this station, ags the speed in degrees per
     * hour, and nc the cycles per day. f0 and u0 are the base values that f and u are built from.
     */
    double[]  hr = new double[40];
    double[]  pl = new double[40];
    double[]  f0 = new double[10];
    double[]  u0 = new double[10];
    double[]   v = new double[40];
    double[]   u = new double[40];
    double[]   f = new double[40];
    double[]  vl = new double[40];
    double[] ags = new double[40];
    int wday;
    /**
     * Sun events in this order: morning astronomical twilight, civil twilight, sunrise, transit,
     * sunset, evening civil twilight, evening astronomical twilight. They start as UT degrees,
     * become zone hours, and hold 360 when there is no event.
     */
    double[]  sun_event  = new double[7];
    int[]     nc = new int[40];
    double  M_event[] = new double[5];
    int[] M_eventMH = new int[32];
    int[] M_eventDY = new int[32];
    int[] MH7days = new int[32];
    int[] DY7days = new int[32];
    int[] wwday = new int[32];
    /**
     * Height divisor for the graph (1, 2 or 3), chosen from level.
     */
    int scale;
    public TideActivity()  {
    	// context is kept as this so that dialogs and intents can be built inside handlers.
    	context=this;
        MENU_CITY_POINT = new int[61];
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tide);
        try{
			// Picks the station list for the region index in CommonVariable.nowSunMoon_Area.
			// Indexes 0 and 4 both give the Kanto list, and any other index leaves area_data
			// unset.
			switch(CommonVariable.nowSunMoon_Area) {
	        case 0:
	        	area_data = CommonVariable.list_kanto;
	        	area_Count = CommonVariable.list_kanto_Count;
	      		break;
			case 1:
				area_data = CommonVariable.list_hokkaido;
				area_Count = CommonVariable.list_hokkaido_Count;
				break;
			case 2:
				area_data = CommonVariable.list_ntohoku;
				area_Count = CommonVariable.list_ntohoku_Count;
				break;
			case 3:
				area_data = CommonVariable.list_stohoku;
				area_Count = CommonVariable.list_stohoku_Count;
				break;
			case 4:
				area_data = CommonVariable.list_kanto;
				area_Count = CommonVariable.list_kanto_Count;
				break;
			case 5:
				area_data = CommonVariable.list_hokuriku;
				area_Count = CommonVariable.list_hokuriku_Count;
				break;
			case 6:
				area_data = CommonVariable.list_tokai;
				area_Count = CommonVariable.list_tokai_Count;
				break;
			case 7:
				area_data = CommonVariable.list_kinki;
				area_Count = CommonVariable.list_kinki_Count;
				break;
			case 8:
				area_data = CommonVariable.list_cyugoku;
				area_Count = CommonVariable.list_cyugoku_Count;
				break;
			case 9:
				area_data = CommonVariable.list_shikoku;
				area_Count = CommonVariable.list_shikoku_Count;
				break;
			case 10:
				area_data = CommonVariable.list_nkyushu;
				area_Count = CommonVariable.list_nkyushu_Count;
				break;
			case 11:
				area_data = CommonVariable.list_skyushu;
				area_Count = CommonVariable.list_skyushu_Count;
				break;
			case 12:
				area_data = CommonVariable.list_okinawa;
				area_Count = CommonVariable.list_okinawa_Count;
				break;
			default:
				break;
	    }
		// read_td3 opens station files through this asset manager, so it must be set before the
		// first draw.
		assetmanager=getResources().getAssets();
        }catch (Exception ex) {
    		// An error here is shown as a dialog and the activity keeps running.
    		new AlertDialog.Builder(context).setMessage(ex.getMessage()).show();        	
        }
    }
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView img_moon = (ImageView) findViewById(R.id.pic_moon);
        int width  = img_moon.getWidth();
        int height = img_moon.getHeight();
        // The moon bitmap is sized to the ImageView's current width and height.
        Bitmap bmp_moon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_moon = new Canvas(bmp_moon);
        ImageView img_graph = (ImageView) findViewById(R.id.pic_graph);
        // The graph is drawn on a fixed 340 x 360 bitmap whose coordinates every drawing routine
        // assumes; FIT_XY then stretches it to the view.
        width  = 340;
        height = 360;
        img_graph.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bmp_graph = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_graph = new Canvas(bmp_graph);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas_graph.drawRect(0, 0, bmp_graph.getWidth(), bmp_graph.getHeight(), paint);
        try{
            // InitialDate creates dateControl (today) at the first focus, before anything reads
            // the date; later focus changes keep the chosen date. redraw loads the station and
            // sets wday and na, which OneDayTides and the title use.
            if (dateControl == null) InitialDate();
            // Column 1 of the chosen station row is the asset file name.
            String filename = area_data[CommonVariable.nowSunMoon_Place][1];
        	redraw("",filename,dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
        	// OneDayTides uses the station data, vl and wday set by redraw, so it must follow it.
        	OneDayTides(dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
            setTitle(	"　" +
            			na[0].trim() + "-" + 
            			dateControl.getYear() + "/" + 
            			dateControl.getMonth() + "/" + 
            			dateControl.getDay() + 
            			"(" + wdayname[wday] + ")");
            img_moon.setImageBitmap(bmp_moon);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            // The view is resized to the screen width with the bitmap's 340:360 ratio; for
            // example, 1080 px wide gives 1080*360/340 = 1143 px high after integer division.
            width = disp.getWidth();
            height = width * 360 / 340; 
            img_graph.setLayoutParams(mycreateParam(width, height));
            img_graph.setImageBitmap(bmp_graph);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner and the receiver are added on the first draw only.
        if (m_HomeButtonReceive != null) return;
    	NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey); 
        this.addContentView(nendAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(m_HomeButtonReceive, iFilter);
    }
    private LinearLayout.LayoutParams mycreateParam(int w, int h) {
    	return new LinearLayout.LayoutParams( w, h );
    }
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        SubMenu subMenu;
        // Region items carry ids 3..14 in the same order as the area indexes 1..12 that
        // onOptionsItemSelected assigns.
        subMenu = menu.addSubMenu("地方選択");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_HOKKAIDO, 0, "北海道");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_NTOHOKU,  0, "北東北");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_STOHOKU,  0, "南東北");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_KANTO,    0, "関東");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_HOKURIK,  0, "北陸");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_TOUKAI,   0, "東海");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_KINKI,    0, "近畿");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_CYUGOKU,  0, "中国");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_SHIKOKU,  0, "四国");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_NKYUSHU,  0, "北九州");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_SKYUSHU,  0, "南九州");
        subMenu.add(MENU_CHIHOU, MENU_CHANGE_OKINAWA,  0, "南西諸島");
        subMenu.add(MENU_CHIHOU, MENU_CANCEL,          0, "キャンセル");
        // Exclusive checkable group, so the items act as one radio choice.
        subMenu.setGroupCheckable(MENU_CHIHOU, true, true);
        subMenu = menu.addSubMenu("地点選択");
        // One item per row of area_data, with id MENU_CITY_FIRST + i and column 0 as its label.
        for(int i=0;i<area_Count;i++){
            MENU_CITY_POINT[i] = MENU_CITY_FIRST+i;
            subMenu.add(MENU_CITY, MENU_CITY_POINT[i], 0, area_data[i][0]);
        }
        subMenu.setGroupCheckable(MENU_CITY, true, true);
        menu.add(0, MENU_EXIT, 0, "終了");
        return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		boolean bSelect=false;
		// Each region id maps to an area index and a starting station index in that area's list;
		// the station index must be below that list's length.
		if (MENU_CHANGE_HOKKAIDO <= item.getItemId() && item.getItemId() <= MENU_CHANGE_OKINAWA) {
			bSelect=true;
	        if(item.getItemId()==MENU_CHANGE_HOKKAIDO) {
	            CommonVariable.nowSunMoon_Area=1;
	            CommonVariable.nowSunMoon_Place=3;
	        }
	        if(item.getItemId()==MENU_CHANGE_NTOHOKU){
	            CommonVariable.nowSunMoon_Area=2;
	            CommonVariable.nowSunMoon_Place=19;
	        }
	        if(item.getItemId()==MENU_CHANGE_STOHOKU){
	            CommonVariable.nowSunMoon_Area=3;
	            CommonVariable.nowSunMoon_Place=0;
	        }
	        if(item.getItemId()==MENU_CHANGE_KANTO){
	            CommonVariable.nowSunMoon_Area=4;
	            CommonVariable.nowSunMoon_Place=51;
	        }
	        if(item.getItemId()==MENU_CHANGE_HOKURIK){
	            CommonVariable.nowSunMoon_Area=5;
	            CommonVariable.nowSunMoon_Place=2;
	        }
	        if(item.getItemId()==MENU_CHANGE_TOUKAI){
	            CommonVariable.nowSunMoon_Area=6;
	            CommonVariable.nowSunMoon_Place=20;
	        }
	        if(item.getItemId()==MENU_CHANGE_KINKI){
	            CommonVariable.nowSunMoon_Area=7;
	            CommonVariable.nowSunMoon_Place=4;
	        }
	        if(item.getItemId()==MENU_CHANGE_CYUGOKU){
	            CommonVariable.nowSunMoon_Area=8;
	            CommonVariable.nowSunMoon_Place=10;
	        }
	        if(item.getItemId()==MENU_CHANGE_SHIKOKU){
	            CommonVariable.nowSunMoon_Area=9;
	            CommonVariable.nowSunMoon_Place=29;
	        }
	        if(item.getItemId()==MENU_CHANGE_NKYUSHU){
	            CommonVariable.nowSunMoon_Area=10;
	            CommonVariable.nowSunMoon_Place=7;
	        }
	        if(item.getItemId()==MENU_CHANGE_SKYUSHU){
	            CommonVariable.nowSunMoon_Area=11;
	            CommonVariable.nowSunMoon_Place=11;
	        }
	        if(item.getItemId()==MENU_CHANGE_OKINAWA){
	            CommonVariable.nowSunMoon_Area=12;
	            CommonVariable.nowSunMoon_Place=2;
	        }
		} else if (MENU_CITY_POINT[0] <= item.getItemId() && item.getItemId() <= MENU_CITY_POINT[area_Count-1]){
	            CommonVariable.nowSunMoon_Place=item.getItemId()-MENU_CITY_FIRST;
	            bSelect=true;
        }else if (item.getItemId() == MENU_EXIT) {
        	selectMenu(context,SELECT_EXIT);
        	return true;
		}
        // A new TideActivity rebuilds everything from CommonVariable and starts again at today's
        // date, while onStop finishes this one.
        if(bSelect) {
        	intent = new Intent(context, TideActivity.class);
        	startActivity(intent);
        } else {
	        // Other ids, including the region cancel item, go to the base class.
	        return super.onOptionsItemSelected(item);
        }
        return true;
	}

	@Override
	public void onStop(){
		super.onStop();
		// Finishing on every stop removes this screen from the back stack, so each return rebuilds
		// it from today's date.
		this.finish();
	}
	/**
	 * Same steps as onWindowFocusChanged, but moves the kept date one day back.
	 */
	public void onClickPrev(View view) {
        ImageView img_moon = (ImageView) findViewById(R.id.pic_moon);
        int width  = img_moon.getWidth();
        int height = img_moon.getHeight();
        Bitmap bmp_moon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_moon = new Canvas(bmp_moon);
        ImageView img_graph = (ImageView) findViewById(R.id.pic_graph);
        width  = 340;
        height = 360;
        img_graph.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bmp_graph = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_graph = new Canvas(bmp_graph);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas_graph.drawRect(0, 0, bmp_graph.getWidth(), bmp_graph.getHeight(), paint);
        try{
            // dateControl is created on the first window focus, so this handler relies on that
            // draw having happened.
            dateControl.DateStep(DateDown);
            String filename = area_data[CommonVariable.nowSunMoon_Place][1];
        	redraw("",filename,dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
        	OneDayTides(dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
            setTitle(	"　" +
            			na[0].trim() + "-" + 
            			dateControl.getYear() + "/" + 
            			dateControl.getMonth() + "/" + 
            			dateControl.getDay() + 
            			"(" + wdayname[wday] + ")");
            img_moon.setImageBitmap(bmp_moon);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            width = disp.getWidth();
            height = width * 360 / 340; 
            img_graph.setLayoutParams(mycreateParam(width, height));
            img_graph.setImageBitmap(bmp_graph);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner and the receiver are added on the first draw only.
        if (m_HomeButtonReceive != null) return;
    	NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey); 
        this.addContentView(nendAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(m_HomeButtonReceive, iFilter);
	}
	/**
	 * Same steps as onWindowFocusChanged, but moves the kept date one day forward.
	 */
	public void onClickNext(View view) {
        ImageView img_moon = (ImageView) findViewById(R.id.pic_moon);
        int width  = img_moon.getWidth();
        int height = img_moon.getHeight();
        Bitmap bmp_moon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_moon = new Canvas(bmp_moon);
        ImageView img_graph = (ImageView) findViewById(R.id.pic_graph);
        width  = 340;
        height = 360;
        img_graph.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bmp_graph = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas_graph = new Canvas(bmp_graph);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas_graph.drawRect(0, 0, bmp_graph.getWidth(), bmp_graph.getHeight(), paint);
        try{
            dateControl.DateStep(DateUp);
            String filename = area_data[CommonVariable.nowSunMoon_Place][1];
        	redraw("",filename,dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
        	OneDayTides(dateControl.getYear(),dateControl.getMonth(),dateControl.getDay());
            setTitle(	"　" +
            			na[0].trim() + "-" + 
            			dateControl.getYear() + "/" + 
            			dateControl.getMonth() + "/" + 
            			dateControl.getDay() + 
            			"(" + wdayname[wday] + ")");
            img_moon.setImageBitmap(bmp_moon);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            width = disp.getWidth();
            height = width * 360 / 340; 
            img_graph.setLayoutParams(mycreateParam(width, height));
            img_graph.setImageBitmap(bmp_graph);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner and the receiver are added on the first draw only.
        if (m_HomeButtonReceive != null) return;
    	NendAdView nendAdView = new NendAdView(this, CommonVariable.Spotid, CommonVariable.Apikey); 
        this.addContentView(nendAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	m_HomeButtonReceive = new HomeButtonReceive();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(m_HomeButtonReceive, iFilter);
	}
	
	public void InitialDate() throws Exception{
        try{
        	display_mode = false;
        	DisplayStatus = 0;
        	Date currentTime = new Date();
        	dateControl = new DateControl();
        	// java.util.Date counts years from 1900 and months from 0, hence the +1900 and the +1.
        	dateControl.setDate(currentTime.getYear()+1900, currentTime.getMonth() + 1, currentTime.getDate());
        } catch(Exception ex) {
        	throw(ex);
        }
	}
	public void redraw(String label, String file, int yy, int mm, int dd) throws Exception {
		try {
	        // Always runs the tide setup in display mode; label is stored as PointName.
	        InitialTide(label,file,true,yy,mm,dd);
        }catch(Exception ex){
            throw(ex);
        }
	}
    public void InitialTide(String point_name, String file_name, boolean disp_mode, int yy, int mm, int dd)  throws Exception{
        final int  file_data_count=1;
        try{
        	int year_buf=yy;
        	int month_buf=mm;
        	int day_buf=dd;
            kkk = 0;
            display_mode = disp_mode;
            // Degree/radian factors used by every trigonometric routine below.
            dr=0.0174532925199433;
            rd=57.29577951308232;
            cxwidth=8;
            cyheight=16;
            FileName = file_name;
            PointName = point_name;
            // PortData must come first, because it fills hr and pl and sets lng and zt, which the
            // loop below reads.
            PortData(file_data_count,file_name);
            // Fills v (with u folded in), f, nc and ags for the date. Its serial_day call reads
            // the year from dateControl, so that date must already be set.
            AstronomicalFactors(year_buf,month_buf,day_buf); 
           
            // Moves each constituent's argument to this station and to 0h zone time: it adds lng
            // times the cycles per day and subtracts speed times the zone offset in hours. With zt
            // = 135 the offset is 9 h, so index 28 (30°/h) loses 270°. The result is then reduced
            // to 0..360.
            for(int pos=0;pos<40;pos++){
               vl[pos] = v[pos] - (-lng) * nc[pos] + ags[pos]*(-zt/15.0);
               vl[pos]=rnd(vl[pos]);
            }
        } catch(Exception ex){
            throw(ex);
        }
    }
    public void PortData(int file_max, String file_name) throws Exception{
        try{
            read_td3( file_name);
            lat0 = Double.valueOf(na[1]);
            lng0 = Double.valueOf(na[2]);
            level   = Double.valueOf(na[3]);
            // flood and ebb are the mean level plus and minus the index-24 amplitude.
            flood   = Double.valueOf(na[3]) + hr[24];
            ebb     = Double.valueOf(na[3]) - hr[24];
            // Positions become decimal degrees here, and every astronomy routine uses these
            // values.
            lat     = dg2dc(lat0);
            lng     = dg2dc(lng0);
            zt = Math.floor((lng + 7.5) /15) * 15;
            // The zone meridian is 135° for every station, which is 135/15 = 9 hours ahead of UT;
            // every UT-to-zone conversion adds zt.
            zt=135.0;
        } catch(Exception ex){
            throw(ex);
        }
    }
    public int OneDayTides(int yy, int mm, int dd) throws Exception {
        try{
            Paint paint = new Paint();
            // Scale keeps the curve inside the graph: mean levels above 200 cm divide heights by
            // 3, and above 110 by 2. Level 150 gives scale 2, so 1 cm becomes 1.6/2 = 0.8 px.
            if(level > 200){
                scale = 3;
            }else if(level > 110){
                scale = 2;
            }else{
                scale = 1;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            // Black background for the moon disc that moon_figure paints later.
            canvas_moon.drawRect(0, 0, canvas_moon.getWidth(), canvas_moon.getHeight(), paint);
            lat0 = Double.valueOf(na[1]);
            lng0 = Double.valueOf(na[2]);
            lat0 = Math.abs(lat0);
            lng0 = Math.abs(lng0);
            ddlat=Math.floor(lat0);
            mmlat=(lat0-ddlat)*100;
            ddlng=Math.floor(lng0);
            mmlng=(lng0-ddlng)*100;
            if(lat>0){
            	OutString=(int)(ddlat + 0.5) + "\uff9f" + (int)(mmlat + 0.5) + "'N ";
            } else {
            	OutString=(int)(ddlat + 0.5) + "\uff9f" + (int)(mmlat + 0.5) + "'S ";
            }
            if(lng>0){
            	OutString=(int)(ddlng + 0.5) + "\uff9f" + (int)(mmlng + 0.5) + "'E ";
            } else {
            	OutString=(int)(ddlng + 0.5) + "\uff9f" + (int)(mmlng + 0.5) + "'W ";
            }
            OutString=yy + "年" + mm + "月" + dd + "日" + "(" + wdayname[wday] + ")";
            if(zt != 135){
            	OutString="帯域時 UT" + (int)(zt/15 + 0.5) + "h";
            }
            // Drawing order matters: grid, axis labels, text values, sun and moon, then the curve
            // over the grid and the reference lines on top. moon must come before tidegraph
            // because it sets csio_age, which picks the tide name printed there.
            grid();
            gtime();
            gheight(scale);
            non_harmonic();
            // A failure in the sun calculation is only logged, so the moon and tide parts still
            // draw.
            try{
            sun_function(yy, mm, dd,lat,lng);
            }catch(Exception e){
            	e.printStackTrace();
            }
            moon(yy,mm,dd,lat,lng);

            int c = tidegraph(level);
            gridscale();
            return c;
        } catch(Exception ex){
            throw(ex);
        }
    }
    /**
     * Reads the fraction as minutes in hundredths: 35.39 gives 35 + 0.39/6*10 = 35.65 degrees.
     */
    public double dg2dc(double x){
    	return Math.floor(x) + (x - Math.floor(x))/6.0 * 10.0;
    }
    /**
     * Parses a station asset. The first line's comma fields go to na, and each later line carries
     * two constituents, with amplitude and phase at fields 1-2 and 4-5. Twenty lines fill all 40
     * slots and reading stops there; a shorter file leaves the remaining hr and pl entries with
     * their earlier values. StringTokenizer skips empty fields, so an empty column shifts the ones
     * after it.
     */
    public void read_td3(String file_name)  throws Exception {
        String[] token=new String[1024];
        try{
        	InputStream is = assetmanager.open(file_name);
        	BufferedReader br = new BufferedReader(new InputStreamReader(is, "Cp943c"));
        	String s=br.readLine();
        	StringTokenizer stFull=new StringTokenizer(s,",");
        	int i = 0;
        	while(stFull.hasMoreTokens()){
        		na[i] = stFull.nextToken();
        		i = i + 1;
        	}
            i = 0;
            int j = 0;
            while(true){
            	s=br.readLine();
            	if(s==null){
            		break;
            	}
            	StringTokenizer stNext=new StringTokenizer(s,",");
            	j = 0;
            	while(stNext.hasMoreTokens()){
            		token[j] = stNext.nextToken();
            		j=j+1;
            	}
            	hr[i    ] = Double.valueOf(token[1]);
                pl[i    ] = Double.valueOf(token[2]);
                hr[i + 1] = Double.valueOf(token[4]);
                pl[i + 1] = Double.valueOf(token[5]);
                i        = i + 2;
                if (i==40){
                	break;
                }
            }
            br.close();
        
        } catch (Exception ex){
            throw(ex);
        }
    }
    /**
     * Computes the weekday, the date's astronomical arguments and then the per-constituent tables.
     * For 2000-01-01, serial_z gives -0.5, so arg1 = 6 and wday = 6, the last name in wdayname. s,
     * h, p and n are linear in whole years since 2000 and a day count, each reduced to 0..360.
     * argument_u0 must run before argument_u1/u2, and argument_f0 before coeffic_f1/f2, because
     * those copy from u0 and f0.
     */
    public int AstronomicalFactors(int yr, int mh, int dy) {
        double s , h, p, n;
        int l,ty;
        double arg1 = serial_z(yr, mh, dy) + 6.5;
        double arg2 = Math.floor(arg1 / 7.0);
        wday = (int)(arg1 - 7.0 * arg2);
        int sdd = serial_day(mh, dy);
        // Integer division makes l step by one per leap cycle: 2000 gives 0, 2001 through 2004
        // give 1, and 2005 gives 2.
        l = (int)(Math.floor((yr + 3)/4) - 500);
        sdd = sdd + l;
        ty  = yr - 2000;
        s = rnd(211.728 + rnd(129.38471 * ty) + rnd(13.176396 * sdd));
        h = rnd(279.974 + rnd(-0.23871 * ty)  + rnd(0.985647 * sdd));
        p = rnd(83.298  + rnd(40.66229 * ty)  + rnd(0.111404 * sdd));
        n = rnd(125.071 + rnd(-19.32812 * ty) + rnd(-0.052954 * sdd));
        argument_f0( p, n);
        argument_u0( p, n);
        argument_v1( s, h, p);
        argument_v2( s, h, p);

        argument_u1();
        argument_u2();
        // Folds each phase correction into v, so later code uses v alone.
        for(int i=0;i<40;i++){
          v[i] =rnd(v[i] + u[i]);
        }
       coeffic_f1();
       coeffic_f2();
       cycle_number();
       angular_speed();
       return (0);
    }
    /**
     * Reduces an angle to 0..360: -30 gives -30 - (-1)*360 = 330.
     */
    public double rnd(double x){
       return(x - Math.floor(x/360) * 360.0);
    }
    /**
     * Reduces an angle to -180..180 using truncation: 270 gives 270 - 1*360 = -90, and -270 gives
     * 90.
     */
    public double rnd2(double x){
       return (x - fix((x + sgn(x)*180.0)/360.0) *360.0);
    }
    public int sgn( double x){
       return x>0 ? 1 : x<0 ? -1 : 0;
    }

    /**
     * Truncates toward zero: -2.7 gives -2.
     */
    public double fix(double x){
       return (x>=0 ? Math.floor(Math.abs(x)) : -Math.floor(Math.abs(x)));
    }
    /**
     * Fraction times 60, turning hours into minutes: 6.25 gives 15.
     */
    public double frc(double x){
       return ((x - fix(x)) * 60);
    }

    /**
     * Node factor for each constituent, taken from f0 or set to 1.0.
     */
    public void coeffic_f1(){
       f[ 0] = 1.0;
       f[ 1] = 1.0;
       f[ 2] = f0[0];
       f[ 3] = f0[6];
       f[ 4] = f0[1];
       f[ 5] = f0[2];
       f[ 6] = f0[2];
       f[ 7] = f0[2];
       f[ 8] = f0[6];
       f[ 9] = f0[9];
       f[10] = 1.0;
       f[11] = 1.0;
       f[12] = 1.0;
       f[13] = f0[3];
       f[14] = 1.0;
       f[15] = 1.0;
       f[16] = f0[4];
       f[17] = f0[2];
       f[18] = f0[5];
       f[19] = f0[6];
    }

    /**
     * Compound entries combine factors as products and powers that mirror the sums and multiples
     * of u0 in argument_u2; for example, f[32] = f0[6]*f0[2] pairs with u[32] = u0[6]+u0[2], and
     * f[38] = f0[6]^3 with u[38] = 3*u0[6].
     */
    public void coeffic_f2(){
       f[20] = f0[6];
       f[21] = f0[6];
       f[22] = f0[6];
       f[23] = f0[2];
       f[24] = f0[6];
       f[25] = f0[6];
       f[26] = f0[8];
       f[27] = 1.0;
       f[28] = 1.0;
       f[29] = 1.0;
       f[30] = f0[7];
       f[31] = f0[6];
       f[32] = f0[6] * f0[2];
       f[33] = Math.pow(f0[6],1.5);
       f[34] = f0[6] * f0[3];
       f[35] = f0[3];
       f[36] = Math.pow(f0[6],2.0);
       f[37] = f0[6];
       f[38] = Math.pow(f0[6],3.0);
       f[39] = Math.pow(f0[6],2.0);
    }

    /**
     * Cycles per day of each constituent. Each value equals ags[i]/15 rounded to the nearest whole
     * number; index 24 gives 28.984/15 = 1.93, which rounds to 2. InitialTide multiplies the
     * station longitude by it.
     */
    public void cycle_number(){
       nc[ 0] = 0;
       nc[10] = 1;
       nc[20] = 2;
       nc[30] = 2;
       nc[ 1] = 0;
       nc[11] = 1;
       nc[21] = 2;
       nc[31] = 2;
       nc[ 2] = 0;
       nc[12] = 1;
       nc[22] = 2;
       nc[32] = 3;
       nc[ 3] = 0;
       nc[13] = 1;
       nc[23] = 2;
       nc[33] = 3;
       nc[ 4] = 0;
       nc[14] = 1;
       nc[24] = 2;
       nc[34] = 3;
       nc[ 5] = 1;
       nc[15] = 1;
       nc[25] = 2;
       nc[35] = 3;
       nc[ 6] = 1;
       nc[16] = 1;
       nc[26] = 2;
       nc[36] = 4;
       nc[ 7] = 1;
       nc[17] = 1;
       nc[27] = 2;
       nc[37] = 4;
       nc[ 8] = 1;
       nc[18] = 1;
       nc[28] = 2;
       nc[38] = 6;
       nc[ 9] = 1;
       nc[19] = 2;
       nc[29] = 2;
       nc[39] = 6;
    }

    /**
     * Angular speeds in degrees per hour, in ascending order; tidegraph advances each argument by
     * speed times elapsed hours.
     */
    public void angular_speed(){
       ags[ 0] = .0410686;
       ags[ 1] = .0821373;
       ags[ 2] = .5443747;
       ags[ 3] = 1.0158958;
       ags[ 4] = 1.0980331;
       ags[ 5] = 13.3986609;
       ags[ 6] = 13.4715145;
       ags[ 7] = 13.9430356;
       ags[ 8] = 14.0251729;
       ags[ 9] = 14.4920521;
       ags[10] = 14.9178647;
       ags[11] = 14.9589314;
       ags[12] = 15;
       ags[13] = 15.0410686;
       ags[14] = 15.0821353;
       ags[15] = 15.1232059;
       ags[16] = 15.5854433;
       ags[17] = 16.0569644;
       ags[18] = 16.1391017;
       ags[19] = 27.8953548;
       ags[20] = 27.9682084;
       ags[21] = 28.4397295;
       ags[22] = 28.5125831;
       ags[23] = 28.9019669;
       ags[24] = 28.9841042;
       ags[25] = 29.4556253;
       ags[26] = 29.5284789;
       ags[27] = 29.9589333;
       ags[28] = 30;
       ags[29] = 30.0410667;
       ags[30] = 30.0821373;
       ags[31] = 31.0158958;
       ags[32] = 42.9271398;
       ags[33] = 43.4761563;
       ags[34] = 44.0251729;
       ags[35] = 45.0410686;
       ags[36] = 57.9682084;
       ags[37] = 58.9841042;
       ags[38] = 86.9523127;
       ags[39] = 87.9682084;
    }
    /**
     * Day number of a Gregorian date. January and February count as months 13 and 14 of the
     * previous year, and b applies the century correction. The constant shifts the count so that
     * 2000-01-01 gives 428 - 13 + 730134 + 1 - 730550.5 = -0.5. Callers divide it by 36525 to get
     * centuries for the sun and moon series.
     */
    public double serial_z(int yr, int mh, int dy){
        int YK, XM;
        double a;
        if (mh > 2){
            YK=yr;
            XM=mh;
        }else{
            YK=yr-1;
            XM=mh+12;
        }
        a = Math.floor(YK/100);
        int b = (int) ( 2.0 - a + Math.floor(a/4.0));
        double c = Math.floor(365.25 * YK);
        return (double)(  Math.floor(30.6001 * (XM + 1)) + b + c + dy - 730550.5);
    }
    /**
     * Zero-based day of the year: March 1 in a common year gives 31 + 28 + 1 - 1 = 59. Month
     * lengths come from dateControl using its current year, not a passed year.
     */
    public int serial_day(int mm, int dd) {
    	int sday=0;
        for(int i = 1 ; i< mm ; i++){
        	sday = sday + dateControl.MonthOfMaxDay(dateControl.getYear(), i );
        }
    	return(sday + dd  - 1);
    }
    /**
     * Node factors from the node angle n in degrees. f0[0..7] are cosine series in n, 2n and 3n.
     * f0[8] and f0[9] are the lengths of the vectors (cu, su), because dividing a component by the
     * sine or cosine of its own atan2 angle gives the vector's length. argument_u0 takes the
     * angles of the same vectors as u0[8] and u0[9].
     */
    public void argument_f0(double p,double n) {
       double n1  = Math.cos(1.0 * n * dr);
       double n2  = Math.cos(rnd(2.0 * n) * dr);
       double n3  = Math.cos(rnd(3.0 * n) * dr);
       f0[0] = 1.0 -  0.1300 * n1 + 0.0013 * n2 + 0.0000 * n3;
       f0[1] = 1.0429 + 0.4135 * n1 - 0.0040 * n2 + 0.0000 * n3;
       f0[2] = 1.0089 + 0.1871 * n1 - 0.0147 * n2 + 0.0014 * n3;
       f0[3] = 1.0060 + 0.1150 * n1 - 0.0088 * n2 + 0.0006 * n3;
       f0[4] = 1.0129 + 0.1676 * n1 - 0.0170 * n2 + 0.0016 * n3;
       f0[5] = 1.1027 + 0.6504 * n1 + 0.0317 * n2 - 0.0014 * n3;
       f0[6] = 1.0004 - 0.0373 * n1 + 0.0002 * n2 + 0.0000 * n3;
       f0[7] = 1.0241 + 0.2863 * n1 + 0.0083 * n2 - 0.0015 * n3;
       double cu = 1.0;
       cu    = cu  - 0.2505 * Math.cos(2.0 * p * dr);
       cu    = cu  - 0.1102 * Math.cos((2.0 * p - n) * dr);
       cu    = cu  - 0.0156 * Math.cos((2.0 * p - 2 * n) * dr);
       cu    = cu  - 0.0370 * Math.cos(dr * n);
       double su = - 0.2505 * Math.sin(2 * p * dr);
       su    = su  - 0.1102 * Math.sin((2.0 * p - n) * dr);
       su    = su  - 0.0156 * Math.sin((2.0 * p - 2 * n) * dr);
       su    = su  - 0.0370 * Math.sin(dr * n);
       double arg = Math.atan2(su,cu)*rd;
       f0[8] = su/Math.sin(dr * arg);
	   cu = 2.0 * Math.cos(dr*p) + 0.4 * Math.cos((p  - n) * dr);
	   su = Math.sin(dr*p) + 0.2 * Math.cos((p  - n) * dr);
	   arg    = Math.atan2(su,cu)*rd;
       f0[9]  = cu/Math.cos(dr * arg);
    }

    /**
     * Phase corrections in degrees from sine series in n; u0[0] is always 0.
     */
    public void argument_u0(double p,double n) {
       double s1  = Math.sin(dr * n);
       double s2  = Math.sin(rnd(2 * n) * dr);
       double s3  = Math.sin(rnd(3 * n) * dr);
       u0[0] = 0.00   * s1 +  0.00 * s2 + 0 * s3;
       u0[1] = -23.74 * s1 +  2.68 * s2 - 0.38 * s3;
       u0[2] = 10.80  * s1 - 1.34 * s2 + 0.19 * s3;
       u0[3] = -8.86  * s1 +  0.68 * s2 - 0.07 * s3;
       u0[4] = -12.94 * s1 +  1.34 * s2 - 0.19 * s3;
       u0[5] = -36.68 * s1 +  4.02 * s2 - 0.57 * s3;
       u0[6] = -2.14  * s1 +  0.00 * s2 + 0.00 * s3;
       u0[7] = -17.74 * s1 +  0.68 * s2 - 0.04 * s3;
       double cu = 1.0;
       cu    = cu  - 0.2505 * Math.cos(2 * p * dr);
       cu    = cu  - 0.1102 * Math.cos((2 * p - n) * dr);
       cu    = cu  - 0.0156 * Math.cos((2 * p - 2 * n) * dr);
       cu    = cu  - 0.0370 * Math.cos(dr * n);
       double su = - 0.2505 * Math.sin(2 * p * dr);
       su    = su  - 0.1102 * Math.sin((2 * p - n) * dr);
       su    = su  - 0.0156 * Math.sin((2 * p - 2 * n) * dr);
       su    = su  - 0.0370 * Math.sin(dr * n);
       u0[8] = Math.atan2(su,cu) * rd;
       cu    = 2 * Math.cos(dr * p) + 0.4 * Math.cos((p  - n) * dr);
       su    = Math.sin(dr * p) + 0.2 * Math.cos((p  - n) * dr);
       u0[9] = Math.atan2(su,cu) * rd;
    }
    /**
     * Astronomical arguments as integer combinations of s, h and p plus fixed degree offsets;
     * AstronomicalFactors reduces the sum to 0..360 after adding u.
     */
    public void argument_v1(double s,double h,double p) {
       v[0]  = 0 * s + 1 * h + 0 * p + 0;
       v[1]  = 0 * s + 2 * h + 0 * p + 0;
       v[2]  = 1 * s + 0 * h - 1 * p + 0;
       v[3]  = 2 * s - 2 * h + 0 * p + 0;
       v[4]  = 2 * s + 0 * h + 0 * p + 0;
       v[5]  = -3 * s + 1 * h + 1 * p + 270;
       v[6]  = -3 * s + 3 * h - 1 * p + 270;
       v[7]  = -2 * s + 1 * h + 0 * p + 270;
       v[8]  = -2 * s + 3 * h + 0 * p - 270;
       v[9]  = -1 * s + 1 * h + 0 * p + 90;
       v[10] = 0 * s - 2 * h + 0 * p + 192;
       v[11] = 0 * s - 1 * h + 0 * p + 270;
       v[12] = 0 * s + 0 * h + 0 * p + 180;
       v[13] = 0 * s + 1 * h + 0 * p + 90;
       v[14] = 0 * s + 2 * h + 0 * p + 168;
       v[15] = 0 * s + 3 * h + 0 * p + 90;
       v[16] = 1 * s + 1 * h - 1 * p + 90;
       v[17] = 2 * s - 1 * h + 0 * p - 270;
       v[18] = 2 * s + 1 * h + 0 * p + 90;
       v[19] = -4 * s + 2 * h + 2 * p + 0;
    }

    public void argument_v2(double s, double h, double p){
       v[20] =-4 * s + 4 * h + 0 * p + 0 ;
       v[21] =-3 * s + 2 * h + 1 * p + 0;
       v[22] =-3 * s + 4 * h - 1 * p + 0;
       v[23] =-2*s + 0 * h + 0 * p + 180;
       v[24] =-2 * s + 2 * h + 0 * p + 0;
       v[25] =-1 * s + 0 * h + 1 * p + 1*180;
       v[26] =-1 * s + 2 * h - 1 * p + 1*180;
       v[27] = 0 * s - 1 * h + 0 * p+  282;
       v[28] = 0 * s + 0 * h + 0 * p + 0;
       v[29] = 0 * s + 1 * h + 0 * p+  258;
       v[30] = 0 * s + 2 * h + 0 * p + 0;
       v[31] = 2 * s - 2 * h + 0 * p + 0;
       v[32] =-4 * s + 3 * h + 0 * p + 270;
       v[33] =-3 * s + 3 * h + 0 * p + 180;
       v[34] =-2 * s + 3 * h + 0 * p +  90;
       v[35] = 0 * s + 1 * h + 0 * p +  90;
       v[36] =-4 * s + 4 * h + 0 * p + 0;
       v[37] =-2 * s + 2 * h + 0 * p + 0;
       v[38] =-6 * s + 6 * h + 0 * p + 0 ;
       v[39] =-4 * s + 4 * h + 0 * p + 0;
    }


    /**
     * Picks each constituent's phase correction from u0; u[3] uses the negated u0[6], and several
     * entries are 0.
     */
    public void argument_u1() {
       u[0]  = 0;
       u[1]  = 0 ;
       u[2]  = 0;
       u[3]  = -u0[6];
       u[4]  = u0[1] ;
       u[5]  = u0[2];
       u[6]  = u0[2];
       u[7]  = u0[2];
       u[8]  = u0[6];
       u[9]  = u0[9];
       u[10] = 0;
       u[11] = 0 ;
       u[12] = 0;
       u[13] = u0[3];
       u[14] = 0;
       u[15] = 0;
       u[16] = u0[4];
       u[17] = -u0[2];
       u[18] = u0[5];
       u[19] = u0[6];
    }

    /**
     * Compound entries add or multiply u0 in the same way that coeffic_f2 multiplies or raises f0.
     */
    public void argument_u2() {
       u[20] = u0[6] ;
       u[21] = u0[6] ;
       u[22] = u0[6] ;
       u[23] = u0[2] ;
       u[24] = u0[6] ;
       u[25] = u0[6] ;
       u[26] = u0[8] ;
       u[27] = 0;
       u[28] = 0;
       u[29] = 0;
       u[30] = u0[7] ;
       u[31] = -u0[6];
       u[32] = u0[6] + u0[2] ;
       u[33] = u0[6] * 1.5 ;
       u[34] = u0[6] + u0[3] ;
       u[35] = u0[3];
       u[36] = u0[6] * 2 ;
       u[37] = u0[6];
       u[38] = u0[6] * 3 ;
       u[39] = u0[6] * 2 ;
    }
    /**
     * Derives the non-harmonic figures in cm from the index-24 and index-28 amplitudes and the
     * mean level, plus two figures from their phases. Each is written to its text view with one
     * decimal. For amplitudes 50 and 20 with mean level 100, the spring rise is 170, spring range
     * 140, neap rise 130 and neap range 60.
     */
    public void non_harmonic() throws Exception {
        try {
            TextView txtv;
            double tc0 = Double.valueOf(na[3]);
            double x = hr[7] + hr[13] + hr[24] + hr[28] + tc0;
            txtv=(TextView)findViewById(R.id.tide_climax);
            txtv.setText("◆略最高高潮面：" + doubleprint(x,3,1).trim() + "cm");

            x =  hr[24] + hr[28] + tc0;
            txtv=(TextView)findViewById(R.id.flood_tide_measure);
            txtv.setText("◆大　潮　升　：" + doubleprint(x,3,1).trim() + "cm");

            x = 2 * (hr[24] + hr[28]);
            txtv=(TextView)findViewById(R.id.flood_tide_mean);
            txtv.setText("◆大　潮　差　：" + doubleprint(x,3,1).trim() + "cm");

            x = hr[24] - hr[28] + tc0;
            txtv=(TextView)findViewById(R.id.neap_tide_measure);
            txtv.setText("◆小　潮　升　：" + doubleprint(x,3,1).trim() + "cm");

            x = 2 * (hr[24] - hr[28]);
            txtv=(TextView)findViewById(R.id.neap_tide_mean);
            txtv.setText("◆小　潮　差　：" + doubleprint(x,3,1).trim() + "cm");

            x = tc0;
            txtv=(TextView)findViewById(R.id.water_level);
            txtv.setText("◆平均水面　　：" + doubleprint(x,3,1).trim() + "cm");

            x = 2 * hr[24];
            txtv=(TextView)findViewById(R.id.tide_mean);
            txtv.setText("◆平均潮差　　：" + doubleprint(x,3,1).trim() + "cm");
            
            // The index-28 phase minus the index-24 phase, reduced to 0..360, is divided by 24.5
            // to give the value shown in days; a difference of 49 gives 2.0.
            x = rnd(pl[28] - pl[24]) / 24.5;
            txtv=(TextView)findViewById(R.id.tide_old);
            txtv.setText("◆　潮　　齢　：" + doubleprint(x,3,1).trim() + "日");

            x = pl[24] / 29.0;
            txtv=(TextView)findViewById(R.id.tide_interval);
            txtv.setText("◆平均高潮間隔：" + doubleprint(x,3,1).trim() + "時間");
            
        } catch(Exception ex) {
            throw(ex);
        }
    }
    public void grid() {
        int gx0 = 40;
        int gy0 = 320;
        int gwx = 328;
        int gwy = gy0;
        int mwx = 40;
        int mwy = gy0 -304;
        int kwx = gwx;
        int kwy = gy0 + 32;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        int pst=0;
        int col=0;
        for(int i=-2;i<20;i++){
        	col=gy0 - cyheight * i;
        	gwy=col;
        	mwy=col;
			paint.setColor(Color.BLUE);
            pst=3;
            if(i==-2 || i==0 || i==19){
                pst=0;
        	}
            DrawLine(gx0,gwy,gwx,mwy,pst,paint);
        }
        mwy=gy0-304;
        kwy=gy0+32;
        for(int i=0;i<13;i++){
        	col=gx0 + i *24;
            gwx=col;
            kwx=col;
            pst=3;
            if(i==0 || i==12) {
                pst=0;
            }
            paint.setColor(Color.BLUE);
            DrawLine(gwx,mwy,kwx,kwy,pst,paint);
        }
    }
    /**
     * Hour labels 0, 2, ... 24 across the top, 24 px per two hours, each drawn 6 px left of its
     * vertical grid line at x = 40 + 24j.
     */
    public void gtime(){
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(14);
        for(int j=0;j<13;j++){
        	canvas_graph.drawText(String.valueOf(j * 2), j * 24 + 34 + print_yohaku, print_yohaku + 13, paint);
        }
    }
    /**
     * Height labels drawn at y = 356 - 32i, so i = 1 puts 0 cm at 324, just below the 320 zero
     * line. Each 32 px step is 20*scale cm, matching the curve's 1.6/scale px per cm, and width 3
     * left-pads the text so the labels right-align.
     */
    public void gheight(int scale){
        int j;
        for(int i=0;i<11;i++){
                j = hight[i] * scale;
                draw_doubleprint(j, 0, 356 - i * 16 * 2, 3, 0);
        }
    }
    /**
     * Finds the sun's transit, then the twilight, rise and set times around it, all as UT degrees
     * of the day from serial_z. Each found value becomes zone hours as (deg + zt)/15; 45° gives
     * (45 + 135)/15 = 12.0 h. The 360 marker is left as is, so sunrise_disp can print asterisks.
     */
    public void sun_function(int yr, int mh, int dy, double la, double lo) throws Exception{
        try{
            double z=serial_z(yr,mh,dy);
            double mp=sun_meripass( z, lo );
            sun_event[3]=mp;
            sunrise(z,la,lo); 
			for(int i=0; i<7;i++ ) {
				if(sun_event[i] != 360){
				sun_event[i]=(sun_event[i]+zt)/15;
				}
			}
			sunrise_disp();
        } catch(Exception ex){
            throw(ex);
        }
    }
    /**
     * Computes moon age, lit fraction, and rise, transit and set, fills the text views, and draws
     * the phase figure. Longitudes for age and light are taken at tj = (180 - zt)/360 = 0.125 day,
     * that is 3 h UT, which is noon at zone time. moonrise reads mmp as UT degrees, so the
     * conversion to zone hours comes after it. csio_age set here is read by tidegraph.
     */
    public void moon(int yr,  int mh, int dy, double la, double lo) throws Exception {
    	double z, td12,tj,t;
    	double smd12, ls12, lm12, bt12;
    	double ILUM, smd,IOTA;
        double age;
        int dy_mr,dy_mp,dy_ms;

        try{
            z   = serial_z(yr,mh,dy);
            tj  = (180.0- zt) / 360.0;
            td12 = z + tj;
            t=(z + tj)/36525.0;
			ls12=long_sun(t);
			lm12=long_moon(t);
			bt12=lat_moon(t);
            mmp=moon_meripass(z,lo);
			moonrise(z,la,lo);

            age=moonage(td12,lm12,ls12);
			csio_age=age;
			mmp=(mmp + zt)/15;
            dy_mr = dy;
            dy_mp = dy;
            dy_ms = dy;
            // A transit past 24 h belongs to the next day; the day number wraps to 1 after the
            // month's last day, and only the day is shown.
            if( mmp > 24 ) {
                dy_mp = dy + 1;
                mmp  = mmp - 24;
                if(dy_mp > dateControl.MonthOfMaxDay(yr, mh)) {
                    dy_mp  = 1;
                }
            }
            if(mr != 360) {
                mr = (mr + zt) / 15;
                ms = (ms + zt) / 15;
                // A rise before 0 h belongs to the previous day. For January, mh - 1 is 0, and
                // DateMax[0] holds December's 31 days.
                if( mr < 0 ) {
                    dy_mr = dy - 1;
                    mr    = mr   + 24;
                    if(dy_mr  < 1 ) { 
                        dy_mr  = dateControl.MonthOfMaxDay(yr, mh - 1);
                    }
                }
                if( ms > 24 ) {
                    dy_ms = dy + 1;
                    ms    = ms  - 24;
                    if(dy_ms  > dateControl.MonthOfMaxDay(yr, mh)) {
                        dy_ms  = 1;
                    }
                }
            }
			// smd12 is the moon's longitude minus the sun's (0..360), and smd is the sun-moon
			// angle derived from it and the moon's latitude. IOTA is the phase angle and ILUM the
			// lit fraction in percent: new moon (smd 0) gives IOTA 180 and 0%, and full moon (smd
			// 180) gives IOTA 0 and 100%.
			smd12=rnd(lm12-ls12);
            smd=Math.cos(smd12*dr)*Math.cos(bt12*dr);
            smd=Math.acos(smd)*rd;
            IOTA=180-smd-0.1468*Math.sin(dr*smd);
            ILUM=(1+Math.cos(dr*IOTA))/2*100;
            TextView txtv=(TextView)findViewById(R.id.montholds);
            txtv.setText("◆月　齢：" + doubleprint(age,2,1).trim());
            txtv=(TextView)findViewById(R.id.moonshine);
            txtv.setText("◆月輝面：" + doubleprint(ILUM,3,1).trim() + "%" );
            txtv=(TextView)findViewById(R.id.moonrize);
            if(mr==360){
            	txtv.setText("◆月　出：*****");
            } else {
                // fix(mr) is already whole and only the minutes are rounded; 59.7 minutes round to
                // 60, which timeprint2 carries into the hour.
                txtv.setText("◆月　出：" + timeprint2((int)(fix(mr)+0.5),(int)(frc(mr)+0.5)).trim() +
            			"(" + doubleprint(dy_mr,2,0).trim() + "日)");
            }
            txtv=(TextView)findViewById(R.id.moon);
            txtv.setText("◆正　中：" + timeprint2((int)(fix(mmp)+0.5),(int)(frc(mmp)+0.5)).trim() +
        			"(" + doubleprint(dy_mp,2,0).trim() + "日)");
            txtv=(TextView)findViewById(R.id.moonset);
            if(ms == 360){
            	txtv.setText("◆月　入：*****");
            }else{
                txtv.setText("◆月　入：" + timeprint2((int)(fix(ms)+0.5),(int)(frc(ms)+0.5)).trim() +
            			"(" + doubleprint(dy_ms,2,0).trim() + "日)");
            }
            moon_figure(IOTA,smd12);
            
        }catch(Exception ex){
            throw(ex);
        }
    }
    /**
     * Sums the 40 constituents every 20 minutes from -60 to 1440 minutes as tcc = level + sum of
     * f*hr*cos(vl + ags*hours - pl). Each step after i = 0 draws a 4 px wide green bar from the
     * previous height down to the 0 cm line, so 72 bars span the 288 px grid. Steps below 0 only
     * feed Lagrange. Each turning point it reports is listed as time and height in the box on the
     * right, 18 px per row.
     */
    public int tidegraph( double level) throws Exception {
        try{
            int y_pos2 = 60;
            int cwidth = 3;
            int cxwidth = 8;
            int cyheight= cxwidth * 2;
            int k=18;
            int gx0 = cxwidth * 5;
            int gy0 = 320;
            double x1=0;
            double y1=0;
            double x2=0;
            double y2=0;
            double itv  = 20.0;
            double inc  = 1440.0 /itv + 1.0;
            double cox  = cwidth * itv * cxwidth /120.0;
            if(level > 200) {
                scale = 3;
            }else if(level > 110){
                scale = 2;
            } else {
                scale = 1;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas_graph.drawRect(210, 25, 315, 125, paint);
            paint.setTextSize(14);
            paint.setColor(Color.GREEN);
            canvas_graph.drawText("潮時", 220, 40, paint);
            canvas_graph.drawText("潮位", 270, 40, paint);
            paint.setColor(Color.YELLOW);
            canvas_graph.drawRect(95, 25, 143, 53, paint);
            paint.setTextSize(18);
            paint.setColor(Color.MAGENTA);
            paint.setStyle(Paint.Style.FILL);
            // The tide name uses csio_age, so moon() must already have run for the same date.
            canvas_graph.drawText(csio[sio(csio_age)] , 5 * 20, 45, paint);
            for(int i=-3;i<inc;i++){
                tcc=level;
                for(int j=0;j<40;j++){
                	// i/(60/itv) turns the step count into hours, so i = 3 is 1 h.
                	tcc = tcc + f[j] * hr[j] * Math.cos((vl[j] + ags[j] * i/(60 /itv) - pl[j]) * dr);
                }
                if(i==0) {
                    x2=gx0;
                    y2=gy0 - tcc * 1.6 / scale;
                }
                if(i>0){
                    x1=x2;
                    y1=y2;
                    x2=gx0 + i*cox;
                    y2=gy0 - tcc * 1.6 / scale;
                	// When the previous height is below 0 cm, y1 lies under the zero line; the
                	// bar's top is then clamped to the line and the bar draws flat.
                	int h2 = (int)(gy0- y1)+1;
                    int h1;
                  if(h2 < 0) {
                    	h1 = (int)(y1-gy0);
                    	y1=gy0;
                    } else {
                    	h1 = h2;
                    }
                    paint.setColor(Color.GREEN);
                    paint.setStyle(Paint.Style.FILL);
                    canvas_graph.drawRect((int)x1,(int)y1,(int)(x1+cox),gy0, paint);
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas_graph.drawRect((int)x1,(int)y1,(int)(x1+cox),gy0, paint);
                }
                // Time is in minutes, so i = 3 gives 60. Lagrange may overwrite Time and tcc with
                // an interpolated turning point; the next pass recomputes tcc from level.
                Time = 1 * itv * i;
                double h = Math.floor(Time/60);
                double m = Time % 60;
                int yy=Lagrange();
                if(yy==1) {
                    h=Math.floor(Time/60);
                    m=Time - 60 * h;
                    // Turning points that round to 24 h or later are not listed.
                    if((int)(h+0.5)<24){
                    	k=k+1;
                        paint.setTextSize(14);
                        paint.setColor(Color.rgb(255, 165, 0));
                        String getString=timeprint2((int)(h+0.5),(int)(m+0.5));
                        canvas_graph.drawText(getString.trim(), 220, y_pos2, paint);
                        getString=doubleprint(tcc,4,0);
                        canvas_graph.drawText(getString.trim() + "cm", 270, y_pos2, paint);
                        y_pos2 = y_pos2 + 18;
                    }
                    if(k>24){
                    	k=24;
                    }
                }
            }
            

            return(0);
        }catch(Exception ex){
            throw(ex);
        }
    }
    /**
     * Draws the solid blue 0 cm line, a navy line at the mean level, and red lines at level plus
     * and minus the index-24 amplitude, each at y = 320 - cm*1.6/scale. Level 150 with scale 2
     * puts the navy line at 320 - 120 = 200; the cm values are truncated to int before scaling.
     */
    public void gridscale() {
        Paint paint = new Paint();
        int mx0 = 40;
        int mx1 = 328;
        int my0 = 320;
        paint.setColor(Color.BLUE);
        DrawLine(mx0,my0,mx1,my0,0,paint);
        int my3 = (int)(320.0 - (int)(level - hr[24]) * 1.6/scale);
        paint.setColor(Color.RED);
        DrawLine(mx0,my3,mx1,my3,0,paint);
        my3 = (int)(320.0 - (int)level * 1.6/scale);
        paint.setColor(Color.rgb(0, 0, 128));
        DrawLine(mx0,my3,mx1,my3,0,paint);
        my3 = (int)(320.0 - (int)(level + hr[24]) * 1.6/scale);
        paint.setColor(Color.RED);
        DrawLine(mx0, my3, mx1, my3, 0, paint);
    }
    	/**
    	 * Formats with exactly frac decimals and left-pads to inte integer columns through
    	 * FormatF; most callers trim the padding off.
    	 */
    	public String doubleprint(double pdata,int inte,int frac) throws Exception {
    		try{
    			FormatF df=new FormatF(inte,frac);
    			return df.format(pdata);
    		}catch(Exception ex){
    			throw(ex);
    		}
    	}
          /**
           * Draws the padded text in the paint's default black, so right-aligned numbers line up
           * from a fixed x.
           */
          public void  draw_doubleprint(double pdata,int xpos,int ypos,int inte,int frac) {
              Paint paint = new Paint();
              paint.setAntiAlias(true);
              paint.setStyle(Paint.Style.FILL);
              FormatF df=new FormatF(inte,frac);
              paint.setTextSize(14);
              canvas_graph.drawText(df.format(pdata), xpos, ypos, paint);
          }
          
          /**
           * With pat 0 it draws one solid line. Otherwise it draws dashes pat px long every 2*pat
           * px along a vertical or horizontal line, cutting the last dash at the end point; pat 3
           * from y 16 to 352 draws 16-19, 22-25, and so on. Dashed lines need y1 <= y2 or x1 <=
           * x2.
           */
          void DrawLine(int x1, int y1, int x2, int y2, int pat, Paint paint){
          if(pat != 0){
              int shift_pos = pat * 2;
              int pos; 
              int last_pos;
              if(x1 == x2){
                  for(pos = y1;pos<=y2;pos+=shift_pos){
                  	if((pos+pat)>y2){
                  		last_pos=y2;
                  	}else{
                  		last_pos=pos+pat;
                  	}
                  	canvas_graph.drawLine(x1,pos,x2,last_pos , paint);
                  }
                  return;
              }
              if(y1 == y2){
                 for(pos = x1;pos<=x2;pos+=shift_pos){
                	 int i=0;
                	 if((pos + pat)>x2){
                		 i=x2;
                	 }else{
                		 i=pos + pat;
                	 }
                 	canvas_graph.drawLine(pos,y1,i,y2 , paint);
                 }
              }
          }else{
              canvas_graph.drawLine(x1, y1, x2, y2, paint);
          }
        }
        /**
         * Finds the sun's transit in UT degrees of the day (360 = 24 h). It starts at 180 - lo,
         * local noon, and corrects the guess twice by the sun's hour angle, reduced to -180..180.
         * lo = 139.7 starts at 40.3°, about 2.7 h UT.
         */
        public double sun_meripass(double z,double lo){
             double tj,tu,t,hg,ha,tg;
             tu=180.0-lo;
           for(int i=1;i<3;i++){
           	tj=tu/360.0;
        	t = (z+tj)/36525.0;
        	sunposition(t);
        	tg = grsidtime(t,tj);
            hg = rnd(tg-ra);
            ha = hg+lo;
            if(ha > 180){
            	ha = ha-360;
            }
            if (ha < -180){
            	ha = ha+360;
            }
            tu=tu-ha;
          }
          return tu;
        }
        /**
         * Sun's right ascension and declination from its longitude with a fixed 23.44° obliquity;
         * writes the shared ra and dc.
         */
        public void sunposition(double t) {
            double ls,p,u,v,w;
            ls=long_sun(t);
            p=23.440;
            u=Math.cos(dr*ls);
            v=Math.sin(dr*ls)*Math.cos(dr*p);
            w=Math.sin(dr*ls)*Math.sin(dr*p);
            ra=rnd(Math.atan2(v,u)*rd);
            dc=Math.atan(w/Math.sqrt(u*u+v*v))*rd;
        }
        /**
         * Sun's longitude in degrees from a mean anomaly plus one sine correction; t is in
         * 36525-day centuries from serial_z.
         */
        public   double long_sun(double t) {
            double g,g2,ls;
            g=36000.77*t;
            g2=rnd(g)+357.53;
            ls=g2-(77.06-1.91*Math.sin(dr*g2));
            ls=rnd(ls);
            return rnd(ls);
        }
        /**
         * Greenwich sidereal angle: tj, the UT fraction of the day, adds 360° per day on top of
         * the slow term in t.
         */
        public double grsidtime(double t,double tj) {
            double tg;
            tg=100.4604 + 36000.7695*t +360.0*tj;
            return rnd( tg );
        }
        /**
         * Hour angle in degrees at which a body of declination dcc reaches altitude x at latitude
         * la, from cos H = (sin x - sin la*sin dcc)/(cos la*cos dcc). When that altitude is never
         * reached, the cosine falls outside -1..1 and 360 is returned as the no-event marker.
         */
        public double riseset_hourangle(double x,double la, double dcc){
            double arg;
            arg=(Math.sin(dr*x)-Math.sin(dr*la)*Math.sin(dr*dcc))/Math.cos(dr*la)/Math.cos(dr*dcc);
            if( arg<-1 || 1<arg ) {
                return 360.0;
            } else {
                return Math.acos(arg)*rd;
            }
        }
        /**
         * Finds the six twilight, rise and set events around the transit in sun_event[3]; sg = -1
         * searches before the transit and +1 after it. The morning chain starts at the transit and
         * each search starts from the previous result; the evening chain starts again from the
         * transit. A 360 result keeps the previous starting guess.
         */
        public void sunrise(double z,double la,double lo) {
        double  tu,als,sg;
            tu=sun_event[3];
            als=-18;
            sg=-1;
            sun_event[0]=subroutine(als,sg,tu,z,la,lo);
            if(sun_event[0] != 360) {
                tu=sun_event[0];
            }
            als=-6;
            sg=-1;
        sun_event[1]=subroutine(als,sg,tu,z,la,lo);
            if(sun_event[1] != 360) {
                tu=sun_event[1];
            }
        als=-0.9033333333333334;
            sg=-1;
        sun_event[2]=subroutine(als,sg,tu,z,la,lo);
        if(sun_event[2] != 360) {
            tu=sun_event[2];
        }
            tu=sun_event[3];
            als=-18;
            sg=1;
        sun_event[6]=subroutine(als,sg,tu,z,la,lo);
            if(sun_event[6] != 360){
                tu=sun_event[6];
            }
            als=-6;
            sg=1;
        sun_event[5]=subroutine(als,sg,tu,z,la,lo);
        if(sun_event[5] != 360){
            tu=sun_event[5];
        }
        als=-0.9033333333333334;
        sg=1;
        sun_event[4]=subroutine(als,sg,tu,z,la,lo);
        }
        /**
         * Refines one event time at most twice: tu moves by the event hour angle in direction sg,
         * minus the sun's current hour angle. The local hr shadows the amplitude array, which
         * stays untouched. It returns 360 at once when the altitude is never reached.
         */
        public double subroutine( double als,double sg,double tu,double z, double la, double lo){
            double tj,t,tg,hg,ha;
        int i=1;
            while(i<3){
            tj=tu/360.0;
            t=(z+tj)/36525.0;
            sunposition(t);
            tg=grsidtime(t,tj);
            hg=rnd(tg-ra);
            ha=hg+lo;
                  if(ha>180){
                      ha=ha-360.0;
                  }
                  if(ha<-180){
                      ha=ha+360.0;
                  }
            double hr = riseset_hourangle(als,la,dc);
            if( hr == 360.0 ) {
                tu = 360.0;
                break;
            }
                  tu = tu + hr * sg - ha;
                i++;
            }
        return tu;
        }
        /**
         * Prints the seven events in order from morning to evening astronomical twilight; 360
         * shows as asterisks.
         */
        public void sunrise_disp() throws Exception {
            try{
                TextView txtv=(TextView)findViewById(R.id.twiright1);
                txtv.setText("◆天文薄明：" + timeprint(sun_event[0]));
                txtv=(TextView)findViewById(R.id.twiright2);
                txtv.setText("◆常用薄明：" + timeprint(sun_event[1]));
                txtv=(TextView)findViewById(R.id.sunrize);
                txtv.setText("◆日　　出：" + timeprint(sun_event[2]));
                txtv=(TextView)findViewById(R.id.noon);
                txtv.setText("◆正　　中：" + timeprint(sun_event[3]));
                txtv=(TextView)findViewById(R.id.sunset);
                txtv.setText("◆日　　没：" + timeprint(sun_event[4]));
                txtv=(TextView)findViewById(R.id.twiright3);
                txtv.setText("◆常用薄明：" + timeprint(sun_event[5]));
                txtv=(TextView)findViewById(R.id.twiright4);
                txtv.setText("◆天文薄明：" + timeprint(sun_event[6]));
            } catch(Exception ex){
                throw(ex);
            }
        }
        /**
         * Turns hours into zero-padded HH:MM with rounded minutes; 6.999 h gives 60 minutes,
         * carried to 07:00. There is no wrap at 24, so 24.5 prints as 24:30.
         */
        public String timeprint(double x) throws Exception {
            try{
                String s;
                if(x==360){
                	s="*****";
                }else{
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    double arg1 = Math.floor(x);
                    double arg2=(x - Math.floor(x))*60;
                    int time_value = (int)(arg1 + 0.5);
                    int min_value = (int)(arg2 + 0.5);
                    if(min_value == 60){ time_value++; min_value = 0; }
                    String TimeBuff;
                    if(String.valueOf(time_value).length()==1){
                    	TimeBuff = "0" + String.valueOf(time_value);
                    } else {
                        TimeBuff = String.valueOf(time_value);
                    }
                    String MinBuff;
                    if(String.valueOf(min_value).length()==1){
                    	MinBuff = "0" + String.valueOf(min_value);
                    } else {
                    	MinBuff = String.valueOf(min_value);
                    }
                    OutString=TimeBuff+":"+MinBuff;
                    s=OutString;
                }
                return s;
            } catch(Exception ex){
                throw(ex);
            }
        }
    /**
     * Moon's ecliptic longitude in degrees: a mean-motion term reduced to 0..360, plus periodic
     * cosine terms from fnc, each weighted by its amplitude in degrees.
     */
    public double long_moon(double t){
        double lm,arg;
        lm=218.316;
        arg=481267.8809*t;
        arg=arg-Math.floor(arg/360)*360;
        lm=lm+arg-0.00133*t*t;
        lm=lm+fnc(477198.868,t,44.963)*6.2888;
        lm=lm+fnc(413335.35,t,10.74)*1.274;
        lm=lm+fnc(890534.22,t,145.7)*0.6583;
        lm=lm+fnc(954397.74,t,179.93)*0.2136;
        lm=lm+fnc(35999.05,t,87.53)*0.1851;
        lm=lm+fnc(966404.0,t,276.5)*0.1144;
        lm=lm+fnc(63863.5,t,124.2)*0.0588;
        lm=lm+fnc(377336.3,t,13.2)*0.0571;
        lm=lm+fnc(1367733.1,t,280.7)*0.0533;
        lm=lm+fnc(854535.2,t,148.2)*0.0458;
        lm=lm+fnc(441199.8,t,47.4)*0.0409;
        lm=lm+fnc(445267.1,t,27.9)*0.0347;
        lm=lm+fnc(513197.9,t,222.5)*0.0304;
        lm=rnd(lm);
        return rnd(lm);
    }
    /**
     * Moon's ecliptic latitude in degrees as the sum of four cosine terms.
     */
    public double lat_moon(double t){
        double bt;
        bt=5.1281*fnc(483202.019,t,3.273);
        bt=bt+fnc(960400.89,t,138.24)*0.2806;
        bt=bt+fnc(6003.15,t,48.31)*0.2777;
        return bt+fnc(407332.2,t,52.43)*0.1733;
    }
    // iterates the moon's transit time until the local hour angle settles
    public double moon_meripass(double z,double lo){
        double tj,t,tg,lha,dt;
        // Starts at 165 - lo UT degrees and repeats until successive estimates differ by at most
        // 0.1°; lst is the result in zone degrees. If the transit falls before the zone's midnight
        // (lst < 0), it is searched once more 360° later, and flg1 prevents a second retry.
        double tu=165.0-lo;
        double tu2=0;
        double lst=0;
        int flg1=0;
        while(true){
            dt=360.0;
            int j=0;
            while(Math.abs(dt)>0.1){
                tj=tu/360.0;
                t=(z+tj)/36525.0;
                tg=grsidtime(t,tj);
                moon_position(t);
                lha=rnd2(tg-ra+lo);
                tu=tu-lha;
                lst=tu+zt;
                dt=tu-tu2;
                tu2=tu;
                j++;
            }
            if(flg1 != 0 || !(lst<0)){
                return tu;
            }
            tu=tu+360.0;
            flg1=1;
        }
    }
    /**
     * Moon's right ascension and declination from its longitude and latitude, with an obliquity
     * that drifts with t. It also sets lm, hp (parallax in arcminutes from sine_pai) and sd =
     * 0.2725*hp, which moonrise uses for the rise altitude. Writes the shared ra and dc.
     */
    public void moon_position(double t){
        double bt,sp,p,u,v,w;
        lm=long_moon(t);
        bt=lat_moon(t);
        sp=sine_pai(t);
        hp=Math.asin(dr*sp)*rd*60.0;
        sd=0.2725*hp;
        p=23.43928-0.01300417*t;
        u=Math.cos(dr*bt)*Math.cos(lm*dr);
        v=Math.cos(dr*bt)*Math.sin(lm*dr)*Math.cos(dr*p)-Math.sin(dr*bt)*Math.sin(dr*p);
        w=Math.cos(dr*bt)*Math.sin(lm*dr)*Math.sin(dr*p)+Math.sin(dr*bt)*Math.cos(dr*p);
        ra=rnd(Math.atan2(v,u)*rd);
        dc=Math.atan(w/Math.sqrt(u*u+v*v))*rd;
    }
    /**
     * One-term cosine series in degrees; moon_position takes its arcsine and converts it to
     * arcminutes.
     */
    public double sine_pai(double t){
        double sp=0.950725;
        return sp+fnc(477198.868,t,134.963)*0.05182;
    }
    /**
     * Starts from the transit mmp in UT degrees and makes up to three passes each for the rise
     * (transit minus the hour angle) and the set (transit plus it), correcting by the moon's
     * current hour angle each time. The target altitude (-34 - sd + hp)/60 is in degrees built
     * from arcminute terms. A 360 hour angle stores 360 in mr or ms and ends that search.
     */
    public void moonrise(double z,double la,double lo){
        double tj,t,tg,lha,ac,hr;
        double tu=mmp;
        for(int j=1;j<4;j++){
            tj=tu/360.0;
            t=(z+tj)/36525.0;
            tg=grsidtime(t,tj);
            moon_position(t);
            lha=rnd2(tg-ra+lo);
            ac=(-34.0-sd+hp)/60.0;
            hr=riseset_hourangle(ac,la,dc);
            if(hr==360.0){
                mr=360.0;
                break;
            }
            tu=-hr+tu-lha;
            mr=tu;
        }
        tu=mmp;
        for(int j=1;j<4;j++){
            tj=tu/360.0;
            t=(z+tj)/36525.0;
            tg=grsidtime(t,tj);
            moon_position(t);
            lha=rnd2(tg-ra+lo);
            ac=(-34.0-sd+hp)/60.0;
            hr=riseset_hourangle(ac,la,dc);
            if(hr==360.0){
                ms=360.0;
                break;
            }
            tu=hr+tu-lha;
            ms=tu;
        }
    }
    /**
     * Days since the last new moon at td12. The elongation gives a first guess, so 90° puts new
     * moon 29.5305*90/360 ≈ 7.38 days back, and moonage_sub refines that instant three times.
     */
    public double moonage(double td12,double lm12,double ls12){
        double age=lm12-ls12;
        if(age<0){
            age=age+360.0;
        }
        double x=29.5305*age/360.0;
        double td=td12-x;
        double smd=0.0;
        int incl=3;
        td=moonage_sub(incl,td,smd);
        return td12-td;
    }
    /**
     * Each pass moves td back by the signed elongation at td, reduced to -180..180 and turned into
     * days, so td converges to the moment the moon's and sun's longitudes meet (smd = 0).
     */
    public double moonage_sub(int incl,double td,double smd){
        for(int j=1;j<incl+1;j++){
            double t=td/36525.0;
            double lm=long_moon(t);
            double ls=long_sun(t);
            double x=29.5305*rnd2(lm-ls-smd)/360.0;
            td=td-x;
        }
        return td;
    }
    /**
     * Paints the lit part of a 20 px radius disc centred at (20, 25). Each row r runs from the
     * limb at x*xd to the terminator at x*xd*cos(IOTA-180), with x = √(400 - r²) from root. IOTA 0
     * gives cos = -1 and a full disc, 90 gives a half, and 180 gives nothing. xd puts the lit side
     * on the right while smd12 <= 180 and on the left above that.
     */
    public void moon_figure(double IOTA,double smd12){
        int xd,x,y1,y2,xs,xe;
        long dh;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        dh = (long)(1000.0*Math.cos((IOTA-180)*dr));
        if(smd12 > 180) {
            xd=-1;
        } else {
            xd=1;
        }
        paint.setColor(Color.YELLOW);
        for(long r=0;r<=20;r+=1){
            x=(int)(root((400-r*r)*10000)/100);
            y1=(int)(25+r);
            y2=(int)(25-r);
            xs=x*xd+20;
            xe=(int)(20+(long)x*xd*dh/1000);
			canvas_moon.drawLine(xs, y1, xe, y1, paint);
			canvas_moon.drawLine(xs, y2, xe, y2, paint);
        }
    }
    /**
     * Maps moon age in days to an index into csio, with each band closed above: 7.0 falls in
     * 5.5..8.5 and gives 2, and ages above 30.5 fall back to 0.
     */
    public int sio(double age){
                int k = 0;
        if(age <= 1.5)                     {k = 0;}
        if(1.5<age && age<= 5.5)           {k = 1;}
        if(5.5<age && age<= 8.5)           {k = 2;}
        if(8.5<age && age<= 9.5)           {k = 3;}
        if(9.5<age && age<= 10.5)          {k = 4;}
        if(10.5<age && age<= 12.5)         {k = 5;}
        if(12.5<age && age<= 16.5)         {k = 6;}
        if(16.5<age && age<= 20.5)         {k = 7;}
        if(20.5<age && age<= 23.5)         {k = 8;}
        if(23.5<age && age<= 24.5)         {k = 9;}
        if(24.5<age && age<= 25.5)         {k = 10;}
        if(25.5<age && age<= 27.5)         {k = 11;}
        if(27.5<age && age<= 30.5)         {k = 12;}
        return k;
    }
   /**
    * Integer square root by Newton's method, stopping when a step shrinks by at most 1; inputs
    * below 2 give 0. Inputs below 100 are scaled by 10000 and the result divided by 100.
    * moon_figure's 390000 gives about 624, that is √39 ≈ 6.24 times 100.
    */
   public long root(long x){
       long t,nt;
           if(x<2){
               nt=0;
           }else{
            int low=0;
            if(x<100){
           		low=1;
           		x = x * 10000;
            }
           nt=x;
           do{
        	   t = nt;
               nt = t/2 + x/(2*t);
           }while ( (t - nt )>1);
           if(low != 0){
        	   nt /=100;
           }
        }
        return nt;
    }
    /**
     * Cosine of the angle b*t + c after reducing it to 0..360 degrees.
     */
    public double fnc( double b,double t,double c){
        double a=b*t+c;
        a=a-Math.floor(a/360)*360;
        double img=Math.cos(a*dr);
        return img;
    }
        /**
         * Formats whole hours and minutes as zero-padded HH:MM. Minutes of 60 or more carry one
         * hour, and hours above 24 lose 24, so 24 stays 24. Also leaves the text in OutString.
         */
        public String timeprint2(int hh,int mm) throws Exception {
            if(60<=mm){
                hh++;
                mm=mm-60;
            }
            try{
                if(24<hh){
                	hh = hh - 24;
                }
                String TimeBuff;
                if(String.valueOf(hh).length()==1){
                	TimeBuff = "0" + String.valueOf(hh);
                } else {
                    TimeBuff = String.valueOf(hh);
                }
                String MinBuff;
                if(String.valueOf(mm).length()==1){
                	MinBuff ="0"+ String.valueOf(mm);
                } else {
                	MinBuff = String.valueOf(mm);
                }
                OutString=TimeBuff+":"+MinBuff;
                return OutString;
            }catch(Exception ex){
                throw(ex);
            }
        }
          /**
           * Formats like timeprint2 and leaves the text in OutString.
           */
          public  void draw_timeprint2(int hh,int mm,int xpos,int ypos) {
              if(60<=mm){
                  hh++;
                  mm=mm-60;
              }
              if(24<hh){
              	hh = hh - 24;
              }
              String TimeBuff;
              if(String.valueOf(hh).length()==1){
              	TimeBuff = "0" + String.valueOf(hh);
              } else {
                  TimeBuff = String.valueOf(hh);
              }
              String MinBuff;
              if(String.valueOf(mm).length()==1){
              	MinBuff ="0"+ String.valueOf(mm);
              } else {
              	MinBuff = String.valueOf(mm);
              }
              OutString=TimeBuff+":"+MinBuff;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
          }
          // returns 1 when a high or low water was interpolated into Time and tcc
          public int Lagrange(){
          if(Time==-60){
              kkk=0;
            }
            kkk=kkk+1;
         // Shifts the window one slot so that slot 4 gets this sample; dff[3] is the newest height
         // difference, whose midpoint time is tmm[3] + itv/2.
         tmm[1]=tmm[2];
         tmm[2]=tmm[3];
         tmm[3]=tmm[4];
         tmm[4]=Time;
            fxx[1]=fxx[2];
            fxx[2]=fxx[3];
            fxx[3]=fxx[4];
            fxx[4]=tcc;
         dff[1]=dff[2];
         dff[2]=dff[3];
         dff[3]=fxx[4]-fxx[3];
            sgg[1]=sgg[2];
            sgg[2]=sgg[3];
            sgg[3]=sgn(dff[3]);
			// A sign change between the two older differences means the curve turned between
			// tmm[1] and tmm[3]; kkk > 3 waits until the window has refilled after the reset.
			if(kkk>3 && (sgg[1]!=sgg[2])) {
             double itv = tmm[4] - tmm[3];
             ttt[1] = tmm[1] + itv / 2;
             ttt[2] = tmm[2] + itv / 2;
             ttt[3] = tmm[3] + itv / 2;
             // FNN is where the difference crosses zero, counted in steps from dff[1], and the
             // quadratic through the midpoints ttt[1..3] turns it into a time. The form L(s) =
             // (1-s)(2-s)/2*y0 + s(2-s)*y1 - s(1-s)/2*y2 gives y0 at s = 0, y1 at 1 and y2 at 2.
             double FNN=(0-dff[1])/(dff[2]-dff[1]);
         double LAG1 = (1 - FNN) * (2 - FNN) * ttt[1] /2 + (2 - FNN) * FNN * ttt[2] - (1 - FNN) * FNN * ttt[3] /2;
            // Turning points at negative times are not reported. Otherwise the height comes from
            // the same quadratic through fxx[2..4], evaluated at that time.
            if(LAG1>0){
            	Time=LAG1;
            	double x=LAG1;
                FNN=(x-tmm[2])/(tmm[3]-tmm[2]);
         double LAG2= ((1 - FNN) * (2 - FNN) * fxx[2] /2+(2 - FNN) * FNN * fxx[3] - (1 - FNN) * FNN * fxx[4] /2);
         tcc=LAG2;
                return 1;
                }
            }
        return 0;
       }
	/**
	 * Date stepping and month lengths; the date itself lives in the activity's year, month and day
	 * fields, written by setDate. DateMax is indexed by month 1..12 with index 0 as December, so
	 * month-minus-one lookups from January work, and every leap test rewrites index 2.
	 */
	class DateControl {
		int[] DateMax = {31,31,28,31,30,31,30,31,31,30,31,30,31};
		/**
		 * Accepts years 1900..2100, months 1..12 and a day within that month (February by the
		 * Gregorian leap rule). A valid date is stored and 0 returned; otherwise it returns -1 and
		 * leaves the date unchanged.
		 */
		public int DateCheckRoutine(int yy, int mm, int dd) {
			int m_year = yy;
			if((m_year < 1900) || (2100 < m_year)){
				return -1;
			}
			int m_mon = mm;
			if((m_mon < 1) || (12 < m_mon)){
        		return -1;
        	}
			int m_day = dd;
			if((m_year % 4 == 0 && m_year % 100 != 0) || m_year % 400 == 0){
				DateMax[2] = 29;
			}else{
				DateMax[2] = 28;
			}
			if(m_day < 1 || DateMax[m_mon] < m_day){
				return -1;
			}
			setDate(yy, mm, dd);
			return 0;
		}

		/**
		 * Days in month mm of year yy: (2024, 2) gives 29, (1900, 2) gives 28, and mm 0 gives 31.
		 */
		public int MonthOfMaxDay(int yy, int mm) {
			int tm_year = yy;
			if((tm_year % 4 == 0 && tm_year % 100 != 0) || tm_year % 400 == 0){
				DateMax[2] = 29;
			}else{
				DateMax[2] = 28;
			}
			return(DateMax[mm]);
		}
		/**
		 * Adds stepCount days, carrying into months and years; the leap test uses the starting
		 * year only. 2024-03-01 with -1 gives day 0, type moves to 2, 29 is added and the month
		 * becomes 2, so 2024-02-29. 2023-12-31 with +1 gives 32 > 31, so day 1 and month 13, which
		 * becomes January 2024.
		 */
		public void DateStep(int stepCount) {
			int tm_year = getYear();
			int tm_mon = getMonth();
			int tm_mday = getDay() + stepCount;
			int type = tm_mon;
			if((tm_year % 4 == 0 && tm_year % 100 != 0) || tm_year % 400 == 0){
				DateMax[2] = 29;
			}else{
				DateMax[2] = 28;
			}
			if(DateMax[type] < tm_mday){
				while(DateMax[type] < tm_mday)  {
					tm_mday = tm_mday - DateMax[type];
					if (12 < ++tm_mon)  {
						++tm_year;
						tm_mon = 1;
					}
					if(type == 0){
						type = 2;
					}
					if(12 <= type){
						type = 1;
					}else{
						type++;
					}
				}
			} else if(tm_mday <= 0) {
				while(tm_mday<=0) {
					if(type == 0){
						type = 1;
					}else{
						type--;
					}
					if (type == 0){
						type = 12;
					}
					tm_mday = tm_mday + DateMax[type];
					if (--tm_mon <= 0)  {
						--tm_year;
						tm_mon = 12;
					}
				}
			}
			setDate(tm_year,tm_mon,tm_mday);
		}

		/**
		 * Moves the month by stepCount. Passing 12 gives January of the next year and falling to 0
		 * gives December of the previous one; the day number is passed on unchanged.
		 */
		public void MonthStep(int stepCount) {
			int tm_year = getYear();
			int tm_mon = getMonth() + stepCount;
			int tm_mday = getDay();
			if(12 < tm_mon)  {
				tm_year ++;
				tm_mon = 1;
			} else if(tm_mon <= 0) {
				tm_year --;
				tm_mon = 12;
			}
			setDate(tm_year,tm_mon,tm_mday);
		}

		public void setDate(int yy,int mm,int dd) {
			year = yy;
			month = mm;
			day = dd;
		}
		public int getYear() {
			return year;
		}
		public int getMonth() {
			return month;
		}
		public int getDay()  {
			return day;
		}
	}
	/**
	 * DecimalFormat with a fixed number of decimals whose output is padded with spaces so the
	 * integer part ends at column integral. FieldPosition(0) is NumberFormat.INTEGER_FIELD, so
	 * getEndIndex is where the integer digits end.
	 */
	class FormatF {
	    DecimalFormat df = new DecimalFormat();
	    FieldPosition fpos =new FieldPosition(0);
	    int integral;
	    int fraction;
	    public FormatF(int inte,int frac) {
	    	integral=inte;
	    	fraction=frac;
	    	df.setMinimumFractionDigits(fraction);
	    	df.setMaximumFractionDigits(fraction);
	    }
	    /**
	     * With integral 3 and fraction 1, 12.345 formats as 12.3, whose integer part ends at 2, so
	     * one space is added to give " 12.3". Numbers whose integer part is already that wide get
	     * no padding.
	     */
	    public String format(double number) {
	        StringBuffer sbuff = new StringBuffer();
	        df.format(number,sbuff,fpos);
	        String s="";
	        for(int i=0;i<integral-fpos.getEndIndex();i++){
	        	s+=" ";
	        }
	        return s+sbuff;
	    }
	}
}
