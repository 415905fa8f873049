/*
 * Splits a combined data file, all.dat in the app's internal files directory, into five section
 * files and then parses three of them into shared String tables on CommonVariable. DataSeperator
 * drives the flow: it writes fcst.dat, point.dat, week.dat, fcst-txt.dat and week-txt.dat, then
 * calls the FCST, WEEK and POINT loaders, each of which replaces its 171 by 50 table with a fresh
 * one. The two area-text readers search the text sections by heading and return plain strings, so
 * they rely on a prior split having written those files. The last three readers return
 * typhoon.txt, jishin.txt and tsunami.txt whole; no method here writes those files. For a missing
 * file no reader throws: it leaves an all-null table or returns "".
 */
package jp.melvono.fnet.weather;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds only static methods and no state; every path is built from context.getFilesDir(), so all
 * files live in the app's internal storage.
 */
public class FileDivision {

	public FileDivision() {
	}

	/**
	 * Splits all.dat at each line that is exactly "==========" into fcst.dat, point.dat, week.dat,
	 * fcst-txt.dat and week-txt.dat, in that order, then loads the first three into
	 * CommonVariable. Separator lines are never written out. An I/O error is thrown to the caller
	 * and nothing is loaded.
	 */
	public static void DataSeperator(Context context) throws IOException {
		// Counts the separators seen so far and picks the next output: 1 is point.dat, 2 week.dat,
		// 3 fcst-txt.dat, 4 week-txt.dat.
		int fileNumber = 0;
		FileReader fr = null; // ファイル読み込み
		BufferedReader br = null; // バッファ作成
		FileWriter fw = null; // ファイル出力
		BufferedWriter bw = null; // バッファ出力作成

		try {
			String line_buff; // Dataバッファ
			boolean bool_end; // 区切り行検出フラグ

			// 初期値セット
			bool_end = false;
			fileNumber = 0;

			// 変数クリア
			line_buff = "";

			// データ分割用ファイル読み込み
			fr = new FileReader(context.getFilesDir().getPath() + "/all.dat");
			// バッファ作成
			br = new BufferedReader(fr);

			// The first section goes to fcst.dat before any separator is seen; if all.dat has no
			// separator at all, every line lands here and the other four files keep whatever they
			// held before.
			fw = new FileWriter(context.getFilesDir().getPath() + "/fcst.dat");
			bw = new BufferedWriter(fw);

			while (true) {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				// ファイル終端で出力中のファイルを閉じて終了
				if (line_buff == null) {
					// Closing at end of input flushes the last section; e.g. lines "a",
					// "==========", "b" leave "a" in fcst.dat and "b" in point.dat.
					bw.close();
					fw.close();
					break;
				}

				// 区切り行のチェック
				if (line_buff.equals("==========")) bool_end = true;

				// bool_end is true only for the separator line itself, because it is cleared again
				// right after the switch, so the separator is dropped and the next line goes to
				// the newly opened file.
				if (!bool_end) {
					// 区切り行以外は現在のファイルに書き込み
					bw.write(line_buff);
					bw.newLine();
				} else {
					// 現在処理中のファイルを閉じる
					bw.close();
					fw.close();
					// Pre-increment means the first separator yields 1, so point.dat follows
					// fcst.dat.
					switch (++fileNumber) {
					case 1:
						fw = new FileWriter(context.getFilesDir().getPath()
								+ "/point.dat");
						bw = new BufferedWriter(fw);
						break;
					case 2:
						fw = new FileWriter(context.getFilesDir().getPath()
								+ "/week.dat");
						bw = new BufferedWriter(fw);
						break;
					case 3:
						fw = new FileWriter(context.getFilesDir().getPath()
								+ "/fcst-txt.dat");
						bw = new BufferedWriter(fw);
						break;
					case 4:
						fw = new FileWriter(context.getFilesDir().getPath()
								+ "/week-txt.dat");
						bw = new BufferedWriter(fw);
						break;
					}
					bool_end = false;
				}
			}

		} catch (IOException e) {
			System.out.println("入出力エラー！");
			e.printStackTrace();
			// Rethrowing skips the three loads below, so CommonVariable keeps the tables from the
			// last successful run.
			throw e;
		} finally {
			// Closing bw also closes the FileWriter beneath it; closing it again after a normal
			// end has no effect.
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
			if (bw != null) {try {bw.close();}catch(IOException ioExceptionObj){}}
		}

		// 予報ファイルの読み取り
		DataRead_FCST(context);
		// 週間ファイルの読み取り
		DataRead_WEEK(context);
		// ポイントファイルの読み取り
		DataRead_POINT(context);

	}

