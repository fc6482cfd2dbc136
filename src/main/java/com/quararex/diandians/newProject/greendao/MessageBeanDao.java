/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN table and back for greenDAO. DaoMaster
 * calls createTable and dropTable. The column order fixed in createTable is the order that
 * Properties indexes, and both bindValues overloads and readEntity must follow it. On insert,
 * greenDAO binds an entity with bindValues and then stores the new rowid through
 * updateKeyAfterInsert; on load, it fills entities with readEntity at a cursor offset. Every
 * column except the key is nullable TEXT, so a null field is stored as NULL and read back as null.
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
 * DAO for table "MESSAGE_BEAN": the cached messages of the message centre.
 * Written in the form greenDAO's generator gives.
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    /**
     * The table name also appears as literals in createTable and dropTable, so renaming it means
     * changing all three.
     */
    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and in each row read; true
         * marks the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Module = new Property(2, String.class, "module", false, "MODULE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Function = new Property(4, String.class, "function", false, "FUNCTION");
        public final static Property ModuleName = new Property(5, String.class, "moduleName", false, "MODULE_NAME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
        public final static Property LastPushTime = new Property(8, String.class, "lastPushTime", false, "LAST_PUSH_TIME");
        public final static Property Icon = new Property(9, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(12, String.class, "userId", false, "USER_ID");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
    }


    public MessageBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines positions 0 to 13; a new column must be appended and added
        // to Properties, both bindValues methods and readEntity together, with a raised schema
        // version so existing databases are rebuilt.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" TEXT ," + // 1: cid
                "\"MODULE\" TEXT ," + // 2: module
                "\"TITLE\" TEXT ," + // 3: title
                "\"FUNCTION\" TEXT ," + // 4: function
                "\"MODULE_NAME\" TEXT ," + // 5: moduleName
                "\"CONTENT\" TEXT ," + // 6: content
                "\"CREATE_DATE\" TEXT ," + // 7: createDate
                "\"LAST_PUSH_TIME\" TEXT ," + // 8: lastPushTime
                "\"ICON\" TEXT ," + // 9: icon
                "\"URL\" TEXT ," + // 10: url
                "\"TYPE\" TEXT ," + // 11: type
                "\"USER_ID\" TEXT ," + // 12: userId
                "\"DATA\" TEXT );"); // 13: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Used when the schema version changes; with ifExists true, a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Statements are reused across entities, so old bindings are cleared first; a field left
        // unbound then inserts as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Parameters are 1-based, one above the Properties index, so id goes to 1 and data to
            // 14. A null id stays unbound, so the AUTOINCREMENT key assigns the next rowid.
            stmt.bindLong(1, id);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String module = entity.module;
        if (module != null) {
            stmt.bindString(3, module);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String function = entity.function;
        if (function != null) {
            stmt.bindString(5, function);
        }

        String moduleName = entity.moduleName;
        if (moduleName != null) {
            stmt.bindString(6, moduleName);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(7, content);
        }

        String createDate = entity.createDate;
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        String lastPushTime = entity.lastPushTime;
        if (lastPushTime != null) {
            stmt.bindString(9, lastPushTime);
        }

        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(10, icon);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(11, url);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(12, type);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(13, userId);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(14, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
        // two methods must stay identical.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String module = entity.module;
        if (module != null) {
            stmt.bindString(3, module);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String function = entity.function;
        if (function != null) {
            stmt.bindString(5, function);
        }

        String moduleName = entity.moduleName;
        if (moduleName != null) {
            stmt.bindString(6, moduleName);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(7, content);
        }

        String createDate = entity.createDate;
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        String lastPushTime = entity.lastPushTime;
        if (lastPushTime != null) {
            stmt.bindString(9, lastPushTime);
        }

        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(10, icon);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(11, url);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(12, type);
        }

        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(13, userId);
        }

        String data = entity.data;
        if (data != null) {
            stmt.bindString(14, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0; a NULL
        // key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        MessageBean entity = new MessageBean();
        // Filling a new object through the three-argument overload keeps a single column mapping
        // for new and reused entities.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // offset is where this entity's columns begin in the cursor: with offset 5, cid is read
        // from column 6 and data from column 18. Each NULL column becomes a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.module = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.function = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.moduleName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.createDate = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.lastPushTime = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.icon = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.url = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.type = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.userId = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.data = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        // The new rowid is written back into the entity, so a later update or delete of the same
        // object finds its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MessageBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageBean entity) {
        // Unlike getKey, this throws NullPointerException for a null entity; true means the entity
        // was inserted, loaded, or had its id set by hand.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity in place.
        return true;
    }

}
