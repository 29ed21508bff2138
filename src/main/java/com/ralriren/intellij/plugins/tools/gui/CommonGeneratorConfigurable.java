/*
 * Ties a CommonGeneratorSetting object to an IDE settings page and to IDE state persistence.
 * getState and loadState expose and refill that one object. The settings panel is built lazily on
 * first use and reads and writes the same object through isModified, apply and reset. PrjSettings
 * starts from a fresh setting and declares where its state is stored, while PrjConfigurable starts
 * from CommonUtil.getProjectSettings(project); both report the same id.
 */
package com.ralriren.intellij.plugins.tools.gui;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StorageScheme;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.ralriren.intellij.plugins.tools.model.CommonGeneratorSetting;
import com.ralriren.intellij.plugins.tools.util.CommonUtil;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CommonGeneratorConfigurable
        implements SearchableConfigurable, PersistentStateComponent<CommonGeneratorSetting> {

    private CommonGeneratorSetting commonGeneratorSetting;

    private Project project;

    private CommonGeneratorConfigPanel commonGeneratorConfigPanel;

    public CommonGeneratorConfigurable(CommonGeneratorSetting commonGeneratorSetting, Project project) {
        this.commonGeneratorSetting = commonGeneratorSetting;
        this.project = project;
    }

    /**
     * Creates the panel only on the first call and caches it, so createComponent, isModified,
     * apply and reset all act on one panel bound to the same setting object that getState returns.
     */
    private CommonGeneratorConfigPanel getConfigPanel() {
        if (commonGeneratorConfigPanel == null) {
            commonGeneratorConfigPanel = new CommonGeneratorConfigPanel(project, commonGeneratorSetting);
        }
        return commonGeneratorConfigPanel;
    }


    @Nls
    @Override
    public String getDisplayName() {
        return "SYDCommonGenSetting";
    }

    @Nullable
    @Override
    public String getHelpTopic() {
        return null;
    }

    @Nullable
    @Override
    public CommonGeneratorSetting getState() {
        return commonGeneratorSetting;
    }

    /**
     * Copies the loaded values into the existing setting object instead of replacing the
     * reference, so a panel already built on that object sees them; if the held setting is null,
     * the loaded state is dropped.
     */
    @Override
    public void loadState(CommonGeneratorSetting state) {
        if (getState() != null) {
            XmlSerializerUtil.copyBean(state, getState());
        }
    }

    @Nullable
    @Override
    public Runnable enableSearch(String option) {
        return null;
    }

    @Nullable
    @Override
    public JComponent createComponent() {
        return getConfigPanel().getPanel();
    }

    @Override
    public boolean isModified() {
        return getConfigPanel().isModified();
    }

    @Override
    public void apply() throws ConfigurationException {
        getConfigPanel().apply();
    }

    @Override
    public void reset() {
        getConfigPanel().reset();
    }

    /**
     * Leaves the cached panel in place, so a later createComponent returns the same panel
     * instance.
     */
    @Override
    public void disposeUIResources() {

    }

    /**
     * Persists the state under this name, either in the project file or, for directory-based
     * projects, in a separate XML file inside the project config directory.
     */
    @State(name = "SYDCommonProjectSettings",
            storages = {
                    @Storage(id = "default", file = "$PROJECT_FILE$"),
                    @Storage(id = "syd", file = "$PROJECT_CONFIG_DIR$/souyidaigenerator-prj-settings.xml",
                            scheme = StorageScheme.DIRECTORY_BASED)
            })
    public static class PrjSettings extends CommonGeneratorConfigurable {
        public PrjSettings(Project project) {
            super(new CommonGeneratorSetting(), project);
        }

        @NotNull
        @Override
        public String getId() {
            return "plugins.souyidaigenerator.project";
        }
    }

    public static class PrjConfigurable extends CommonGeneratorConfigurable {
        public PrjConfigurable(Project project) {
            super(CommonUtil.getProjectSettings(project), project);
        }

        @NotNull
        @Override
        public String getId() {
            return "plugins.souyidaigenerator.project";
        }
    }
}
