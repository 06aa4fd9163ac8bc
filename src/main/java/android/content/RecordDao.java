/*
 * Declares the storage calls for event records: single and batch insert, update and delete,
 * counts, clearing pending records, and a query bounded by count and filtered by failed state.
 */
package android.content;

import java.util.List;

/** The events table's queries (EventDaoImpl runs them). */
public interface RecordDao {
    void insertRecord(EventRecord entity);

    void updateRecord(EventRecord entity);

    void deleteRecord(EventRecord entity);

    void deleteRecords(List<EventRecord> list);

    void updateRecords(List<EventRecord> list);

    int getFailedCount();

    int clearAllPending();

    int getTotalCount();

    List<EventRecord> queryRecords(int count, boolean isFailed);
}
