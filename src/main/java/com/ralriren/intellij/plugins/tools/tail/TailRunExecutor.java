/*
 * Describes an IntelliJ run executor whose identity is one fixed string, used as its id, action
 * name, start text and tool window id. It pairs a bundled tool window icon with platform icons for
 * the run action. The static lookup fetches whatever the registry holds under that id.
 */
package com.ralriren.intellij.plugins.tools.tail;

import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class TailRunExecutor extends Executor {
    /**
     * Loaded once at class initialization from a classpath resource path.
     */
    public static final Icon ToolWindowRun = IconLoader.getIcon("/com/ralriren/intellij/plugins/tools/tail/tail.png");

    /**
     * Same value as EXECUTOR_ID, so the tool window and executor share one name.
     */
    public static final String TOOLWINDOWS_ID = "PrintInConsole";

    @NonNls
    public static final String EXECUTOR_ID = "PrintInConsole";

    @NotNull
    @Override
    public String getStartActionText() {
        return EXECUTOR_ID;
    }

    @Override
    public String getToolWindowId() {
        return TOOLWINDOWS_ID;
    }

    @Override
    public Icon getToolWindowIcon() {
        return ToolWindowRun;
    }

    @NotNull
    public Icon getIcon() {
        return AllIcons.Actions.Execute;
    }

    public Icon getDisabledIcon() {
        return AllIcons.Process.DisabledRun;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @NotNull
    @Override
    public String getActionName() {
        return EXECUTOR_ID;
    }

    @NotNull
    public String getId() {
        return EXECUTOR_ID;
    }

    @Override
    public String getContextActionId() {
        // The only identifier here that differs from EXECUTOR_ID.
        return "PrintInConsoleId";
    }

    public String getHelpId() {
        return null;
    }

    public static Executor getRunExecutorInstance() {
        // Matches getId, so this returns the instance registered for this executor.
        return ExecutorRegistry.getInstance().getExecutorById(EXECUTOR_ID);
    }

}
