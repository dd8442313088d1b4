package com.zalritro.platform.vfs;

/**
 * Told by FileChangeListenHelper each time the file it was registered for changes.
 */
public interface FileChangeListener {
    void fileChanged(String fileName);
}
