package jp.melvono.fnet.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

//=========================
//  ファイルユーティリティ
//=========================
public class UtilFile {
	//==========================
	//  ファイルに文字列を書き込み(ＡＰＩ関数使用)
	//	in:Context 書き込み先のアプリのContext
	//     String ファイル出力データ
	//  　 String ファイル保存名
	//==========================
	public static void writeFile(Context _context,String s,String fName) throws Exception {
		// getBytes() with no charset encodes in the platform default charset, so the file's
		// encoding follows the device default.
		writeBinaryFile(_context,s.getBytes(),fName);
	}

	//==========================
	//  ファイルにバイト列を書き込み
	//	in:Context 書き込み先のアプリのContext
	//     byte[] ファイル出力データ
	//  　 String ファイル保存名
	//==========================
	public static void writeBinaryFile(Context _context,byte[] data,String fName) throws Exception {
	    OutputStream out = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name in the app's private files
			// directory rather than appending.
			out = _context.openFileOutput(fName,  Context.MODE_PRIVATE);
			out.write(data,0,data.length);
			out.close();
		} catch (Exception e) {
			// The stream is only closed if it was opened; the error then goes to the caller.
			if( out != null )
				try {
					out.close();
				} catch (Exception e1) {
				}
			throw e;
		}
	}

	//==========================
	//  画像を書き込み
	//	in:Context 書き込み先のアプリのContext
	//	　 Bitmap 画像ビットマップ
	//	　 String 画像保存名
	//==========================
	public static void writeImageFile(Context _context,Bitmap _bmp,String _filename) throws Exception {
		FileOutputStream fos = null;
		try {
			 // _filename is opened as a path exactly as given, not resolved against the Context's
			 // files directory.
			 fos = new FileOutputStream(_filename);
			 // JPEG at quality 100, the highest the compressor accepts.
			 _bmp.compress(Bitmap.CompressFormat.JPEG,100,fos);
			 fos.flush();
			 fos.close();
		} catch (Exception e) {
			// The stream is closed and the error goes to the caller, which reports it.
			if( fos != null )
				try {
					fos.close();
				} catch (Exception e1) {
				}
			throw e;
		}
	}

	//==========================
	//  ファイルに文字列を書き込み
	//	in:String sFilepath 書き込み先のファイルパス
	//	　 String sOutdata 文字列
	//	　 String sEnctype 文字エンコード
	//==========================
	public static void writeFile(String sFilepath, String sOutdata, String sEnctype){
		BufferedWriter bufferedWriterObj = null;
		try {
			// false opens in overwrite mode, so earlier contents are replaced.
			bufferedWriterObj = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sFilepath, false), sEnctype));
			bufferedWriterObj.write(sOutdata);
			bufferedWriterObj.flush();
		} catch(Exception exceptionObj) {
			Log.d("UtilFile.writeFile", exceptionObj.getMessage());
		} finally {
			if (bufferedWriterObj != null) {try {bufferedWriterObj.close();}catch(IOException ioExceptionObj){Log.d("UtilFile.writeFile", ioExceptionObj.getMessage());};}
		}
	}

	//==========================
	//  ファイル内容を文字列に読み込み
	//	in:String sFilepath 対象ファイルパス
	//	　 String sEnctype 文字エンコード
	//	return: String ファイル内容
	//==========================
	public static String readFile(String sFilepath, String sEnctype){
		BufferedReader bufferedReaderObj = null;
		String sData = "";
		try {
			bufferedReaderObj = new BufferedReader(new InputStreamReader(new FileInputStream(sFilepath), sEnctype));
			String sLine;
			while ((sLine = bufferedReaderObj.readLine()) != null ) {
				// Every line gains a trailing "\n", so "a\nb" is returned as "a\nb\n" and line
				// endings come back as "\n".
				sData = sData + sLine + "\n";
			}
		} catch(Exception exceptionObj) {
			Log.d("UtilFile.readFile", exceptionObj.getMessage());
		} finally {
			if (bufferedReaderObj != null) {try {bufferedReaderObj.close();}catch(IOException ioExceptionObj){Log.d("UtilFile.readFile", ioExceptionObj.getMessage());};}
		}
		// On any read error the text gathered so far is returned, which is "" if the file could
		// not be opened.
		return sData;
	}
}
