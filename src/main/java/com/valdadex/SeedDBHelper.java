/*
 * Stores install referrer records in the mst_referrer table and purchase records in the
 * trn_billing table of an SQLite database, and offers inserts, lookups and sent-flag updates on
 * both. Schema version 2 is built in two steps: the version 1 referrer table, then an added
 * referer_id column and the billing table. Every public accessor is synchronized and gets the
 * helper's writable database, then closes it before returning, so calls made one after another
 * each reopen it. Read methods turn query exceptions into sentinel results (-1 values, false or
 * null) instead of throwing.
 */
package com.valdadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * リファラー保存用DBクラス
 *
 */
public class SeedDBHelper extends SQLiteOpenHelper {

	private static final String TAG = SeedDBHelper.class.getCanonicalName();

	/* 通常機能で使用するテーブルのキー名群 */
	private static String KEY_ID = "_id";
	/**
	 * Column names of mst_referrer, declared in the same order as the CREATE statement;
	 * getLatestReferrer reads columns by position in this order.
	 */
	private static String KEY_REFERRER = "referrer";
	private static String KEY_DATE = "date";
	private static String KEY_APPNAME = "appname";
	private static String KEY_PKGNAME = "pkgname";
	private static String KEY_VERCODE = "vercode";
	private static String KEY_VERNAME = "vername";
	private static String KEY_BRAND = "brand";
	private static String KEY_MANUFACTURER = "manufacturer";
	private static String KEY_MODEL = "model";
	private static String KEY_OSVER = "osver";
	private static String KEY_OPERATOR = "operator";
	private static String KEY_COUNTRY = "country";
	private static String KEY_FIRST_INSTALL = "first_install";
	private static String KEY_UPDATE_FROM = "update_from";
	private static String KEY_UPDATE_COUNT = "update_count";
	private static String KEY_SENT = "sent";

	private Context context;

	public SeedDBHelper(Context context) {
		// Opens the database file named "referrer" at schema version 2; SQLiteOpenHelper calls
		// onCreate for a new file and onUpgrade when an existing file reports a lower version.
		super(context, "referrer", null, 2);
		this.context = context;
	}

	/**
	 * A fresh install runs the version 1 table creation and then the same 1-to-2 steps an upgrade
	 * runs, so new and upgraded databases end up with the same columns in the same order.
	 */
	@Override
	public synchronized void onCreate(SQLiteDatabase db) {
		// 参照元マスタテーブル生成
		createMstReferrer(db);
		// refererIdカラムを追加・trn_billing 生成
		onUpgradeOneToTwo(db);
	}