	/**
	 * Reads fcst.dat into CommonVariable.dat_fcst, one row per line in file order, taking columns
	 * 0 to 31 of each comma-separated line; it can also be called on its own to reload the table.
	 */
	public static void DataRead_FCST(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		// カウンタ
		int counter;
		// Data分解
		String[] data_buff;
		// カウンタ初期化
		counter = -1;
		// A new array replaces the old table on every call, so rows past the last line stay null,
		// as do columns 32 to 49 of every row.
		CommonVariable.dat_fcst = new String[171][50];

		try {
			fr = new FileReader(context.getFilesDir().getPath() + "/fcst.dat");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					// counter starts at -1, so the first line fills row 0.
					counter++;
					// The limit -1 keeps trailing empty fields, so they get the "---" below.
					data_buff = line_buff.split(",", -1);
					// A line with fewer than 32 fields, or a 172nd line, throws an index error
					// that the empty catch swallows; reading stops there and the rows already
					// filled are kept.
					for (int i = 0; i <= 31; i++) {
						CommonVariable.dat_fcst[counter][i] = data_buff[i];
					}
					// Empty values in columns 10, 11, 13, 15 to 18, 23, 24, 26 and 28 to 31 become
					// "---"; other columns keep their empty strings.
					if (CommonVariable.dat_fcst[counter][11].equals("")) {
						CommonVariable.dat_fcst[counter][11] = "---";
					}
					if (CommonVariable.dat_fcst[counter][13].equals("")) {
						CommonVariable.dat_fcst[counter][13] = "---";
					}
					if (CommonVariable.dat_fcst[counter][24].equals("")) {
						CommonVariable.dat_fcst[counter][24] = "---";
					}
					if (CommonVariable.dat_fcst[counter][26].equals("")) {
						CommonVariable.dat_fcst[counter][26] = "---";
					}
					if (CommonVariable.dat_fcst[counter][15].equals("")) {
						CommonVariable.dat_fcst[counter][15] = "---";
					}
					if (CommonVariable.dat_fcst[counter][16].equals("")) {
						CommonVariable.dat_fcst[counter][16] = "---";
					}
					if (CommonVariable.dat_fcst[counter][17].equals("")) {
						CommonVariable.dat_fcst[counter][17] = "---";
					}
					if (CommonVariable.dat_fcst[counter][18].equals("")) {
						CommonVariable.dat_fcst[counter][18] = "---";
					}
					if (CommonVariable.dat_fcst[counter][28].equals("")) {
						CommonVariable.dat_fcst[counter][28] = "---";
					}
					if (CommonVariable.dat_fcst[counter][29].equals("")) {
						CommonVariable.dat_fcst[counter][29] = "---";
					}
					if (CommonVariable.dat_fcst[counter][30].equals("")) {
						CommonVariable.dat_fcst[counter][30] = "---";
					}
					if (CommonVariable.dat_fcst[counter][31].equals("")) {
						CommonVariable.dat_fcst[counter][31] = "---";
					}
					if (CommonVariable.dat_fcst[counter][10].equals("")) {
						CommonVariable.dat_fcst[counter][10] = "---";
					}
					if (CommonVariable.dat_fcst[counter][23].equals("")) {
						CommonVariable.dat_fcst[counter][23] = "---";
					}
				}
			} while (line_buff != null);
		} catch (Exception e) {
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
	}

	/**
	 * Loads week.dat into dat_week like the forecast loader, copying columns 0 to 46 unchanged
	 * with no placeholders; any error, including a short line or too many lines, stops reading
	 * silently.
	 */
	public static void DataRead_WEEK(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		// カウンタ
		int counter;
		// Data分解
		String[] data_buff;
		// カウンタ初期化
		counter = -1;
		CommonVariable.dat_week = new String[171][50];

		try {
			fr = new FileReader(context.getFilesDir().getPath() + "/week.dat");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					counter++;
					data_buff = line_buff.split(",", -1);
					for (int i = 0; i <= 46; i++) {
						CommonVariable.dat_week[counter][i] = data_buff[i];
					}
				}
			} while (line_buff != null);
		} catch (Exception e) {
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
	}

	/**
	 * Loads point.dat into dat_point, columns 0 to 48. Columns 0 to 9 are copied as they are; from
	 * 10 on, columns form eight groups of five (10-14 up to 45-49), and each position in a group
	 * gets its own formatting.
	 */
	public static void DataRead_POINT(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		// カウンタ
		int counter;
		// Data分解
		String[] data_buff;

		// カウンタ初期化
		counter = -1;
		CommonVariable.dat_point = new String[171][50];

		try {
			fr = new FileReader(context.getFilesDir().getPath() + "/point.dat");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					counter++;
					// Only I/O errors are caught here; a line with fewer than 49 fields, or more
					// than 171 lines, throws an unchecked index error out to the caller, and
					// through DataSeperator out to its caller too.
					data_buff = line_buff.split(",", -1);
					for (int i = 0; i <= 48; i++) {
						// First column of each group gets "0" appended, e.g. "12" becomes "120".
						if (i == 10 || i == 15 || i == 20 || i == 25 || i == 30
								|| i == 35 || i == 40 || i == 45) {
							CommonVariable.dat_point[counter][i] = data_buff[i]
									+ "0";
						} else {
							// Second column is right-aligned to three characters: "5" becomes "
							// 5" and "12" becomes " 12"; longer values are kept, and an empty
							// value matches no branch, so that cell stays null.
							if (i == 11 || i == 16 || i == 21 || i == 26
									|| i == 31 || i == 36 || i == 41 || i == 46) {
								if (data_buff[i].length() == 1) {
									CommonVariable.dat_point[counter][i] = "  "
											+ data_buff[i];
								}
								if (data_buff[i].length() == 2) {
									CommonVariable.dat_point[counter][i] = " "
											+ data_buff[i];
								}
								if (data_buff[i].length() >= 3) {
									CommonVariable.dat_point[counter][i] = data_buff[i];
								}
							} else {
								// Third and fourth columns are trimmed; the fifth (14, 19 and so
								// on up to 44) falls to the final else and is copied unchanged,
								// and column 49 is never read because the loop stops at 48.
								if (i == 12 || i == 17 || i == 22 || i == 27
										|| i == 32 || i == 37 || i == 42
										|| i == 47) {
									CommonVariable.dat_point[counter][i] = data_buff[i]
											.trim();
								} else {
									if (i == 13 || i == 18 || i == 23
											|| i == 28 || i == 33 || i == 38
											|| i == 43 || i == 48) {
										CommonVariable.dat_point[counter][i] = data_buff[i]
												.trim();
									} else {
										CommonVariable.dat_point[counter][i] = data_buff[i];
									}
								}
							}
						}
					}
				}
			} while (line_buff != null);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
	}

	/**
	 * Returns the lines of fcst-txt.dat under the heading "----------<<<<<" + Area + ">>>>>", each
	 * followed by "\n", up to the next line containing "----------<<<<<". A missing file or an
	 * area with no matching heading gives "".
	 */
	public static String DataRead_FCST_TXT(Context context, String Area) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		// Starting from "" means every failure path returns an empty string rather than null, or
		// the text gathered before an error.
		String buff = "";
		boolean lineChoice = false;

		try {
			fr = new FileReader(context.getFilesDir().getPath()
					+ "/fcst-txt.dat");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					// The collect test runs before the heading test, so the heading line itself is
					// left out; e.g. with Area "X", lines "----------<<<<<X>>>>>", "fine",
					// "----------<<<<<Y>>>>>" give "fine\n".
					if (lineChoice) {
						// 次の地域の見出しで読み取り終了
						if (line_buff.indexOf("----------<<<<<") >= 0) {
							break;
						} else {
							buff += line_buff + "\n";
						}
					}
					// The heading must match the whole line exactly, while the stop test needs the
					// marker only somewhere in the line.
					if (line_buff.equals("----------<<<<<" + Area + ">>>>>")) {
						lineChoice = true;
					}
				}
			} while (line_buff != null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
		return buff;
	}

	/**
	 * Same search as DataRead_FCST_TXT over week-txt.dat, the last section the splitter writes.
	 */
	public static String DataRead_WEEK_TXT(Context context, String Area) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		String buff = "";
		boolean lineChoice = false;
		
		try {
			fr = new FileReader(context.getFilesDir().getPath()
					+ "/week-txt.dat");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					if (lineChoice) {
						// 次の地域の見出しで読み取り終了
						if (line_buff.indexOf("----------<<<<<") >= 0) {
							break;
						} else {
							buff += line_buff + "\n";
						}
					}
					if (line_buff.equals("----------<<<<<" + Area + ">>>>>")) {
						lineChoice = true;
					}
				}	
			} while (line_buff != null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
		return buff;
	}
	
	/**
	 * Returns all of typhoon.txt with each line ending in "\n"; if the file is missing or
	 * unreadable the error is printed and "" or the text read so far is returned.
	 */
	public static String DataRead_TYPHOONINFO_TXT(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		String buff = "";

		try {
			fr = new FileReader(context.getFilesDir().getPath()
					+ "/typhoon.txt");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					buff += line_buff + "\n";
				}
			} while (line_buff != null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
		return buff;
	}

	/**
	 * Same whole-file read as DataRead_TYPHOONINFO_TXT, over jishin.txt.
	 */
	public static String DataRead_JISHININFO_TXT(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		String buff = "";

		try {
			fr = new FileReader(context.getFilesDir().getPath()
					+ "/jishin.txt");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					buff += line_buff + "\n";
				}
			} while (line_buff != null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
		return buff;
	}
	
	/**
	 * Same whole-file read as DataRead_TYPHOONINFO_TXT, over tsunami.txt.
	 */
	public static String DataRead_TSUNAMIINFO_TXT(Context context) {
		// バッファ作成
		BufferedReader br = null;
		// ファイル読み込み
		FileReader fr = null;
		// Dataバッファ
		String line_buff;
		String buff = "";

		try {
			fr = new FileReader(context.getFilesDir().getPath()
					+ "/tsunami.txt");
			br = new BufferedReader(fr);

			do {
				// Dataバッファ読み込み
				line_buff = br.readLine();

				if (line_buff != null) {
					buff += line_buff + "\n";
				}
			} while (line_buff != null);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {try {br.close();}catch(IOException ioExceptionObj){}}
		}
		return buff;
	}
}
