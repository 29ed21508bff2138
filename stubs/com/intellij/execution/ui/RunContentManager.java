// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
// A tab is shown as a line with its tool window and title on standard output.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunContentManager {

    private final List<RunContentDescriptor> descriptors = new CopyOnWriteArrayList<RunContentDescriptor>();

    public static RunContentManager getInstance(Project project) {
        return project.getService(RunContentManager.class);
    }

    public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
        descriptors.add(descriptor);
        System.out.println("=== " + executor.getToolWindowId() + ": " + descriptor.getDisplayName() + " ===");
    }

    public List<RunContentDescriptor> getAllDescriptors() {
        return descriptors;
    }

    /**
     * Closes the tab. A running process is ended without asking only when its handler allows it;
     * otherwise the IDE would ask the user, and this stand-in keeps the tab open.
     */
    public boolean removeRunContent(RunContentDescriptor descriptor) {
        ProcessHandler handler = descriptor.getProcessHandler();
        if (!handler.isProcessTerminated()) {
            if (!handler.isSilentlyDestroyOnClose()) {
                return false;
            }
            handler.destroyProcess();
        }
        return descriptors.remove(descriptor);
    }
}
