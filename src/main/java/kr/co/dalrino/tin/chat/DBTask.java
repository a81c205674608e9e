/*
 * Runs SQLite work on a background thread: doInBackground opens a TinDBHelper database, wraps
 * writable work in a transaction, calls the subclass's handleDBTask, and closes the database
 * unless keepDatabase is set. When a progress activity is given, a progress dialog is shown before
 * the work and hidden after it.
 */
package kr.co.dalrino.tin.chat;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.util.AlertUtil;

import kr.co.dalrino.tin.controls.BaseActivity;
import kr.co.dalrino.tin.global.AppInfo;

public abstract class DBTask<TParam> extends AsyncTask<TParam, Void, Boolean>
{
	boolean isWritable, keepDatabase;

	BaseActivity progressActivity;
	String progressMessage;

	public DBTask(boolean isWritable) {
		this.isWritable = isWritable;
		keepDatabase = false;
	}

	public DBTask(boolean isWritable, boolean keepDatabase) {
		this.isWritable = isWritable;
		this.keepDatabase = keepDatabase;
	}

	/**
	 * keepDatabase is left false here, so the database is closed after each run.
	 */
	public DBTask(boolean isWritable, BaseActivity progressActivity, String progressMessage) {
		this.isWritable = isWritable;
		this.progressActivity = progressActivity;
		this.progressMessage = progressMessage;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressActivity != null)
			AlertUtil.showProgress(progressActivity);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Boolean doInBackground(TParam... params) {
		boolean ret = false;

		// Serialize database work across tasks of the same type
		synchronized (getClass()) {
			TinDBHelper helper = new TinDBHelper(AppInfo.getInstance().getContext());
			SQLiteDatabase db;
			if (isWritable) {
				db = helper.getWritableDatabase();
				db.beginTransaction();
			} else {
				db = helper.getReadableDatabase();
			}

			ret = handleDBTask(db, params);
			if (isWritable) {
				// When handleDBTask returns false the transaction is not marked successful, so
				// endTransaction rolls all of its writes back.
				if (ret) {
					db.setTransactionSuccessful();
				}

				db.endTransaction();
			}

			if (!keepDatabase)
				db.close();
		}

		return ret;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (progressActivity != null)
			AlertUtil.hideProgress();
	}

	protected abstract Boolean handleDBTask(SQLiteDatabase db, TParam... params);
}
