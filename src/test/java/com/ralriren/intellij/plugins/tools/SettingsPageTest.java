/*
 * Drives the settings page as the Settings dialog would: it creates the page, resets it, edits the
 * pattern text area and applies it. It then checks that both generators leave out the fields the
 * pattern names, including city inside the nested Address. A second test checks that loadState
 * copies into the existing setting object rather than replacing it, so the object CommonUtil hands
 * out stays current.
 */
package com.ralriren.intellij.plugins.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.intellij.openapi.options.SearchableConfigurable;
import com.ralriren.intellij.plugins.tools.gui.CommonGeneratorConfigurable;
import com.ralriren.intellij.plugins.tools.model.CommonGeneratorSetting;
import com.ralriren.intellij.plugins.tools.util.CommonUtil;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.junit.Test;

public class SettingsPageTest extends IdeTest {

    @Test
    public void patternAppliedOnThePageLeavesMatchingFieldsOut() throws Exception {
        SearchableConfigurable page = ide.getConfigurable();
        assertEquals("SYDCommonGenSetting", page.getDisplayName());
        JComponent component = page.createComponent();
        page.reset();
        assertFalse(page.isModified());
        // Only direct children of the page component are searched, and every JTextArea found gets
        // the pattern.
        for (Component child : component.getComponents()) {
            if (child instanceof JTextArea) {
                ((JTextArea) child).setText("home|tags|city");
            }
        }
        assertTrue(page.isModified());
        page.apply();

        String thrift = run("ThriftIDL");
        String json = run("JsonSample");
        for (String field : new String[]{"home", "tags", "city"}) {
            // " name;" matches a field line in the IDL and a quoted name matches a key in the
            // JSON, so a field whose name merely contains the word does not count.
            assertFalse(field, thrift.contains(" " + field + ";"));
            assertFalse(field, json.contains("\"" + field + "\""));
        }
        assertTrue(thrift.contains("optional User owner;") && thrift.contains("optional string name;"));
        // With city left out, each Address in the JSON keeps only owner.
        assertTrue(json.contains("\"addresses\":[{\"owner\":\"**\"}]") && json.contains("\"name\""));
    }

    @Test
    public void loadStateCopiesIntoTheLiveSetting() {
        CommonGeneratorConfigurable.PrjSettings settings =
                ide.getProject().getService(CommonGeneratorConfigurable.PrjSettings.class);
        CommonGeneratorSetting live = CommonUtil.getProjectSettings(ide.getProject());
        settings.loadState(new CommonGeneratorSetting().setBlackPattern("name"));
        assertSame(live, settings.getState());
        assertEquals("name", live.getBlackPattern());
    }
}
