/*
 * Checks how LoggerFactory picks its LoggerProvider from the context: Log4jLoggerProvider alone is
 * used and keeps one logger per class, a single custom provider takes its place, and with two
 * custom providers the default stays in use.
 */
package com.zalritro.base.log;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zalritro.base.log.provider.Log4jLoggerProvider;
import com.zalritro.base.log.provider.LoggerProvider;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LoggerFactoryTest {

    /**
     * Returns null for every class; the tests only look at which provider the factory chose.
     */
    static class CustomProvider implements LoggerProvider {
        @Override
        public Logger getLogger(Class clazz) {
            return null;
        }
    }

    /**
     * A second, distinct provider bean, so the context holds two custom providers at once.
     */
    static class OtherCustomProvider extends CustomProvider {
    }

    @Test
    void defaultProviderKeepsOneLoggerPerClass() {
        try (var context = new AnnotationConfigApplicationContext(LoggerFactory.class, Log4jLoggerProvider.class)) {
            LoggerFactory factory = context.getBean(LoggerFactory.class);
            assertInstanceOf(Log4jLoggerProvider.class, factory.getLoggerProvider());
            // Two calls for the same class must return the very same logger instance.
            assertSame(factory.getLogger(LoggerFactoryTest.class), factory.getLogger(LoggerFactoryTest.class));
        }
    }

    @Test
    void theOneCustomProviderIsUsed() {
        try (var context = new AnnotationConfigApplicationContext(Log4jLoggerProvider.class, CustomProvider.class,
                LoggerFactory.class)) {
            assertInstanceOf(CustomProvider.class, context.getBean(LoggerFactory.class).getLoggerProvider());
        }
    }

    @Test
    void twoCustomProvidersRegisteredFirstLeaveTheDefault() {
        try (var context = new AnnotationConfigApplicationContext(CustomProvider.class, OtherCustomProvider.class,
                LoggerFactory.class, Log4jLoggerProvider.class)) {
            Log4jLoggerProvider defaultProvider = context.getBean(Log4jLoggerProvider.class);
            // The factory's logger must be the very one the default provider hands out, showing it
            // delegates to Log4jLoggerProvider.
            assertSame(defaultProvider.getLogger(LoggerFactoryTest.class),
                    context.getBean(LoggerFactory.class).getLogger(LoggerFactoryTest.class));
        }
    }
}
