/*
 * Editor action that, for every top-level class in the selected Java file, builds a field model
 * tree with Processer and shows that tree's JSON text in a console tab titled with the class's
 * qualified name.
 */
package com.ralriren.intellij.plugins.tools.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaFile;
import com.ralriren.intellij.plugins.tools.core.Processer;
import com.ralriren.intellij.plugins.tools.model.ModelInfoNode;
import com.ralriren.intellij.plugins.tools.util.CommonUtil;

/**
 * Sample Model JSON
 *
 */
public class GenJsonSampleAction extends AnAction {

    public GenJsonSampleAction() {
        // "JsonSample" is the text this action shows inside its group.
        super("JsonSample");
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        final Project project = e.getProject();
        final PsiJavaFile curFile = CommonUtil.getSelectedJavaFile(e.getDataContext());
        // Nothing happens unless there is an open project and the data context yields a Java file.
        if(curFile == null || project == null){
            return;
        }
        for(final PsiClass psiClass:curFile.getClasses()){
            // A new Processer per class starts with an empty processed-class set, so a class
            // already rendered under an earlier class in the same file is rendered again here.
            Processer processer = new Processer();
            final ModelInfoNode node = new ModelInfoNode();
            processer.renderModelTree(node,psiClass,project);
            processer.printContentInConsole(project, node.toJsonString(), psiClass.getQualifiedName(), this);
        }
    }
}
