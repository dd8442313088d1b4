/*
 * Immutable pairing of a Stage with a realm name, plus a default realm constant and a toString
 * that lists both fields by reflection.
 */
package com.zalritro.base.environment;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Environment {
    public static final String DEFAULT_REALM = "yatra";

    private final Stage stage;
    private final String realm;

    public Environment(Stage stage, String realm) {
        this.stage = stage;
        this.realm = realm;
    }

    /**
     * Returns the stage given to the constructor.
     */
    public Stage getDomain() {
        return stage;
    }

    public String getRealm() {
        return realm;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
