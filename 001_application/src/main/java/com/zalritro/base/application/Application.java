package com.zalritro.base.application;

/**
 * The running application, known by its name.
 */
public class Application {
    private final String name;

    public Application(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
