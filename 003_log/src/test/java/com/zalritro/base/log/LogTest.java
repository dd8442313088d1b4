/*
 * Starts one application context, named logtest, at stage QA and checks what the log library does
 * with it: LogInitializer renders the Log4j template under AppRoot/YT/var/log/logtest, loggers
 * fill {} placeholders, prefix the NDC context and print a trailing exception, LoggingLevelHelper
 * drops messages below its level, and edits to logLevel.properties reload the level once the
 * helper is registered. All tests share the context and the log file, so each asserts with
 * contains rather than on the whole file.
 */
package com.zalritro.base.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalritro.base.application.ApplicationNameConfig;
import com.zalritro.base.application.helper.ApplicationNameHelper;
import com.zalritro.base.environment.Stage;
import com.zalritro.base.log.impl.LogInitializer;
import com.zalritro.base.log.impl.LoggingLevelHelper;
import com.zalritro.base.log.provider.Log4jLoggerProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.Level;
import org.apache.log4j.NDC;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.ClassPathResource;

/**
 * One application context at stage QA, wired as an application wires it; the build sets AppRoot
 * to target/approot.
 */
class LogTest {
    private static final Path ROOT = Path.of(System.getenv("AppRoot"), "YT");
    private static AnnotationConfigApplicationContext context;

    @Configuration
    @Import({ ApplicationNameHelper.class, LogInitializer.class, LoggerFactory.class, Log4jLoggerProvider.class })
    static class TestApplication {
        @Bean
        @ApplicationNameConfig
        String applicationName() {
            return "logtest";
        }
    }

    @BeforeAll
    static void startApplication() throws IOException {
        Files.createDirectories(ROOT);
        // The file must exist before the context starts, since its QA stage sets the level, info,
        // that the rendered configuration carries.
        Files.writeString(ROOT.resolve("environment.properties"), "STAGE=QA\n");
        context = new AnnotationConfigApplicationContext(TestApplication.class);
    }

    @AfterAll
    static void stopApplication() {
        context.close();
    }

    private static String logFile() throws IOException {
        return Files.readString(ROOT.resolve("var/log/logtest/logtest.log"));
    }

    @Test
    void initRendersTheTemplateAndSetsTheStageLevel() throws IOException {
        // The rendered copy must have every ${...} placeholder filled; the log file path appears
        // quoted and absolute under ROOT.
        String rendered = Files.readString(ROOT.resolve("var/log/logtest/tmp/YTLog4j.xml"));
        assertFalse(rendered.contains("${"));
        assertTrue(rendered.contains("\"" + ROOT + "/var/log/logtest/logtest.log\""));
        assertTrue(rendered.contains("<level value=\"info\"/>"));
        assertEquals(Level.INFO, LoggingLevelHelper.getLoggingLevel());
    }

    @Test
    void loggersFillPlaceholdersPrefixTheContextAndAttachTheException() throws IOException {
        NDC.push("ctx-1");
        // 42 fills the single {}, the exception left over after the placeholders is printed on the
        // next line, and ctx-1 follows the logger name and dash.
        LoggerFactory.getLogger().info("filled {}", 42, new IllegalStateException("attached"));
        NDC.pop();
        // No NDC entry is pushed here, so the context is empty and two spaces are left between the
        // dash and the message.
        context.getBean(LoggerFactory.class).getLogger(LogTest.class).info("through the provider");

        String log = logFile();
        assertTrue(log.contains(LogTest.class.getName() + " - ctx-1 filled 42\njava.lang.IllegalStateException: attached\n"));
        assertTrue(log.contains(LogTest.class.getName() + " -  through the provider\n"));
    }

    @Test
    void messagesBelowTheHelperLevelAreDropped() throws IOException {
        Logger logger = LoggerFactory.getLogger();
        // At PROD the level drops info yet keeps warn; the finally block restores QA so later
        // tests log at info again.
        LoggingLevelHelper.init(Stage.PROD);
        try {
            logger.info("dropped below warn");
            logger.warn("kept at warn");
        } finally {
            LoggingLevelHelper.init(Stage.QA);
        }
        String log = logFile();
        assertFalse(log.contains("dropped below warn"));
        assertTrue(log.contains("kept at warn"));
    }

    @Test
    void editingLogLevelPropertiesReloadsTheLevelAfterRegister() throws Exception {
        // getFile needs logLevel.properties to be a plain file on the classpath, not an entry in a
        // jar.
        Path levels = new ClassPathResource("logLevel.properties").getFile().toPath();
        String original = Files.readString(levels);
        // Only after register does a change to the file reload the level.
        LoggingLevelHelper.register();
        try {
            Files.writeString(levels, original.replace("QA=info", "QA=error"));
            awaitLevel(Level.ERROR);
        } finally {
            // The original text is restored even if the wait fails, and the wait that follows
            // checks that the level reloads back to info.
            Files.writeString(levels, original);
        }
        awaitLevel(Level.INFO);
    }

    private static void awaitLevel(Level level) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, to outlast the file monitor's
        // once-a-second check.
        for (int i = 0; i < 50 && !level.equals(LoggingLevelHelper.getLoggingLevel()); i++) {
            Thread.sleep(100);
        }
        assertEquals(level, LoggingLevelHelper.getLoggingLevel());
    }
}
