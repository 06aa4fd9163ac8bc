/*
 * Maps EventRecord rows to and from SQLite through Room. Each write method wraps one Room adapter
 * call in its own transaction, and each read acquires a RoomSQLiteQuery, runs it, and copies
 * cursor columns back into EventRecord objects. Records are identified by their uuid, which is the
 * only value the delete statement binds and the last value the update statement binds. SQL text
 * and column names come from StringDecoder, and the positional bindings below must match the
 * placeholder order in that text.
 */
package android.content;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class EventDaoImpl implements RecordDao {

    // Database that every statement runs against; each adapter below is built on it in the
    // constructor.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventRecord> __insertionAdapterOfDatabaseRecord;

    private final EntityDeletionOrUpdateAdapter<EventRecord> __deletionAdapterOfDatabaseRecord;

    private final EntityDeletionOrUpdateAdapter<EventRecord> __updateAdapterOfDatabaseRecord;

    private final SharedSQLiteStatement __preparedStmtOfClearAllPending;

    public EventDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDatabaseRecord = new EntityInsertionAdapter<EventRecord>(__db) {

            @Override
            public String createQuery() {
                return StringDecoder.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }

            // Binds four columns in the order uuid, priority, json, sent. Null strings become SQL
            // NULL and the boolean is stored as an integer, so a record with sent true binds 1 at
            // position 4.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final EventRecord value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                stmt.bindLong(2, value.getPriority());
                if (value.getJson() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getJson());
                }
                final int _tmp;
                _tmp = value.isSent() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__deletionAdapterOfDatabaseRecord = new EntityDeletionOrUpdateAdapter<EventRecord>(__db) {

            @Override
            public String createQuery() {
                return StringDecoder.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }

            // Only the uuid is bound, so deletion matches rows by uuid alone; a record with a null
            // uuid binds NULL.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final EventRecord value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
            }
        };
        this.__updateAdapterOfDatabaseRecord = new EntityDeletionOrUpdateAdapter<EventRecord>(__db) {

            @Override
            public String createQuery() {
                return StringDecoder.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }

            // Positions 1 to 4 carry the new column values exactly as in the insert adapter, and
            // position 5 binds the uuid a second time after them.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final EventRecord value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                stmt.bindLong(2, value.getPriority());
                if (value.getJson() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getJson());
                }
                final int _tmp;
                _tmp = value.isSent() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getUuid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUuid());
                }
            }
        };
        // One compiled statement, reused across clearAllPending calls; it binds no arguments.
        this.__preparedStmtOfClearAllPending = new SharedSQLiteStatement(__db) {

            @Override
            public String createQuery() {
                StringDecoder.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
                return StringDecoder.decrypt(
                        new byte[]{},
                        new byte[]{}
                );
            }
        };
    }

    // No type converters are needed, since every field maps to a string or integer column.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteRecord(final EventRecord entity) {
        // Room rejects this blocking call inside a suspending transaction. If the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the deletion back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDatabaseRecord.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecord(final EventRecord entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDatabaseRecord.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRecord(final EventRecord entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDatabaseRecord.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteRecords(final List<EventRecord> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per list item inside the one transaction, so
            // either all listed records are removed or, on an exception, none are.
            __deletionAdapterOfDatabaseRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRecords(final List<EventRecord> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same all-or-nothing rule for a batch update; an empty list commits with no changes.
            __updateAdapterOfDatabaseRecord.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int getFailedCount() {
        StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        final String _statement = StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_statement, 0);
        __db.assertNotSuspendingTransaction();
        // The query takes no arguments and yields a single count column. Reading column 0 of the
        // first row gives that count, and a cursor with no rows gives 0.
        final Cursor _cursor = DBUtil.query(__db, _argCount, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final int _result = _cursor.getInt(0);
                return _result;
            } else {
                return 0;
            }
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled
            // RoomSQLiteQuery even when reading throws.
            _cursor.close();
            _argCount.release();
        }
    }

    @Override
    public int clearAllPending() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after it ends,
        // so the same compiled statement can be handed to the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllPending.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, or 0 if none matched.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAllPending.release(_stmt);
        }
    }

    @Override
    public int getTotalCount() {
        StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        final String _statement = StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_statement, 0);
        __db.assertNotSuspendingTransaction();
        // Same single-count read as getFailedCount, giving 0 when the cursor is empty.
        final Cursor _cursor = DBUtil.query(__db, _argCount, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final int _result = _cursor.getInt(0);
                return _result;
            } else {
                return 0;
            }
        } finally {
            _cursor.close();
            _argCount.release();
        }
    }

    @Override
    public List<EventRecord> queryRecords(final int count, final boolean isFailed) {
        StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        final String _statement = StringDecoder.decrypt(
                new byte[]{},
                new byte[]{}
        );
        int _statementSize = 2;
        // Two placeholders: position 1 takes isFailed as 1 or 0 and position 2 takes count, so
        // queryRecords(50, true) binds 1 and then 50.
        final RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire(_statement, _statementSize);
        int _argIndex = 1;
        _statement2.bindLong(_argIndex, isFailed ? 1 : 0);
        _argIndex = 2;
        _statement2.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement2, false, null);
        try {
            // Columns are looked up by name rather than position, so the cursor's column order
            // does not matter; a missing column throws instead of reading the wrong field.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventRecord _item;
                _item = new EventRecord();
                final String _tmpUuid;
                // Null uuid and json values stay null on the record instead of becoming empty
                // strings.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                _item.setUuid(_tmpUuid);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpJson;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpJson = null;
                } else {
                    _tmpJson = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setJson(_tmpJson);
                final boolean _tmpSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSent);
                // Any nonzero sent value reads as true, matching the 1 that the adapters write.
                _tmpSent = _tmp != 0;
                _item.setSent(_tmpSent);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement2.release();
        }
    }
}
