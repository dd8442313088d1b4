package com.zalritro.base.log;

import org.apache.log4j.NDC;

/**
 * The current thread's logging context: log4j's NDC, where the application pushes and pops it.
 */
public class LoggingContext {

    /**
     * An empty string when the thread has no context.
     */
    public static String getLoggingContext() {
        String context = NDC.get();
        return context == null ? "" : context;
    }
}
