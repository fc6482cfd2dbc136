/*
 * Maps MessageMoudleBean objects to rows of the MESSAGE_MOUDLE_BEAN table and back for greenDAO,
 * following the same pattern as the message DAO. The column order in createTable fixes the indexes
 * in Properties, the 1-based parameters in both bindValues overloads and the cursor positions in
 * readEntity. Every column is nullable TEXT except the key and NOT_READ, which is an INTEGER NOT
 * NULL that is always bound and read without a null check. Inserts write the new rowid back into
 * the entity through updateKeyAfterInsert.
 */
package com.quararex.diandians.newProject.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_MOUDLE_BEAN": the module tiles of the message centre.
 * Written in the form greenDAO's generator gives.
 */
public class MessageMoudleBeanDao extends AbstractDao<MessageMoudleBean, Long> {

    /**
     * The name is repeated as literals in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_MOUDLE_BEAN";

    /**
     * Properties of entity MessageMoudleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which is shared by Properties, the bindings
         * and readEntity; true marks the _id primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Function = new Property(3, String.class, "function", false, "FUNCTION");
        public final static Property ModuleName = new Property(4, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property CreateDate = new Property(6, String.class, "createDate", false, "CREATE_DATE");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        /**
         * int.class rather than Integer matches the primitive field and the NOT NULL column, so
         * queries on it compare plain integers.
         */
        public final static Property NotRead = new Property(11, int.class, "notRead", false, "NOT_READ");
    }


    public MessageMoudleBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageMoudleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The order defines positions 0 to 11; a new column must be appended here and in
        // Properties, both bindValues methods and readEntity, with a raised schema version.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MOUDLE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODULE\" TEXT ," + // 1: module
                "\"TITLE\" TEXT ," + // 2: title
                "\"FUNCTION\" TEXT ," + // 3: function
                "\"MODULE_NAME\" TEXT ," + // 4: moduleName
                "\"CONTENT\" TEXT ," + // 5: content
                "\"CREATE_DATE\" TEXT ," + // 6: createDate
                "\"TYPE\" TEXT ," + // 7: type
                "\"ICON\" TEXT ," + // 8: icon
                "\"USER_ID\" TEXT ," + // 9: userId
                "\"URL\" TEXT ," + // 10: url
                "\"NOT_READ\" INTEGER NOT NULL );"); // 11: notRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MOUDLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageMoudleBean entity) {
        // Clearing bindings stops a reused statement from keeping the previous entity's values, so
        // a null field here stores as NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Parameter numbers are the Properties index plus one; a null id is left unbound, so
            // AUTOINCREMENT picks the rowid.
            stmt.bindLong(1, id);
        }

        String module = entity.module;
        if (module != null) {
            stmt.bindString(2, module);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String function = entity.function;
        if (function != null) {
            stmt.bindString(4, function);
        }

        String moduleName = entity.moduleName;
        if (moduleName != null) {
            stmt.bindString(5, moduleName);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(6, content);
        }

        String createDate = entity.createDate;
        if (createDate != null) {
            stmt.bindString(7, createDate);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(8, type);
        }

        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(9, icon);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(11, url);
        }
        // Bound with no null check because the field is a primitive int; an entity that never set
        // it stores 0, which satisfies NOT NULL.
        stmt.bindLong(12, entity.notRead);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageMoudleBean entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String module = entity.module;
        if (module != null) {
            stmt.bindString(2, module);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        String function = entity.function;
        if (function != null) {
            stmt.bindString(4, function);
        }

        String moduleName = entity.moduleName;
        if (moduleName != null) {
            stmt.bindString(5, moduleName);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(6, content);
        }

        String createDate = entity.createDate;
        if (createDate != null) {
            stmt.bindString(7, createDate);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(8, type);
        }

        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(9, icon);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(10, userId);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(11, url);
        }
        stmt.bindLong(12, entity.notRead);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the start of the entity's columns; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageMoudleBean readEntity(Cursor cursor, int offset) {
        MessageMoudleBean entity = new MessageMoudleBean();
        // Delegates to the filling overload so there is a single column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageMoudleBean entity, int offset) {
        // Columns are read relative to offset: with offset 3, module comes from column 4 and
        // notRead from column 14.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.module = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.function = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.moduleName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.content = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.createDate = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.type = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.icon = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.userId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.url = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        // No isNull check here: the column is NOT NULL, and getInt would in any case need an int
        // rather than null.
        entity.notRead = cursor.getInt(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageMoudleBean entity, long rowId) {
        // Writing the rowid back makes the same object usable for later updates and deletes.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MessageMoudleBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageMoudleBean entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows in-place updates of existing rows.
        return true;
    }

}
