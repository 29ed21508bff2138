// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
// The methods of Configurable stand here too.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface SearchableConfigurable {

    String getId();

    Runnable enableSearch(String option);

    String getDisplayName();

    String getHelpTopic();

    JComponent createComponent();

    boolean isModified();

    void apply() throws ConfigurationException;

    void reset();

    void disposeUIResources();
}
