// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution.process;

public class ProcessEvent {

    private final String text;

    private final int exitCode;

    public ProcessEvent(String text) {
        this.text = text;
        this.exitCode = 0;
    }

    public ProcessEvent(int exitCode) {
        this.text = null;
        this.exitCode = exitCode;
    }

    public String getText() {
        return text;
    }

    public int getExitCode() {
        return exitCode;
    }
}
