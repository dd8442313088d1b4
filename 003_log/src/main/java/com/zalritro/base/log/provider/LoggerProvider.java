package com.zalritro.base.log.provider;

import com.zalritro.base.log.Logger;

/**
 * The LogProvider which is responsible for Logger instances. The default LogProvider is Log4jLoggerProvider. And can be
 * overriden by the application by providing a Spring-component implementing LoggerProvider
 */
public interface LoggerProvider {
    /**
     * The class name identifies the returned logger.
     */
    Logger getLogger(Class clazz);
}
