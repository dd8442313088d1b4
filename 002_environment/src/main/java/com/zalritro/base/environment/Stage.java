package com.zalritro.base.environment;

/**
 * The deployment stages; the STAGE key of environment.properties names one of them.
 */
public enum Stage {
    DEV, QA, PROD
}
