/*
 * Builds the single Environment object, either as a Spring bean or through a static method that
 * needs no application context. It asks EnvironmentUtil for a config directory and reads
 * environment.properties from it into a string map. STAGE must be present and is parsed with
 * Stage.valueOf. REALM falls back to Environment.DEFAULT_REALM when it is absent. Progress is
 * printed to standard output and problems to standard error.
 */
package com.zalritro.base.environment.processor;

import com.zalritro.base.environment.Environment;
import com.zalritro.base.environment.Stage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class EnvironmentProcessor {
	private static final String ENVIRONMENT_FILENAME = "/environment.properties";

	private static final String KEY_STAGE = "STAGE";
	private static final String KEY_REALM = "REALM";
	
	@Bean
	public Environment getEnvironment() throws FileNotFoundException, IOException {
		return getEnvironmentInternal();
	}

	/**
	 * Each call reads the file again. Any IOException from opening or reading the file propagates
	 * unchanged.
	 */
	public static Environment getEnvironmentInternal() throws FileNotFoundException, IOException {
		final String environmentFileName = getEnvironmentFileName();
		final Map<String, String> properties = loadProperties(environmentFileName);
		
		// Checked before parsing so that a missing key produces a message naming the file, rather
		// than a failure inside Stage.valueOf.
		if(!properties.containsKey(KEY_STAGE)) {
			errlog("[FATAL] Property " + KEY_STAGE + " not found in properties file " + environmentFileName + ". Cannot proceed.");
			throw new RuntimeException("Stage parameter not found in properties file " + environmentFileName);
		}

		// The text must match a Stage constant name exactly, including case.
		Stage stage = Stage.valueOf(properties.get(KEY_STAGE));
		String realm = properties.get(KEY_REALM);
		// A line such as "REALM=" yields an empty string, not null, so only a completely absent
		// key takes the default.
		if(realm == null) {
			errlog("Realm NOT found in properties. Falling back to default " + Environment.DEFAULT_REALM);
			realm = Environment.DEFAULT_REALM;
		}
		
		log("Initializing environment bean with stage="+stage+" and realm=" + realm);
		return new Environment(stage, realm);
	}

	/**
	 * The path is opened as a file on disk, not as a classpath resource. If the file is missing,
	 * FileNotFoundException reaches the caller.
	 */
	private static Map<String, String> loadProperties(String environmentFileName)
			throws FileNotFoundException, IOException {
		log("Loading environment variables from file " + environmentFileName+ ".");
		Properties properties = new Properties();
		try (FileInputStream inputStream = new FileInputStream(environmentFileName)) {
			properties.load(inputStream);
		}
		log("Properties " + properties + " loaded successfully");
		
		final Map<String, String> propertiesMap = new HashMap<String, String>();
		// Copies into a plain String map. Properties loaded from a stream hold only string keys
		// and values, so toString just returns them.
		for (Object key : properties.keySet()) {
			propertiesMap.put(key.toString(), properties.get(key).toString());
		}
		return propertiesMap;
	}

	private static String getEnvironmentFileName() {
		// For example, an AppRoot of C:\apps with the file present gives
		// C:/apps/YT/environment.properties.
		return EnvironmentUtil.getConfigRoot() + ENVIRONMENT_FILENAME;
	}
	
	private static void log(String str) {
		System.out.println(str);
	}

	private static void errlog(String str) {
		System.err.println(str);
	}
}
