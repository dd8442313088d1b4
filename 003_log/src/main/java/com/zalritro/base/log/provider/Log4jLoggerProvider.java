/*
 * Default LoggerProvider that keeps one LoggerImpl per class name in a concurrent map, creating it
 * on the first request for that class and returning the cached instance after that.
 */
package com.zalritro.base.log.provider;

import com.zalritro.base.log.Logger;
import com.zalritro.base.log.impl.LoggerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class Log4jLoggerProvider implements LoggerProvider {
    Map<String, Logger> loggersMap = new ConcurrentHashMap<String, Logger>();

    @Override
    public Logger getLogger(Class clazz) {
        String className = clazz.getName();
        if (loggersMap.get(className) == null) {
            loggersMap.put(className, new LoggerImpl(className));
        }
        return loggersMap.get(className);
    }
}
