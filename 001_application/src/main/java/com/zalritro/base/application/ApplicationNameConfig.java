/*
 * A runtime-retained Spring qualifier for fields and methods; the helper's injected name String
 * carries it to select the matching bean.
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
public @interface ApplicationNameConfig {
}
