/*
 * Adapts the Logger interface to a log4j logger for one class name. Every level method calls log,
 * which applies the global threshold from LoggingLevelHelper and peels off a trailing Throwable.
 * It then formats "{}" placeholders with SLF4J's MessageFormatter, prefixes the logging context
 * and hands the result to log4j.
 */
package com.zalritro.base.log.impl;

import com.zalritro.base.log.Logger;
import com.zalritro.base.log.LoggingContext;

import java.util.Arrays;

import org.apache.log4j.Level;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * The Yatra Logger. used to log stuff to underlying logging implementation
 * 
 */
public class LoggerImpl implements Logger {
	private org.apache.log4j.Logger logger;
	/**
	 * Read in the static initializer, so frame 0 is this class; log4j uses this name to skip these
	 * frames when it locates the caller.
	 */
	private static final String CALLER_FQCN = new Exception().getStackTrace()[0].getClassName();

	public LoggerImpl(String className) {
		// setup log4j
		logger = org.apache.log4j.Logger.getLogger(className);
	}

	public void fatal(String message, Object... parms) {
		log(Level.FATAL, message, parms);
	}

	public void error(String message, Object... parms) {
		log(Level.ERROR, message, parms);
	}

	public void warn(String message, Object... parms) {
		log(Level.WARN, message, parms);
	}

	public void info(String message, Object... parms) {
		log(Level.INFO, message, parms);
	}

	public void debug(String message, Object... parms) {
		log(Level.DEBUG, message, parms);
	}

	public void trace(String message, Object... parms) {
		log(Level.TRACE, message, parms);
	}

	private void log(Level level, String messageFormat, Object... parms) {
		// For example, with a global level of WARN, info and debug calls return here even if log4j
		// itself would accept them.
		if (!level.isGreaterOrEqual(LoggingLevelHelper.getLoggingLevel())) {
			return;
		}

		Throwable t = null;

		// For example, error("failed {}", 42, ex) formats "failed 42" and passes ex to log4j as
		// the throwable.
		if (parms.length > 0 && parms[parms.length - 1] instanceof Throwable) {
			t = (Throwable) parms[parms.length - 1];

			if (parms.length > 1) {
				parms = Arrays.copyOfRange(parms, 0, parms.length - 1);
			} else {
				parms = new Object[0];
			}
		}

		FormattingTuple formattingTuple = MessageFormatter.arrayFormat(messageFormat, parms);
		String message = LoggingContext.getLoggingContext() + " " + formattingTuple.getMessage();

		logger.log(CALLER_FQCN, level, message, t);
	}
}
