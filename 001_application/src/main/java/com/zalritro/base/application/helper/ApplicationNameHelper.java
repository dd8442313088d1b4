/*
 * Supplies a Spring Application bean named from an optional String bean qualified with
 * ApplicationNameConfig, falling back to a fixed default name.
 */
package com.zalritro.base.application.helper;

import com.zalritro.base.application.Application;
import com.zalritro.base.application.ApplicationNameConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ApplicationNameHelper {

    private final static String DEFAULT_NAME = "default_application";

    /**
     * With required set to false, startup does not fail when no qualified String bean exists; the
     * field just stays null.
     */
    @Autowired(required = false)
    @ApplicationNameConfig
    private String applicationName;

    public ApplicationNameHelper() {
    }

    public String getApplicationName() {
        System.out.println("Setting application name");
        // A null field means nothing was injected, so the default is returned.
        if (applicationName == null) {
            System.out.println("Application name not provided. Falling to default");
            return DEFAULT_NAME;
        } else {
            System.out.println("Application name provided as " + applicationName);
        }
        return applicationName;

    }

    @Bean
    public Application getApplicationBean() {
        return new Application(getApplicationName());
    }
}
