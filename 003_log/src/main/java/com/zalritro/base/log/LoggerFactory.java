package com.zalritro.base.log;

import com.zalritro.base.log.impl.LoggerImpl;
import com.zalritro.base.log.provider.Log4jLoggerProvider;
import com.zalritro.base.log.provider.LoggerProvider;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LoggerFactory {
    private LoggerProvider loggerProvider;

    public static Logger getLogger() {
        // Stack frame 1 is the class that called this method, so the logger is named after the
        // caller and no provider is used.
        String name = new Exception().getStackTrace()[1].getClassName();
        return new LoggerImpl(name);
    }

    @Autowired
    private void initiateLoggerProviders(List<LoggerProvider> loggerProviders) {
        // Exactly two providers means the default plus one custom provider, and the custom one is
        // used.
        if (loggerProviders.size() == 2) {
            for (LoggerProvider loggerProvider : loggerProviders) {
                //Log4JLoggerProvider is the Default Logger Provider defined in YTBase. If there are two Logger Provider. It means
                //a custom Logger Provider has been defined by application and should be used.
                if (!(loggerProvider instanceof Log4jLoggerProvider)) {
                    System.out.println("Single Custom LoggerProvider instance found in the application: " + loggerProvider.getClass().getName());
                    this.loggerProvider = loggerProvider;
                    break;
                }
            }
        } else {
            if (loggerProviders.size() == 1) {
                System.out.println("No custom LoggerProvider has been found. Using default LogProvider");
            } else {
                System.out.println("Two or more custom LoggerProvider have been found.  I don't know which one to use, so using default LogProvider");
                loggerProviders = loggerProviders.stream().filter(Log4jLoggerProvider.class::isInstance).toList();
            }
            // With one provider, that one is used; with three or more, the default Log4jLoggerProvider.
            this.loggerProvider = loggerProviders.get(0);
        }
    }

    /**
     * Works only after Spring has injected the providers; until then loggerProvider is null.
     */
    public Logger getLogger(Class clazz) {
        return getLoggerProvider().getLogger(clazz);
    }

    public LoggerProvider getLoggerProvider() {
        return loggerProvider;
    }

    public void setLoggerProvider(LoggerProvider loggerProvider) {
        this.loggerProvider = loggerProvider;
    }
}
