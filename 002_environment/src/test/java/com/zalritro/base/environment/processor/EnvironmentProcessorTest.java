/*
 * Tests how the Environment is read from YT/environment.properties: the bean built by
 * EnvironmentProcessor, the rules on STAGE and REALM in getEnvironmentInternal, and the order in
 * which EnvironmentUtil looks for the config root. Before each test, user.home points at a fresh
 * temporary directory, and after it the AppRoot file is deleted, so one test's files do not reach
 * the next.
 */
package com.zalritro.base.environment.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalritro.base.environment.Environment;
import com.zalritro.base.environment.Stage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The build sets AppRoot to target/approot; each test writes the environment file it needs.
 */
class EnvironmentProcessorTest {
    /**
     * The config root test compares against this exact string, the AppRoot variable plus /YT.
     */
    private static final String APP_ROOT_YT = System.getenv("AppRoot") + "/YT";
    private static final Path APP_ROOT_FILE = Path.of(APP_ROOT_YT, "environment.properties");

    @TempDir
    Path userHome;

    @BeforeEach
    void useEmptyUserHome() {
        // Pointing user.home at the per-test directory keeps a real home-directory
        // YT/environment.properties from being found as config root.
        System.setProperty("user.home", userHome.toString());
    }

    @AfterEach
    void removeAppRootFile() throws IOException {
        // deleteIfExists, because the config root test has already deleted this file itself.
        Files.deleteIfExists(APP_ROOT_FILE);
    }

    private static void write(Path file, String properties) throws IOException {
        // Creates AppRoot/YT, or the YT directory under the temporary home, on first use.
        Files.createDirectories(file.getParent());
        Files.writeString(file, properties);
    }

    @Test
    void environmentBeanReadsStageAndRealm() throws IOException {
        write(APP_ROOT_FILE, "STAGE=QA\nREALM=test\n");
        try (var context = new AnnotationConfigApplicationContext(EnvironmentProcessor.class)) {
            Environment environment = context.getBean(Environment.class);
            assertEquals(Stage.QA, environment.getDomain());
            assertEquals("test", environment.getRealm());
        }
    }

    @Test
    void stageIsRequiredAndMustNameAStageWhileRealmDefaults() throws IOException {
        write(APP_ROOT_FILE, "REALM=test\n");
        // A missing STAGE must fail with a plain RuntimeException, not a subclass, which comparing
        // getClass() checks.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, EnvironmentProcessor::getEnvironmentInternal).getClass());

        // Lowercase dev names no Stage constant, and that must fail with IllegalArgumentException
        // rather than being matched without case.
        write(APP_ROOT_FILE, "STAGE=dev\n");
        assertThrows(IllegalArgumentException.class, EnvironmentProcessor::getEnvironmentInternal);

        write(APP_ROOT_FILE, "STAGE=PROD\n");
        Environment environment = EnvironmentProcessor.getEnvironmentInternal();
        assertEquals(Stage.PROD, environment.getDomain());
        // With no REALM key the realm falls back to Environment.DEFAULT_REALM.
        assertEquals(Environment.DEFAULT_REALM, environment.getRealm());
    }

    @Test
    void configRootIsAppRootThenUserHomeThenSlashYT() throws IOException {
        Path userHomeFile = userHome.resolve("YT/environment.properties");
        write(APP_ROOT_FILE, "STAGE=DEV\n");
        write(userHomeFile, "STAGE=DEV\n");
        // With both files present AppRoot wins; deleting it moves the root to user.home/YT, and
        // deleting that too leaves the fixed /YT.
        assertEquals(APP_ROOT_YT, EnvironmentUtil.getConfigRoot());

        Files.delete(APP_ROOT_FILE);
        assertEquals(userHome + "/YT", EnvironmentUtil.getConfigRoot());

        Files.delete(userHomeFile);
        assertEquals("/YT", EnvironmentUtil.getConfigRoot());
    }
}
