package com.belveria.school.record.repository.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * Migrations of "stu.db" up to version 4. The schemas of versions 1 to 3 are not known here, so
 * every step brings whatever is there to the version 4 tables: a missing table is created and a
 * missing column is added (NOT NULL ones with default 0). Running it again changes nothing.
 */
public class DatabaseMigrates {

    /**
     * The version 4 tables, exactly as AppDatabase_Impl creates them.
     */
    private static final String[] TABLES_V4 = {
            "CREATE TABLE IF NOT EXISTS `student` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `icNo` TEXT, `name` TEXT, `stuNo` TEXT, `type` INTEGER NOT NULL, `cardStatus` INTEGER NOT NULL, `schCode` TEXT, `faceImageUrl` TEXT, `tag` INTEGER NOT NULL, `code` TEXT, `codeStatus` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icNo` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `name` TEXT, `stuId` INTEGER NOT NULL, `stuNo` TEXT, `type` INTEGER NOT NULL, `cardStatus` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `faceImageUrl` TEXT, `attendanceType` INTEGER NOT NULL, `imageUrl` TEXT, `code` TEXT, `imageBase64` TEXT)"
    };

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            toVersion4(database);
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            toVersion4(database);
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            toVersion4(database);
        }
    };

    private static void toVersion4(SupportSQLiteDatabase db) {
        for (String create : TABLES_V4) {
            db.execSQL(create);
            // The table name is the first `quoted` word, the column definitions are inside the
            // brackets, one per ", ".
            String table = create.substring(create.indexOf('`') + 1, create.indexOf('`', create.indexOf('`') + 1));
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (String column : create.substring(create.indexOf('(') + 1, create.lastIndexOf(')')).split(", ")) {
                String name = column.substring(1, column.indexOf('`', 1));
                if (!existing.contains(name)) {
                    db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + column
                            + (column.endsWith("NOT NULL") ? " DEFAULT 0" : ""));
                }
            }
        }
    }
}
