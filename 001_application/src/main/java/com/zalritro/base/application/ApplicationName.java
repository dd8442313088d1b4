/*
 * Marks fields or methods as a Spring qualifier kept at runtime, so injection can pick one bean
 * among same-typed candidates.
 */
package com.zalritro.base.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Qualifier
public @interface ApplicationName {
}
