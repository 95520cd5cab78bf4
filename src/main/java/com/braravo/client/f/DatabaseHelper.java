/*
 * Brings the task table to the current column set without losing rows. It creates the table if it
 * is absent, then adds each missing column.
 */
package com.braravo.client.f;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braravo.client.g.TaskDao;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper {

	// 建表，并补上旧版本表里缺少的列，已存的任务保留
	public void upgrade(Context context, TaskDao taskDao) {
		SQLiteDatabase db = taskDao.getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TaskDao.TABLE + " (taskId TEXT PRIMARY KEY)");
		List<String> columns = new ArrayList<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + TaskDao.TABLE + ")", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(1));
		}
		cursor.close();
		// Every added column is TEXT and starts out null in existing rows. For example, a table of
		// taskId, url, filePath and status gains name, packageName and mimeType.
		for (String column : TaskDao.COLUMNS) {
			if (!columns.contains(column))
				db.execSQL("ALTER TABLE " + TaskDao.TABLE + " ADD COLUMN " + column + " TEXT");
		}
	}

}
