// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class CommonDataKeys {

    public static final DataKey<Project> PROJECT = DataKey.create("project");

    public static final DataKey<PsiFile> PSI_FILE = DataKey.create("psi.File");
}
