package com.zalritro.platform.vfs;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.springframework.core.io.ClassPathResource;

/**
 * Watches the file behind a classpath resource, with commons-io's file monitor, and calls the
 * listener with the resource name each time the file changes.
 */
public class FileChangeListenHelper {
    private static final long CHECK_INTERVAL_MILLIS = 1000;

    /**
     * Throws FileNotFoundException when the resource is not a file of its own, for example inside
     * a jar.
     */
    public static void register(String fileName, FileChangeListener listener) throws IOException {
        File file = new ClassPathResource(fileName).getFile();
        FileAlterationObserver observer = FileAlterationObserver.builder().setFile(file.getParentFile())
                .setFileFilter(FileFilterUtils.nameFileFilter(file.getName())).get();
        observer.addListener(new FileAlterationListenerAdaptor() {
            @Override
            public void onFileChange(File changedFile) {
                listener.fileChanged(fileName);
            }
        });

        FileAlterationMonitor monitor = new FileAlterationMonitor(CHECK_INTERVAL_MILLIS, observer);
        // A daemon thread, so that watching does not keep the application running.
        monitor.setThreadFactory(runnable -> {
            Thread thread = new Thread(runnable, "FileChangeListenHelper " + fileName);
            thread.setDaemon(true);
            return thread;
        });
        try {
            monitor.start();
        } catch (Exception e) {
            throw new IOException("Cannot watch " + file, e);
        }
        System.out.println("Watching " + file + " for changes");
    }
}
