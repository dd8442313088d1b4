package com.zalritro.base.log;

/**
 * The Yatra Logger. used to log stuff to underlying logging implementation
 *
 */
public interface Logger {
    /**
     * Each call takes a message format plus the arguments that fill its placeholders.
     */
    void fatal(String message, Object... parms);

    void error(String message, Object... parms);

    void info(String message, Object... parms);

    void warn(String message, Object... parms);

    void debug(String message, Object... parms);

    void trace(String message, Object... parms);
}
