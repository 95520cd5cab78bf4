/*
 * Stores download tasks as rows of the task table in download.db, one row per taskId, and converts
 * between TaskInfo objects and column values in COLUMNS order. TaskDao itself creates no table;
 * DatabaseHelper.upgrade creates and extends it through getDatabase.
 */
package com.braravo.client.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braravo.client.d.TaskInfo;
import com.braravo.client.e.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

public final class TaskDao {

	public static final String TABLE = "task";

	/**
	 * This order is the index order that query reads and toValues writes, so a new column must go
	 * in the same place in both.
	 */
	public static final String[] COLUMNS = { "taskId", "url", "filePath",
			"status", "name", "packageName", "mimeType" };

	private SQLiteDatabase db;

	public TaskDao(Context context) {
		db = context.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	public void insert(TaskInfo task) {
		// A repeated taskId hits the primary key; SQLiteDatabase.insert then returns -1 instead of
		// throwing.
		db.insert(TABLE, null, toValues(task));
	}

	public void update(TaskInfo task) {
		// Every column is overwritten, taskId included. A taskId with no row changes nothing.
		db.update(TABLE, toValues(task), "taskId = ?", new String[] { task.getTaskId() });
	}

	public TaskInfo findById(String taskId) {
		List<TaskInfo> tasks = query("taskId = ?", taskId);
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	public List<TaskInfo> findByStatus(DownloadStatus status) {
		// Statuses are stored as enum names, so DownloadStatus.SUCCESS matches rows whose status
		// is SUCCESS.
		return query("status = ?", status.toString());
	}

	private List<TaskInfo> query(String selection, String arg) {
		List<TaskInfo> tasks = new ArrayList<TaskInfo>();
		Cursor cursor = db.query(TABLE, COLUMNS, selection, new String[] { arg },
				null, null, null);
		while (cursor.moveToNext()) {
			// Cursor indices follow COLUMNS. The third constructor argument is always given null,
			// so it is never restored from the table.
			tasks.add(new TaskInfo(cursor.getString(0), cursor.getString(1), null,
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6)));
		}
		cursor.close();
		return tasks;
	}

	private static ContentValues toValues(TaskInfo task) {
		String[] values = { task.getTaskId(), task.getUrl(), task.getFilePath(),
				task.getStatus(), task.getName(), task.getPackageName(),
				task.getMimeType() };
		ContentValues contentValues = new ContentValues();
		// Null fields are written as null column values.
		for (int i = 0; i < COLUMNS.length; i++) {
			contentValues.put(COLUMNS[i], values[i]);
		}
		return contentValues;
	}

}
