/*
 * Holds the database name, version, table name and column names shared by the SQLite helper, and
 * builds the single CREATE TABLE statement from them.
 */
package com.dallelin.saxvideoplayerallformat.db;

public class HDMXPlayerDbConstant {

    public static final int  DATABASE_VERSION=1;

    public static final String TABLE_NAME="duration_table";

    public static final String DATABASE_NAME="video_duration";

    public static final String COLUMN_ID="id";

    public static final String COLUMN_NAME="name";

    public static final String COLUMN_DURATION="duration";

    public static final String COLUMN_PERCENTAGE ="percentage";


    /**
     * Expands to: CREATE TABLE duration_table(id INTEGER PRIMARY KEY AUTOINCREMENT,name
     * TEXT,duration INTEGER,percentage INTEGER).
     */
    public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+"(" +
            ""+COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            +COLUMN_NAME+" TEXT,"+COLUMN_DURATION+" INTEGER,"
            +COLUMN_PERCENTAGE+" INTEGER)";






}
