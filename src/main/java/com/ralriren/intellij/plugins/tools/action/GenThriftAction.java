/*
 * Editor action that, for every top-level class in the selected Java file, builds a field model
 * tree with Processer, renders it as Thrift struct text through the Velocity template, and shows
 * the result in a console tab titled with the class's qualified name.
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
 * Sample ThriftIDL
 *
 */
public class GenThriftAction extends AnAction {

    public GenThriftAction() {
        // "ThriftIDL" is the text this action shows inside its group.
        super("ThriftIDL");
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        final Project project = e.getProject();
        final PsiJavaFile curFile = CommonUtil.getSelectedJavaFile(e.getDataContext());
        if(curFile == null || project == null){
            return;
        }
        for(final PsiClass psiClass:curFile.getClasses()){
            // A new Processer per class keeps each class's output complete, because a shared one
            // would skip classes already rendered for an earlier class.
            Processer processer = new Processer();
            final ModelInfoNode node = new ModelInfoNode();
            processer.renderModelTree(node,psiClass,project);
            // The rendered text lists the skipped fields first, then one struct for each nested
            // model and one for the class itself.
            final String out = processer.outputThriftModel(node);
            processer.printContentInConsole(project,out ,psiClass.getQualifiedName(),this);
        }
    }
}
