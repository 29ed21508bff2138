// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution;

import javax.swing.Icon;

public abstract class Executor {

    public abstract String getToolWindowId();

    public abstract Icon getToolWindowIcon();

    public abstract String getDescription();

    public abstract String getActionName();

    public abstract String getId();

    public abstract String getStartActionText();

    public abstract String getContextActionId();
}