	@Override
	public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the 1-to-2 step exists; any other pair of versions leaves the schema unchanged.
		if (oldVersion == 1 && newVersion == 2) {
			// refererIdカラムを追加・trn_billing 生成
			onUpgradeOneToTwo(db);
		}
		return;
	}

	private void onUpgradeOneToTwo(SQLiteDatabase db) {
		// リファラーテーブルにrefererIdカラムを追加
		alterRefererId(db);
		// 課金情報テーブル生成
		createTrnBilling(db);
	}

	/**
	 * 参照元マスターテーブル生成
	 * @param db
	 */
	private void createMstReferrer(SQLiteDatabase db) {
		// The column order here fixes the cursor indexes used by getLatestReferrer, from 0 for _id
		// through 16 for sent.
		db.execSQL("CREATE TABLE mst_referrer ( "
				+ KEY_ID + " integer PRIMARY KEY, "
				+ KEY_REFERRER + " text, "
				+ KEY_DATE + " text, "
				+ KEY_APPNAME + " text, "
				+ KEY_PKGNAME + " text, "
				+ KEY_VERCODE + " integer, "
				+ KEY_VERNAME + " text, "
				+ KEY_BRAND + " text, "
				+ KEY_MANUFACTURER + " text, "
				+ KEY_MODEL + " text, "
				+ KEY_OSVER + " text, "
				+ KEY_OPERATOR + " text, "
				+ KEY_COUNTRY + " text, "
				+ KEY_FIRST_INSTALL + " integer, "
				+ KEY_UPDATE_FROM + " integer, "
				+ KEY_UPDATE_COUNT + " integer, "
				+ KEY_SENT + " integer "
				+ ")   ");
	}

	/**
	 * 参照元マスターテーブルにreferer_idカラムを追加
	 * @param db
	 */
	private void alterRefererId(SQLiteDatabase db) {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("ALTER TABLE mst_referrer ");
		sqlBuilder.append(" ADD COLUMN referer_id text ");
		// ADD COLUMN appends referer_id after sent, so it is read at index 17.
		db.execSQL(sqlBuilder.toString());
	}

	/**
	 * 課金情報テーブル生成
	 * @param db
	 */
	private void createTrnBilling(SQLiteDatabase db) {
		// The column order fixes the indexes 0 to 7 that getUnsendBillings reads.
		db.execSQL("CREATE TABLE trn_billing ( "
				+ KEY_ID + " integer PRIMARY KEY, "
				+ "referer_id text , "
				+ "order_id text, "
				+ "product_id text, "
				+ "purchase_time text, "
				+ "purchase_state integer , "
				+ "developer_payload text , "
				+ KEY_SENT + " integer "
				+ ")   ");
	}

	/**
	 * アプリの初回インストール情報とバージョンコードとアップデート回数を取得する
	 *
	 * @rturn アップデート情報
	 */
	public synchronized int[] getUpdateInfo(String pkgName) {

		// Result layout is {first_install, vercode, update_count}; -1 in every slot means no
		// matching row or a failed query.
		int ret[] = {
				-1, -1, -1
		};

		// パッケージ名で絞り込み、バージョンコードの降順でソート
		SQLiteDatabase db = getWritableDatabase();
		String[] columns = {KEY_FIRST_INSTALL, KEY_VERCODE, KEY_UPDATE_COUNT };
		String selection = KEY_PKGNAME + " = ?";
		String[] selectionArgs = { pkgName };
		String groupBy = null;
		String having = null;
		// Sorting by version code descending puts the highest recorded version first; for example,
		// rows with vercode 3 and 5 yield the values from the 5 row.
		String orderBy = KEY_VERCODE + " DESC ";
		// 先頭の1行のみ読み取る
		try {
			Cursor cursor = db.query("mst_referrer",
					columns,
					selection,
					selectionArgs,
					groupBy,
					having,
					orderBy);
			if (cursor.moveToNext()) {
				ret[0] = cursor.getInt(0);
				ret[1] = cursor.getInt(1);
				ret[2] = cursor.getInt(2);
			}
			cursor.close();
		} catch (Exception e) {
			// Resets all three slots, so a failure after some slots were filled does not leave
			// real values mixed with -1.
			ret[0] = ret[1] = ret[2] = -1;
		} finally {
			// Like the other accessors this method is synchronized and closes the shared database
			// handle.
			db.close();
		}

		return ret;
	}

	/**
	 * リファラーの挿入を行う
	 *
	 * @rturn true:正常終了 false:異常終了
	 */
	public synchronized boolean insertReferrer(final ContentValues referrer) {
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();
		// insert reports failure as row id -1 instead of throwing, and the boolean result is built
		// from that.
		long rowId = db.insert("mst_referrer", "", referrer);
		if (rowId != -1) {
			ret = true;
		}
		db.close();
		return ret;
	}

	/**
	 * 課金情報の挿入を行う。
	 * @param billing 課金情報ContentValues
	 * @return true:正常終了 false:異常終了
	 */
	public synchronized boolean insertBilling(final ContentValues billing) {
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();
		// Same -1 check as insertReferrer; the keys in the caller's ContentValues must match
		// trn_billing column names.
		long rowId = db.insert("trn_billing", "", billing);
		if (rowId != -1) {
			ret = true;
		}
		db.close();
		return ret;
	}


	/**
	 * 送信済みフラグの更新を行う。
	 *
	 * @rturn true:正常終了 false:異常終了
	 */
	public synchronized boolean updateReferrer(final String pkgName,
			final String date) {
		boolean ret = false;

		// 送信済みの古いレコードの削除処理（現在は削除を行わない）
		deleteOldReferrer(pkgName, date);

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SENT, 1);

		String where = KEY_PKGNAME + " = ? AND "
				+ KEY_DATE + " = ?";
		// String.valueOf turns a null argument into the text "null", so a null package or date
		// matches only rows holding that literal text.
		String[] whereArgs = { String.valueOf(pkgName), String.valueOf(date) };
		// update returns the number of rows changed, so true means at least one row matched the
		// package and date, including rows that were already flagged.
		if (db.update("mst_referrer", values, where, whereArgs) != 0) {
			ret = true;
		}

		db.close();

		return ret;
	}

	/**
	 * 課金情報の送信済みフラグの更新を行う。
	 * @param pkgName	パッケージ名
	 * @param orderId	注文ID
	 * @return true:正常終了 false:異常終了
	 */
	public synchronized boolean updateBilling(final String pkgName,
			final String orderId) {
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SENT, 1);

		String where = "referer_id LIKE ?  "
				+ "AND order_id = ?";
		// With % on both sides, LIKE matches any referer_id that contains the package name; for
		// example, "com.a" also matches "com.ab". order_id must match exactly.
		String[] whereArgs = { "%" + pkgName + "%", String.valueOf(orderId) };
		if (db.update("trn_billing", values, where, whereArgs) != 0) {
			ret = true;
		}

		db.close();

		return ret;
	}

	/**
	 * 指定されたアプリから最新のリファラー情報(未送信)を取得する(該当が無い場合は空のマップ、例外時はnullを返却)
	 *
	 * @param pkgName
	 *            アプリのパッケージ名
	 * @param useAllData
	 *            未送信を使う場合はfalse, 既読データを使う場合はtrue
	 * @rturn 最新のリファラー情報
	 */
	public synchronized HashMap<String, String> getLatestReferrer(final String pkgName, boolean useAllData) {

		SQLiteDatabase db = getWritableDatabase();

		HashMap<String, String> data = new HashMap<String, String>();

		// パッケージ名と既読を指定する
		String[] columns = null;
		String selection = KEY_PKGNAME + "=?";
		// With useAllData false, only rows whose sent flag is 0 qualify; with true, rows already
		// sent are returned too.
		if (!useAllData) {
			selection += " and " + KEY_SENT + "=0";
		}
		String[] selectionArgs = { String.valueOf(pkgName) };
		String groupBy = null;
		String having = null;
		// 最新のものを取得出来るようID(AutoIncrement)の逆順(DESC)でソート
		String orderBy = KEY_ID + " DESC ";
		// 最新の1件のみだけとり出したいため、"1"を指定
		String limit = "1";
		try {
			Cursor cursor = db.query("mst_referrer",
					columns, selection, selectionArgs, groupBy, having,
					orderBy, limit);
			// No match leaves data empty, while an exception returns null instead, so callers can
			// tell the two cases apart.
			if (cursor.moveToNext()) {
				// カーソルが有効な場合はその内容をHashMapに格納
				String tmpStr;
				// Indexes follow the mst_referrer column order, with referer_id last at 17 because
				// ALTER TABLE added it; every value is stored in the map as a String.
				tmpStr = Integer.toString(cursor.getInt(0));
				data.put(KEY_ID, tmpStr);
				data.put(KEY_REFERRER, cursor.getString(1));
				data.put(KEY_DATE, cursor.getString(2));
				data.put(KEY_APPNAME, cursor.getString(3));
				data.put(KEY_PKGNAME, cursor.getString(4));
				data.put(KEY_VERCODE, cursor.getString(5));
				data.put(KEY_VERNAME, cursor.getString(6));
				data.put(KEY_BRAND, cursor.getString(7));
				data.put(KEY_MANUFACTURER, cursor.getString(8));
				data.put(KEY_MODEL, cursor.getString(9));
				data.put(KEY_OSVER, cursor.getString(10));
				data.put(KEY_OPERATOR, cursor.getString(11));
				data.put(KEY_COUNTRY, cursor.getString(12));
				tmpStr = Integer.toString(cursor.getInt(13));
				data.put(KEY_FIRST_INSTALL, tmpStr);
				tmpStr = Integer.toString(cursor.getInt(14));
				data.put(KEY_UPDATE_FROM, tmpStr);
				tmpStr = Integer.toString(cursor.getInt(15));
				data.put(KEY_UPDATE_COUNT, tmpStr);
				tmpStr = Integer.toString(cursor.getInt(16));
				data.put(KEY_SENT, tmpStr);
				data.put("referer_id", cursor.getString(17));
			}
			cursor.close();
		} catch (Exception e) {
			return null;
		} finally {
			db.close();
		}

		return data;
	}

	/**
	 * 指定されたアプリから最新のリファラー情報(未送信)を取得する(該当が無い場合は空のマップ、例外時はnullを返却)
	 * @param pkgName	アプリのパッケージ名
	 * @return 最新リファラー情報(未送信)
	 */
	public synchronized HashMap<String, String> getLatestReferrer(final String pkgName) {
		// This form reads unsent rows only.
		return getLatestReferrer(pkgName, false);
	}

	/**
	 * 未送信の課金情報リストを取得する。
	 * @param pkgName	リファラーID(パッケージ名)
	 * @return ContentValuesのリスト（未送信の課金情報）
	 */
	public synchronized ArrayList<ContentValues> getUnsendBillings(final String pkgName) {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<ContentValues> billingList = new ArrayList<ContentValues>();

		// パッケージ名と既読を指定する
		String[] columns = null;
		String selection = "referer_id LIKE ?  "
				+ "and " + KEY_SENT + "=0";
		// Same substring match on referer_id as updateBilling.
		String[] selectionArgs = { "%" + pkgName + "%" };
		String groupBy = null;
		String having = null;
		// 最新のものを取得出来るようID(AutoIncrement)の逆順(DESC)でソート
		String orderBy = KEY_ID + " DESC ";
		try {
			Cursor cursor = db.query("trn_billing",
					columns, selection, selectionArgs, groupBy, having,
					orderBy);
			// Rows arrive newest first by _id; every value, numeric ones included, is put into the
			// ContentValues as a String.
			while (cursor.moveToNext()) {
				// カーソルが有効な場合はその内容をContentValuesに格納
				ContentValues billing = new ContentValues();
				String tmpStr;
				tmpStr = Integer.toString(cursor.getInt(0));
				billing.put(KEY_ID, tmpStr);
				billing.put("referer_id", cursor.getString(1));
				billing.put("order_id", cursor.getString(2));
				billing.put("product_id", cursor.getString(3));
				billing.put("purchase_time", cursor.getString(4));
				billing.put("purchase_state", Integer.toString(cursor.getInt(5)));
				billing.put("developer_payload", cursor.getString(6));
				billing.put(KEY_SENT, Integer.toString(cursor.getInt(7)));
				billingList.add(billing);
			}
			cursor.close();
		} catch (Exception e) {
			// Returns null on failure but an empty list when no billing row is unsent.
			return null;
		} finally {
			db.close();
		}

		return billingList;
	}

	/**
	 * 送信先(パッケージ名・日付)が存在するかチェックする
	 *
	 * @rturn true=存在する false=存在しない
	 */
	public synchronized boolean checkExist(String pkgName, String set_date) {

		SQLiteDatabase db = getWritableDatabase();

		boolean ret = false;

		// パッケージ名と日付を指定する
		String[] columns = null;
		String selection = KEY_PKGNAME + "=? " +
				" and " + KEY_DATE + "=? ";
		String[] selectionArgs = { String.valueOf(pkgName), String.valueOf(set_date) };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		try {
			Cursor cursor = db
					.query("mst_referrer",
							columns,
							selection,
							selectionArgs,
							groupBy,
							having,
							orderBy);
			// Any single row with this package and date counts as existing; a failed query reads
			// as not existing.
			if (cursor.moveToNext()) {
				ret = true;
			}
			cursor.close();
		} catch (Exception e) {
			ret = false;
		} finally {
			db.close();
		}
		return ret;
	}

	/**
	 * 指定パッケージ送信済みの古いレコードの削除条件を組み立てる（削除は行わず、常にfalseを返す）
	 *
	 * @rturn 成功/失敗(削除対象無しは失敗とする)
	 */
	public synchronized boolean deleteOldReferrer(final String pkgName,
			final String date) {
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();

		String where = KEY_PKGNAME + " = '" + pkgName + "' AND "
				+ KEY_SENT + " = 1 "
				+ " AND NOT " + KEY_DATE + " = '" + date + "' ";
		long deleteRowCnt = 0;
		if (deleteRowCnt != 0) {
			ret = true;
		}

		db.close();

		return ret;
	}

	/**
	 * 送信済みか確認する
	 *
	 * @param pkgName
	 *            パッケージ名
	 * @rturn 送信済み=true 未送信=false
	 */
	public synchronized boolean isSent(final String pkgName, int verCode) {
		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();

		// 送信済みフラグを取得
		String[] columns = {KEY_SENT };
		String selection = KEY_PKGNAME + "=?"
				+ " and " + KEY_VERCODE + " = " + verCode + " ";
		String[] selectionArgs = { String.valueOf(pkgName) };
		String groupBy = null;
		String having = null;
		// Only the newest row (highest _id) for this package and version decides the result; older
		// rows are not read.
		String orderBy = KEY_ID + " DESC ";

		try {
			Cursor cursor = db.query("mst_referrer",
					columns,
					selection,
					selectionArgs,
					groupBy,
					having,
					orderBy);
			try {
				if (cursor.moveToNext() && cursor.getInt(0) == 1) {
					ret = true;
				}
			} catch (Exception e) {
				// Rethrown so the outer handler turns it into false; the finally below still
				// closes the cursor first.
				throw e;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			ret = false;
		} finally {
			db.close();
		}

		return ret;
	}

}
