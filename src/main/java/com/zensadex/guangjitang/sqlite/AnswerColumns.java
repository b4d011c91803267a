/*
 * Supplies the SQLite statement that creates the answer table: an autoincrement id, text columns
 * timu_title and detail, eight varchar(64) columns timu1 to timu4 and daan1 to daan4, a
 * varchar(64) types and an integer reply.
 */
package com.zensadex.guangjitang.sqlite;

public class AnswerColumns extends BaseColumns {
    public static final String TABLE_NAME = "answer";

    public static String getCreateTableSql() {
        // The if not exists clause turns a second run on an existing table into a no-op instead of
        // an error, but it never alters an older schema.
        StringBuilder sContactsTableSql = new StringBuilder("create table if not exists ");
        sContactsTableSql.append(TABLE_NAME).append("(").append("id").append(" integer primary key autoincrement,");
        sContactsTableSql.append("timu_title").append(" text,");
        sContactsTableSql.append("timu1").append(" varchar(64),");
        sContactsTableSql.append("timu2").append(" varchar(64),");
        sContactsTableSql.append("timu3").append(" varchar(64),");
        sContactsTableSql.append("timu4").append(" varchar(64),");
        sContactsTableSql.append("daan1").append(" varchar(64),");
        sContactsTableSql.append("daan2").append(" varchar(64),");
        sContactsTableSql.append("daan3").append(" varchar(64),");
        sContactsTableSql.append("daan4").append(" varchar(64),");
        sContactsTableSql.append("detail").append(" text,");
        sContactsTableSql.append("types").append(" varchar(64),");
        sContactsTableSql.append("reply").append(" integer)");
        return sContactsTableSql.toString();
    }
}
