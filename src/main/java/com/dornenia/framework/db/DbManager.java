package com.dornenia.framework.db;

import com.dornenia.framework.db.query.QueryBuilder;

import java.util.List;

/**
 * Stores and reads annotated entities (@Table, @Column, @PrimaryKey). Failures are DbException.
 */
public interface DbManager {
    /** The matching rows as a new, mutable list. */
    <T> List<T> findAll(QueryBuilder query);

    /** Inserts the entity, replacing the row with the same primary key. */
    void save(Object entity);

    /** Deletes every row of the entity's table. */
    void delete(Class<?> type);

    void close();
}
