/*
 * Supplies the Room plumbing behind TrackDatabase. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates the tables, and Room drives it when the file is first
 * opened. createInvalidationTracker tells Room which table names to watch, clearAllTables empties
 * them, and recordDao lazily builds one EventDaoImpl that every caller shares. Each delegate
 * callback also passes the event on to any callbacks added on the builder, held in mCallbacks.
 */
package androidx.sqlite.db;

import android.content.g1;
import android.content.EventDaoImpl;
import android.content.RecordDao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDatabase_Impl extends TrackDatabase {
  // Cached DAO; volatile so the unlocked read in recordDao sees an instance that another thread
  // has fully published.
  private volatile RecordDao _recordDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the schema version that RoomOpenHelper compares with the
    // file's stored version. The two strings after the delegate are the identity hashes it stores
    // and checks on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs three statements in this order on a newly created file; RoomOpenHelper calls this
        // before onCreate.
        _db.execSQL(g1.a(new byte[]{}, new byte[]{}));
        _db.execSQL(g1.a(new byte[]{}, new byte[]{}));
        _db.execSQL(g1.a(new byte[]{}, new byte[]{}));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // This statement runs before any callback hears of the destructive migration, so the
        // callbacks see the schema after it.
        _db.execSQL(g1.a(new byte[]{}, new byte[]{}));
        // mCallbacks is null when the builder had no callbacks added. The loop walks by index over
        // a size read once.
        if (TrackDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TrackDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (TrackDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TrackDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Records the open database on the RoomDatabase and sets up the invalidation tracker on
        // it. Both happen before the user onOpen callbacks run, so those callbacks can already
        // query.
        TrackDatabase_Impl.this.mDatabase = _db;
        TrackDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (TrackDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TrackDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TrackDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers so that migration statements can change tables without the
        // triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // These four columns are the expected shape. The int argument is the column's position in
        // the primary key, so exactly one column (position 1) forms the key. The third column is
        // the only one that may hold null.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(4);
        _columnsRecord.put(g1.a(new byte[]{}, new byte[]{}), new TableInfo.Column(g1.a(new byte[]{}, new byte[]{}), g1.a(new byte[]{}, new byte[]{}), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put(g1.a(new byte[]{}, new byte[]{}), new TableInfo.Column(g1.a(new byte[]{}, new byte[]{}), g1.a(new byte[]{}, new byte[]{}), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put(g1.a(new byte[]{}, new byte[]{}), new TableInfo.Column(g1.a(new byte[]{}, new byte[]{}), g1.a(new byte[]{}, new byte[]{}), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put(g1.a(new byte[]{}, new byte[]{}), new TableInfo.Column(g1.a(new byte[]{}, new byte[]{}), g1.a(new byte[]{}, new byte[]{}), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so the live table must have none either for
        // the equality check below to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo(g1.a(new byte[]{}, new byte[]{}), _columnsRecord, _foreignKeysRecord, _indicesRecord);
        // Reads the live table's shape from the open file. Any difference in columns or keys
        // returns an invalid result, and RoomOpenHelper then fails the open with the message built
        // from both shapes.
        final TableInfo _existingRecord = TableInfo.read(_db, g1.a(new byte[]{}, new byte[]{}));
        if (! _infoRecord.equals(_existingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, g1.a(new byte[]{}, new byte[]{}) + _infoRecord + g1.a(new byte[]{}, new byte[]{}) + _existingRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, g1.a(new byte[]{} , new byte[]{}), g1.a(new byte[]{}, new byte[]{}));
    // Opens the file under the configured name through whatever SupportSQLiteOpenHelper factory
    // the builder supplied.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only the table names given
    // to it directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, g1.a(new byte[]{}, new byte[]{}));
  }

  @Override
  public void clearAllTables() {
    // Clearing blocks on disk work, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs inside a Room transaction; setTransactionSuccessful marks it to be committed.
      _db.execSQL(g1.a(new byte[]{},new byte[]{}));
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back. After that, a query runs and is closed at once, and
      // the last statement runs only when no outer transaction is still open.
      super.endTransaction();
      _db.query(g1.a(new byte[]{}, new byte[]{})).close();
      if (!_db.inTransaction()) {
        _db.execSQL(g1.a(new byte[]{},new byte[]{}));
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RecordDao needs no type converters; Room checks this map against the converters added on the
    // builder.
    _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations: the spec set is empty, and so is the list below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public RecordDao recordDao() {
    // Double-checked lazy creation. The fast path returns the cached DAO without locking, and the
    // recheck under the lock keeps two threads from each building an EventDaoImpl.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new EventDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }
}
