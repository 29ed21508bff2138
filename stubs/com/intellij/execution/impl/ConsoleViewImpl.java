// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
// The console shows its process's text by printing it to standard output.
package com.intellij.execution.impl;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public class ConsoleViewImpl implements Disposable {

    public ConsoleViewImpl(Project project, boolean viewer) {
    }

    public void attachToProcess(ProcessHandler processHandler) {
        processHandler.addProcessListener(new ProcessListener() {
            @Override
            public void onTextAvailable(ProcessEvent event, Key outputType) {
                System.out.print(event.getText());
                System.out.flush();
            }
        });
    }

    @Override
    public void dispose() {
    }
}
