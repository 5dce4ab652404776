package com.dornenia.framework.db.exception;

/** Any failure of the database layer. */
public class DbException extends RuntimeException {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
