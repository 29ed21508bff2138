package com.ralriren.intellij.plugins.tools.tail;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

/**
 * Shows a process's output as a console tab in the PrintInConsole tool window.
 */
public class TailContentExecutor implements Disposable {

    private final Project project;

    private final ProcessHandler processHandler;

    /**
     * The action whose output the tab shows; its Rerun is named after it.
     */
    private final AnAction current;

    private Runnable rerunAction;

    private String title = "Output";

    public TailContentExecutor(Project project, ProcessHandler processHandler, AnAction current) {
        this.project = project;
        this.processHandler = processHandler;
        this.current = current;
    }

    public TailContentExecutor withRerun(Runnable rerun) {
        this.rerunAction = rerun;
        return this;
    }

    public TailContentExecutor withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Attaches a console to the handler, shows it as a tab with its Rerun action, then starts the
     * handler.
     */
    public void run() {
        final ConsoleViewImpl consoleView = new ConsoleViewImpl(project, true);
        Disposer.register(this, consoleView);
        consoleView.attachToProcess(processHandler);
        RunContentDescriptor descriptor = new RunContentDescriptor(processHandler, title);
        descriptor.setRestartActions(new AnAction("Rerun " + current.getTemplateText()) {
            @Override
            public void actionPerformed(AnActionEvent e) {
                rerunAction.run();
            }
        });
        RunContentManager.getInstance(project).showRunContent(TailRunExecutor.getRunExecutorInstance(), descriptor);
        processHandler.startNotify();
    }

    @Override
    public void dispose() {
        // The console is registered as a child of this executor, so the Disposer disposes it.
    }
}
