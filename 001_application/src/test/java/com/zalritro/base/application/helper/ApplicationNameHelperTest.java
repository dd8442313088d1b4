/*
 * Checks, through two Spring contexts, that the Application bean built by ApplicationNameHelper
 * takes its name from a String bean marked @ApplicationNameConfig, and that it is named
 * default_application when no such bean is registered.
 */
package com.zalritro.base.application.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalritro.base.application.Application;
import com.zalritro.base.application.ApplicationNameConfig;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class ApplicationNameHelperTest {

    @Configuration
    static class NamedApplication {
        @Bean
        @ApplicationNameConfig
        String applicationName() {
            return "named";
        }
    }

    @Test
    void applicationCarriesTheConfiguredNameOrTheDefault() {
        try (var context = new AnnotationConfigApplicationContext(NamedApplication.class, ApplicationNameHelper.class)) {
            assertEquals("named", context.getBean(Application.class).getName());
        }
        // Without NamedApplication no String bean carries the annotation, so the helper must fall
        // back to its default name.
        try (var context = new AnnotationConfigApplicationContext(ApplicationNameHelper.class)) {
            assertEquals("default_application", context.getBean(Application.class).getName());
        }
    }
}
