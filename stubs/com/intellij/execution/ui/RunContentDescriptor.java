// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.actionSystem.AnAction;

public class RunContentDescriptor {

    private final ProcessHandler processHandler;

    private final String displayName;

    private AnAction[] restartActions = new AnAction[0];

    /**
     * IntelliJ's constructor also takes the console and its component; this one keeps only the
     * handler and title.
     */
    public RunContentDescriptor(ProcessHandler processHandler, String displayName) {
        this.processHandler = processHandler;
        this.displayName = displayName;
    }

    public ProcessHandler getProcessHandler() {
        return processHandler;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AnAction[] getRestartActions() {
        return restartActions;
    }

    public void setRestartActions(AnAction... restartActions) {
        this.restartActions = restartActions;
    }
}
