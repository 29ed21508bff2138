// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution.process;

public class ProcessEvent {

    private final ProcessHandler source;

    private final String text;

    private final int exitCode;

    public ProcessEvent(ProcessHandler source, String text) {
        this(source, text, 0);
    }

    public ProcessEvent(ProcessHandler source, int exitCode) {
        this(source, null, exitCode);
    }

    private ProcessEvent(ProcessHandler source, String text, int exitCode) {
        this.source = source;
        this.text = text;
        this.exitCode = exitCode;
    }

    public ProcessHandler getProcessHandler() {
        return source;
    }

    public String getText() {
        return text;
    }

    public int getExitCode() {
        return exitCode;
    }
}
