// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the example that plays
// the IDE's part. It opens a folder of Java sources as a project through IntelliJ's real core,
// loads what META-INF/plugin.xml declares, and performs one of the group's actions on a file.
// Usage: IdeExample FOLDER FILE ACTION [settings]
package com.intellij.idea;

import com.intellij.core.CoreApplicationEnvironment;
import com.intellij.core.JavaCoreApplicationEnvironment;
import com.intellij.core.JavaCoreProjectEnvironment;
import com.intellij.execution.Executor;
import com.intellij.execution.ExecutorRegistry;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.lang.jvm.facade.JvmElementProvider;
import com.intellij.mock.MockProject;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.pom.java.InternalPersistentJavaLanguageLevelReaderService;
import com.intellij.psi.JavaModuleSystem;
import com.intellij.psi.PsiElementFinder;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.impl.PsiElementFinderImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.kotlin.cli.jvm.modules.CoreJrtFileSystem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IdeExample implements Disposable {

    private final JavaCoreApplicationEnvironment applicationEnvironment;

    private final MockProject project;

    private ActionGroup group;

    private SearchableConfigurable configurable;

    public IdeExample(File sourceFolder) throws Exception {
        System.setProperty("idea.home.path", sourceFolder.getAbsolutePath());
        applicationEnvironment = new JavaCoreApplicationEnvironment(this);
        applicationEnvironment.registerApplicationService(InternalPersistentJavaLanguageLevelReaderService.class,
                new InternalPersistentJavaLanguageLevelReaderService.DefaultImpl());
        CoreApplicationEnvironment.registerApplicationExtensionPoint(PsiAugmentProvider.EP_NAME, PsiAugmentProvider.class);
        CoreApplicationEnvironment.registerApplicationExtensionPoint(JavaModuleSystem.EP_NAME, JavaModuleSystem.class);
        JavaCoreProjectEnvironment projectEnvironment = new JavaCoreProjectEnvironment(this, applicationEnvironment);
        project = projectEnvironment.getProject();
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), PsiElementFinder.EP.getName(), PsiElementFinder.class);
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), JvmElementProvider.EP_NAME, JvmElementProvider.class);
        PsiElementFinder.EP.getPoint(project).registerExtension(new PsiElementFinderImpl(project), this);
        projectEnvironment.addSourcesToClasspath(applicationEnvironment.getLocalFileSystem().findFileByIoFile(sourceFolder));
        // The running JDK's java.base, as the IDE's project JDK.
        projectEnvironment.addSourcesToClasspath(new CoreJrtFileSystem().findFileByPath(System.getProperty("java.home") + "!/modules/java.base"));
        project.registerService(RunContentManager.class, new RunContentManager());
        loadPlugin();
    }

    /** Creates and registers what the plug-in declares, in the order it declares it. */
    @SuppressWarnings("unchecked")
    private void loadPlugin() throws Exception {
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/META-INF/plugin.xml")).getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            // Only these four tag names are acted on, so any other extension or action the plug-in
            // declares is never loaded, unlike in the IDE.
            switch (element.getTagName()) {
                case "executor":
                    ExecutorRegistry.getInstance().register((Executor) create(element.getAttribute("implementation")));
                    break;
                case "projectService":
                    Object service = create(element.getAttribute("serviceImplementation"));
                    // The service is created at load time and registered under its own
                    // implementation class, ignoring any serviceInterface attribute, whereas the
                    // IDE creates project services on first request.
                    project.registerService((Class<Object>) service.getClass(), service);
                    break;
                case "projectConfigurable":
                    configurable = (SearchableConfigurable) create(element.getAttribute("instance"));
                    break;
                case "group":
                    group = (ActionGroup) create(element.getAttribute("class"));
                    break;
            }
        }
    }

    private Object create(String className) throws Exception {
        Class<?> type = Class.forName(className);
        try {
            return type.getConstructor(Project.class).newInstance(project);
        } catch (NoSuchMethodException e) {
            return type.getConstructor().newInstance();
        }
    }

    public MockProject getProject() {
        return project;
    }

    public SearchableConfigurable getConfigurable() {
        return configurable;
    }

    public PsiFile findFile(String path) {
        return PsiManager.getInstance(project)
                .findFile(applicationEnvironment.getLocalFileSystem().findFileByIoFile(new File(path)));
    }

    /** An event whose data context holds the project and, when one is selected, the file. */
    public AnActionEvent event(PsiFile selectedFile) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(CommonDataKeys.PROJECT.getName(), project);
        data.put(CommonDataKeys.PSI_FILE.getName(), selectedFile);
        return new AnActionEvent(data::get);
    }

    /** Performs the group's child whose text is the given one. */
    public void perform(String actionText, PsiFile selectedFile) {
        AnActionEvent event = event(selectedFile);
        for (AnAction action : group.getChildren(event)) {
            if (actionText.equals(action.getTemplateText())) {
                action.actionPerformed(event);
            }
        }
    }

    /** Shows the settings page in a modal window, as the Settings dialog does. */
    public void showSettings() throws Exception {
        JComponent page = configurable.createComponent();
        configurable.reset();
        int answer = JOptionPane.showConfirmDialog(null, page, configurable.getDisplayName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION && configurable.isModified()) {
            configurable.apply();
        }
        configurable.disposeUIResources();
    }

    /**
     * Closes every console tab, as the IDE does when it closes, and tells whether each one's
     * process ended, that is whether each tab has shown its whole text.
     */
    public boolean closeTabs() {
        boolean allEnded = true;
        RunContentManager manager = RunContentManager.getInstance(project);
        for (RunContentDescriptor descriptor : manager.getAllDescriptors()) {
            // A tab that removeRunContent keeps open still waits up to 10 seconds for its process,
            // so it reports false unless the process ends on its own. The IDE would instead ask
            // the user.
            manager.removeRunContent(descriptor);
            allEnded &= descriptor.getProcessHandler().waitFor(10000);
        }
        return allEnded;
    }

    @Override
    public void dispose() {
    }

    public static void main(String[] args) throws Exception {
        IdeExample ide = new IdeExample(new File(args[0]));
        try {
            if (args.length > 3 && "settings".equals(args[3])) {
                ide.showSettings();
            }
            ide.perform(args[2], ide.findFile(args[1]));
        } finally {
            boolean allEnded = ide.closeTabs();
            Disposer.dispose(ide);
            if (!allEnded) {
                throw new IllegalStateException("a console tab did not show its whole text");
            }
        }
    }
}
