// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {

    public abstract AnAction[] getChildren(AnActionEvent e);

    /** A group only offers its children; performing it does nothing. */
    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}
