/*
 * Starts a Spring context with the library's configuration classes, taking the name example from
 * its annotated String bean, then logs a few messages: through the static LoggerFactory.getLogger,
 * through a provider-backed logger under a pushed NDC context, and with an exception attached. The
 * try-with-resources closes the context when main returns.
 */
package com.zalritro.base.example;

import com.zalritro.base.application.ApplicationNameConfig;
import com.zalritro.base.application.helper.ApplicationNameHelper;
import com.zalritro.base.log.Logger;
import com.zalritro.base.log.LoggerFactory;
import com.zalritro.base.log.impl.LogInitializer;
import com.zalritro.base.log.impl.LoggingLevelHelper;
import com.zalritro.base.log.provider.Log4jLoggerProvider;

import java.io.IOException;

import org.apache.log4j.NDC;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * An application's part: it names itself, wires the library's configuration classes and logs.
 * Run it with AppRoot pointing at example/, where YT/environment.properties lies.
 */
@Configuration
@Import({ ApplicationNameHelper.class, LogInitializer.class, LoggerFactory.class, Log4jLoggerProvider.class })
public class ExampleApplication {

    // The annotated String bean names the application; as LogTest shows, that name also picks the
    // log directory and file under var/log.
    @Bean
    @ApplicationNameConfig
    public String applicationName() {
        return "example";
    }

    public static void main(String[] args) throws IOException {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleApplication.class)) {
            // Registers the watch on logLevel.properties, so editing it changes the level while
            // the program runs.
            LoggingLevelHelper.register();

            Logger logger = LoggerFactory.getLogger();
            logger.info("Started with {} arguments", args.length);
            // Written only if the stage's level allows debug.
            logger.debug("Logged at the stage's level");

            Logger providerLogger = context.getBean(LoggerFactory.class).getLogger(ExampleApplication.class);
            // The pushed value prefixes only the warn line; popping it before the error leaves
            // that message with an empty context.
            NDC.push("request-42");
            providerLogger.warn("Logged under a logging context");
            NDC.pop();
            // With no placeholder, the trailing exception is printed after the message.
            providerLogger.error("Logged with its exception", new IllegalStateException("example failure"));
        }
    }
}
