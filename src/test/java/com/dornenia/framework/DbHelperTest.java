/*
 * Runs the DbHelper store under Robolectric against a History table whose primary key is
 * searchKey. Each test opens the database in its setup and closes it afterwards. Both tests read
 * through the same query: rows of type 1, newest updateTime first, at most ten.
 */
package com.dornenia.framework;

import android.app.Application;

import com.dornenia.framework.db.DbHelper;
import com.dornenia.framework.db.annotation.Column;
import com.dornenia.framework.db.annotation.PrimaryKey;
import com.dornenia.framework.db.annotation.Table;
import com.dornenia.framework.db.query.QueryBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search history store: save replaces on the key, the newest ten of a type come back first. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelperTest {

    /**
     * Maps this class to the table. searchKey is the primary key, so saving the same key again
     * replaces the row.
     */
    @Table(name = "qst_search_history")
    public static class History {
        @Column
        int type;
        @Column
        long updateTime;
        @PrimaryKey
        String searchKey;

        History() {
        }

        History(String key, int type, long time) {
            searchKey = key;
            this.type = type;
            updateTime = time;
        }
    }

    private DbHelper db;

    @Before
    public void open() {
        db = DbHelper.open(RuntimeEnvironment.getApplication(), "initDb.db");
        db.init(true);
    }

    @After
    public void close() {
        db.close();
    }

    private List<History> newestOfType1() {
        // The true argument of orderBy gives newest first, as the first test's expected order
        // shows.
        return db.findAll(QueryBuilder.from(History.class).where("type", "=", 1).orderBy("updateTime", true).limit(10));
    }

    @Test
    public void saveReplacesOnKeyAndFindAllFiltersOrdersAndLimits() {
        for (int i = 0; i < 12; i++) {
            // Twelve type-1 rows, key0 to key11, with times 0 to 110.
            db.save(new History("key" + i, 1, i * 10));
        }
        db.save(new History("other", 2, 999));
        // Re-saving key0 with time 1000 replaces its row, so type 1 still has twelve rows and key0
        // is now the newest.
        db.save(new History("key0", 1, 1000));

        List<History> found = newestOfType1();
        assertEquals(10, found.size());
        assertEquals("key0", found.get(0).searchKey);
        assertEquals(1000, found.get(0).updateTime);
        assertEquals("key11", found.get(1).searchKey);
        // After key0 come key11 down to key3. The limit of ten drops key2 and key1, and the type
        // filter drops "other".
        assertEquals("key3", found.get(9).searchKey);
        // The returned list accepts additions.
        found.add(0, new History()); // callers add a heading row
    }

    @Test
    public void rowsOutliveCloseAndInitUntilDeleted() {
        db.save(new History("shoes", 1, 1));
        db.close();
        // Closing and initialising again keeps the saved row.
        db.init(true);
        assertEquals("shoes", newestOfType1().get(0).searchKey);

        // Deleting by class empties the table.
        db.delete(History.class);
        assertTrue(newestOfType1().isEmpty());
    }
}
