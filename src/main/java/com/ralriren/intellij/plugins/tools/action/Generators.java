/*
 * Action group that supplies the Thrift and JSON sample actions; being DumbAware, it stays
 * available while the IDE is indexing.
 */
package com.ralriren.intellij.plugins.tools.action;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 动作组织
 */

public class Generators extends ActionGroup implements DumbAware {
    @NotNull
    @Override
    public AnAction[] getChildren(@Nullable AnActionEvent anActionEvent) {
        // New action instances are built on every call, in this order: Thrift first, then JSON.
        return new AnAction[]{
                new GenThriftAction(),
                new GenJsonSampleAction()
        };
    }
}
