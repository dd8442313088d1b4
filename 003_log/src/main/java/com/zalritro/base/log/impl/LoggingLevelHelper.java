/*
 * Holds the process-wide minimum level that LoggerImpl checks on every call; it is INFO until init
 * runs. init reads logLevel.properties from the classpath and stores the level given for the
 * stage. register adds a file-change listener that calls init again with the remembered stage, so
 * the level can change at runtime.
 */
package com.zalritro.base.log.impl;

import com.zalritro.base.environment.Stage;
import com.zalritro.platform.vfs.FileChangeListenHelper;
import com.zalritro.platform.vfs.FileChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class LoggingLevelHelper {
	private static final String LOG_LEVEL_PROPERTIES = "logLevel.properties";

	private static Stage stage; // NOSONAR
	/**
	 * Volatile so that logging threads see a reloaded level without taking the lock that init
	 * holds.
	 */
	private static volatile Level level = Level.INFO; // NOSONAR

	public static Level getLoggingLevel() {
		return level;
	}

	public static synchronized void init(Stage stage) throws IOException {
		LoggingLevelHelper.stage = stage;

		Map<String, String> logLevels = loadLogLevels();
		String logLevelString = logLevels.get(stage.toString());

		// Level.toLevel yields DEBUG when the stage has no entry or its value is not a level name.
		LoggingLevelHelper.level = Level.toLevel(logLevelString);

		System.out.println("Setting logging level :: " + LoggingLevelHelper.level);
	}

	public static void register() throws IOException {
		FileChangeListenHelper.register(LOG_LEVEL_PROPERTIES, new LogLevelFileChangeListener());
	}

	private static Map<String, String> loadLogLevels() throws IOException {
		Properties properties = new Properties();
		Resource fileResource = new ClassPathResource(LOG_LEVEL_PROPERTIES);
		try (InputStream inputStream = fileResource.getInputStream()) {
			properties.load(inputStream);
		}

		Map<String, String> logLevelsMap = new HashMap<String, String>();

		for (Object key : properties.keySet()) {
			logLevelsMap.put(key.toString(), properties.get(key).toString());
		}

		System.out.println("Log Levels :: " + logLevelsMap);

		return logLevelsMap;
	}

	static class LogLevelFileChangeListener implements FileChangeListener {
		public void fileChanged(String fileName) {
			try {
				// Relies on init having already stored the stage.
				LoggingLevelHelper.init(stage);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
