/*
 * Fetches data by HTTP GET with HttpURLConnection and returns it as bytes, as a string, or as a
 * decoded Bitmap, or writes it line by line into an app-private file. getHttpStr builds on
 * getHttpByte, and getHttpStr2 on getHttpString. getHttpString and getImageFromURL each make at
 * most four attempts, while getHttpByte signals failure only by returning an empty array.
 */
package jp.melvono.fnet.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//===================================
//  HTTPユーティリティ
//===================================
public class UtilHttp {

	//==========================
	//  HTTPデータ取得(データを文字列で取得する)
	//	In:String  ＨＴＴＰＵＲＬ
	//==========================
	static public String getHttpStr(String strUrl) {
		String resString = "" ;
		try {
			byte[] resByteArray = getHttpByte( strUrl );
			// Decodes with the platform default charset. When getHttpByte fails it returns an
			// empty array, so the result is then an empty string, not an exception.
			resString = new String(resByteArray);

		}catch ( Exception e ){
			e.printStackTrace();
		}
		return resString;
	}

	//==========================
	//  HTTPデータ取得(指定ファイルにhttpデータを記録する)
	//	In:Context 保存先のアプリのContext
	//	　 String  ＨＴＴＰのＵＲＬ
	//　　 String  出力のファイル名
	//==========================
	static public String getHttpStr2(Context _context,String strUrl,String _strFileName) throws Exception {

		try {
			// Errors are printed here and rethrown, so the caller sees the exception from
			// getHttpString's last attempt.
			return getHttpString(_context,strUrl,_strFileName);
		}catch ( Exception e ){
			e.printStackTrace();
			throw e;
		}
	}

	//==========================
	//  HTTPデータ取得(データをバイト配列で取得する)
	//	In:String  ＨＴＴＰＵＲＬ
	//==========================
	static public byte[] getHttpByte(String strUrl) throws Exception {
		byte[] resByteArray = new byte[0];
		HttpURLConnection con = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		int size;
		byte buffer[] = new byte[ 1024 ];
		try {
			URL url = new URL(strUrl);
			con = (HttpURLConnection)url.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(5000);
			con.setReadTimeout(60000);
			con.setRequestProperty( "User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98)" );
			con.connect();
			in = con.getInputStream();
			out = new ByteArrayOutputStream();

			while(true){
				size = in.read( buffer );
				// read returns -1 at end of stream, and the body is copied 1024 bytes at a time.
				if ( size <= 0 )
					break;
				out.write( buffer, 0, size );
			}
			in.close();
			out.close();
			con.disconnect();
			resByteArray = out.toByteArray();
		}catch ( Exception e ){
			// A failure is logged and swallowed after whatever was opened is closed, so the empty
			// array set at the start is returned.
			e.printStackTrace();
			if( con != null )
				try{ con.disconnect();}catch ( Exception cons ){};
			if( in != null )
				try{ in.close();}catch ( Exception ins ){};
			if( out != null )
				try{ out.close();}catch ( Exception outs ){};
		}
		return resByteArray;
	}

	//==========================
	//  HTTPデータ取得(指定ファイルにhttpデータを記録する)
	//	In:Context 保存先のアプリのContext
	//	　 String ＨＴＴＰのＵＲＬ
	//　　 String 出力のファイル名
	//==========================
	static public String getHttpString(Context _context,String _strUrl,String _strFileName) throws Exception {
		String retString = "NG";
		final String CHARSET = "SHIFT-JIS";
		HttpURLConnection con = null;
		InputStream in = null;
		BufferedReader br = null;
		OutputStream out = null;
		int cnt = 0;
		while (cnt <= 3 ) {
		    try {
		    	// Each attempt reopens the file in private mode, which truncates it, so a retry
		    	// rewrites the file from the start.
		    	out = _context.openFileOutput(_strFileName,  Context.MODE_PRIVATE);
				URL url = new URL( _strUrl );
				con = (HttpURLConnection)url.openConnection();
				con.setRequestMethod("GET");
				con.setConnectTimeout(5000);
				con.setReadTimeout(60000);
				con.connect();
				in = con.getInputStream();
				// Lines are decoded as Shift_JIS, then written back with getBytes() in the
				// platform default charset, each ending in \n.
				br = new BufferedReader(new InputStreamReader(in,CHARSET));
				while(true) {
					String resString = br.readLine();
					if( resString == null)
						break;
					out.write((resString+"\n").getBytes());
				}
				out.close();
				br.close();
				in.close();
				con.disconnect();
				retString = "OK";
				// Setting cnt past 3 ends the loop, so the method only ever returns "OK"; running
				// out of attempts throws instead.
				cnt = 9;
			}  catch (Exception e ){
				e.printStackTrace();
				if( con != null )
					try{ con.disconnect();}catch ( Exception cons ){};
				if( br != null )
					try{ br.close();}catch ( Exception brs ){};
				if( in != null )
					try{ in.close();}catch ( Exception ins ){};
				if( out != null )
					try{ out.close();}catch ( Exception outs ){};
				Log.v("getHttpString　error:",_strFileName);
				// Failures take cnt 0→1→2→3 and retry; the fourth failure makes it 4, and that
				// exception is thrown to the caller.
				cnt++;
				Log.v("getHttpString　retry:",String.valueOf(cnt));
				if( cnt > 3 )
					throw e;
			}
		}
		return retString;
	}

	//===================================
	//　画像をwebから取得するメソッド
	//===================================
	static public Bitmap getImageFromURL (String location) throws Exception{
		Bitmap bm = null;
		InputStream in = null;
		HttpURLConnection http = null;
		Exception returnException = null;
		int cnt = 0;
		while (cnt <= 3) {
			try{
				java.net.URL imgURL = new java.net.URL(location);
				try {
					http = (HttpURLConnection)imgURL.openConnection();
					http.setRequestMethod("GET");
					http.connect();
					in = http.getInputStream();
					// decodeStream can return null without throwing, and only that case leads to
					// another attempt.
					bm = BitmapFactory.decodeStream(in);
				}catch (Exception e){
					e.printStackTrace();
					Log.v("getImageFromURL　error:",location);
					returnException = e;
				}finally {
					// A null bitmap counts as one attempt, and a decoded one sets cnt to 9 to
					// leave the loop.
					try { if (bm == null){ cnt++;Log.v("getImageFromURL　retry:",String.valueOf(cnt));}else cnt=9;}catch (Exception ss){}
					try { in.close(); }catch (Exception ss){}
					try { http.disconnect();}catch (Exception ss){}
					// An exception from opening, connecting or decoding is rethrown right after
					// cleanup, so such errors are not retried; the outer catch only passes it on.
					if (returnException != null)
						throw  returnException;
				}
			}catch (Exception e){
				if (returnException != null)
					throw  returnException;
			}

		}
		return bm;
	}




}
