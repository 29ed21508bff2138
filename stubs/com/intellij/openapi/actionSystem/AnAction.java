// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {

    private final String templateText;

    public AnAction() {
        this(null);
    }

    public AnAction(String text) {
        this.templateText = text;
    }

    public String getTemplateText() {
        return templateText;
    }

    public abstract void actionPerformed(AnActionEvent e);
}
