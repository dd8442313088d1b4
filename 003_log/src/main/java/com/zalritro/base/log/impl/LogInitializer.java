/*
 * Builds the log4j setup while the Spring context starts. It reads the YTLog4j.xml template from
 * the classpath and fills in the log root, the application name and a per-stage log level. It
 * writes the result under the config root, loads it with DOMConfigurator, then passes the
 * environment's domain to LoggingLevelHelper so LoggerImpl's threshold matches. The file must be
 * written before DOMConfigurator reads it. Both injected fields must be set before init runs,
 * because the placeholder helpers read them.
 */
package com.zalritro.base.log.impl;

import com.zalritro.base.application.Application;
import com.zalritro.base.environment.Environment;
import com.zalritro.base.environment.processor.EnvironmentProcessor;
import com.zalritro.base.environment.processor.EnvironmentUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

@Configuration
@Import({ EnvironmentProcessor.class })
public class LogInitializer {
	private static final String LOG_FILE_TEMPLATE = "YTLog4j.xml";

	// Resolved by replaceFileNamePlaceHolders: with logRoot "/opt" and application name "shop" it
	// becomes "/opt/var/log/shop/tmp/YTLog4j.xml".
	private static final String TARGET_LOG_FILE_NAME_FORMAT = "${logRoot}/var/log/${applicationName}/tmp/YTLog4j.xml";
	
	private static final String LOG_LEVEL_PROPERTIES = "logLevel.properties";

	@Autowired
	private Application application;
	
	@Autowired
	private Environment environment; 
	
	// Declared as a bean so that Spring runs this setup while building the context; the returned
	// instance is new and holds nothing from the work done here.
	@Bean
	public LogInitializer init() throws FileNotFoundException, IOException {
		String logRoot = EnvironmentUtil.getConfigRoot();

		String targetLogFileName = replaceFileNamePlaceHolders(TARGET_LOG_FILE_NAME_FORMAT, logRoot);
		System.out.println("Target Log configuration file name is :: " + targetLogFileName);

		Resource yatraLog4jFile = new ClassPathResource(LOG_FILE_TEMPLATE);

		String yatraLog4jFileFormatSource;
		try (InputStream templateStream = yatraLog4jFile.getInputStream()) {
			yatraLog4jFileFormatSource = IOUtils.toString(templateStream);
		}
		// FileUtils.openOutputStream creates any missing parent directories and overwrites an
		// earlier copy of the generated file.
		try (OutputStream streamToWriteTo = FileUtils.openOutputStream(new File(targetLogFileName))) {
			IOUtils.write(replaceLog4jXMLPlaceHolders(yatraLog4jFileFormatSource, logRoot), streamToWriteTo);
		}

		System.out.println("Initializing Log4j");
		
		DOMConfigurator.configure(targetLogFileName);
		
		System.out.println("Completed log4j initialization");
		
		// Sets the threshold that LoggerImpl checks before it passes anything to log4j; it reads
		// the same properties file keyed by the same domain.
		LoggingLevelHelper.init(environment.getDomain());
		
		return new LogInitializer();
	}

	private String replaceFileNamePlaceHolders(String source, String logRoot) {
		// The \Q...\E pair quotes the placeholder so that "$" and the braces match literally
		// instead of acting as regex syntax.
		String modifiedSource = source.replaceAll("\\Q${logRoot}\\E", logRoot);
		return modifiedSource.replaceAll("\\Q${applicationName}\\E", application.getName());
	}

	private String replaceLog4jXMLPlaceHolders(String sourceString, String logRoot) throws IOException {
		Map<String, String> logLevels = loadLogLevels();
		// Keys in logLevel.properties are stage names; a stage with no entry falls back to "info"
		// below.
		String logLevel = logLevels.get(environment.getDomain().toString());
		System.out.println("Log level being used is :: " + logLevel);
		if (logLevel == null) {
			logLevel = "info";
		}

		sourceString = sourceString.replaceAll("\\Q${applicationName}\\E", application.getName());
		sourceString = sourceString.replaceAll("\\Q${logRoot}\\E", logRoot);
		return sourceString.replaceAll("\\Q${logLevel}\\E", logLevel);
	}

	private Map<String, String> loadLogLevels() throws IOException {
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
}
