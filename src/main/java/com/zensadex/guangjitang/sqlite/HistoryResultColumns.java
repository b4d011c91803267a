/*
 * Holds the SQLite table name and column names for saved history results, and builds the SQL that
 * creates that table.
 */
package com.zensadex.guangjitang.sqlite;

public class HistoryResultColumns extends BaseColumns {

	public static final String TABLE_NAME = "historyResult";
	
	public static final String COLUMN_USER_NAME = "userName";
	
	public static final String COLUMN_CUR_TIME = "curTime";
	
	public static final String COLUMN_USE_TIME = "useTime";
	
	public static final String COLUMN_HIS_RESULT = "hisResult";
	
	public static String getCreateTableSql() {
		// Because of "if not exists", running this when the table is already there does nothing.
		// The id column autoincrements, and the four data columns are all varchar(64).
		return "create table if not exists " + TABLE_NAME + "("
			  + "id integer primary key autoincrement,"
		      + COLUMN_USER_NAME + " varchar(64),"
		      + COLUMN_CUR_TIME + " varchar(64),"
		      +COLUMN_USE_TIME + " varchar(64)," 
		      + COLUMN_HIS_RESULT + " varchar(64))";
	}

}
