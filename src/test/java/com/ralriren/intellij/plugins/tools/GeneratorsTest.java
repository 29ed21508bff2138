/*
 * Runs ThriftIDL and JsonSample through the IDE example on demo/User.java and compares the console
 * text with what the sample model should give. It also checks Processer's tests on type names one
 * by one. Each run's text starts with the header line that is printed when the tab is shown.
 */
package com.ralriren.intellij.plugins.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.intellij.execution.ui.RunContentManager;
import com.ralriren.intellij.plugins.tools.core.Processer;

import org.junit.Test;

public class GeneratorsTest extends IdeTest {

    @Test
    public void thriftIdlListsSkippedFieldsThenNestedModelsFirst() {
        String out = run("ThriftIDL");
        // The skipped-field lines end in \r\n while the header ends in \n, and they must come
        // before any struct: a bare BigDecimal field, legacy_code and Base's field of type K are
        // skipped.
        assertTrue(out.startsWith("=== PrintInConsole: demo.User ===\n"
                + "[Generator] Skipped: demo.User[BigDecimal balance]\r\n"
                + "[Generator] Skipped: demo.User[String legacy_code]\r\n"
                + "[Generator] Skipped: demo.User[K key]\r\n"));
        // Address, used by User's fields, must be printed before User.
        assertTrue(out.indexOf("struct Address {") < out.indexOf("struct User {"));
        // Address numbers its fields from 1 on its own. User's nine kept fields, name through
        // amounts, take 1 to 9 after serialVersionUID, balance and legacy_code are left out, and
        // the inherited id from Base comes last as 10. int[] becomes list<i32>, Date becomes i64,
        // and List<BigDecimal> stays list<BigDecimal>.
        String[] expected = {
                "1: optional string city;", "2: optional User owner;",
                "/** the user's name */", "1: optional string name;",
                "2: optional list<i32> scores;", "3: optional list<Address> addresses;",
                "4: optional map<string,Address> addressByLabel;", "5: optional Address home;",
                "6: optional Color color;", "7: optional i64 birthday;",
                "8: optional set<string> tags;", "9: optional list<BigDecimal> amounts;",
                "10: optional i64 id;"};
        for (String line : expected) {
            assertTrue(line, out.contains(line));
        }
        assertFalse(out.contains("serialVersionUID"));
        // BigDecimal may appear as an element type but is never expanded into a struct.
        assertFalse(out.contains("struct BigDecimal"));
    }

    @Test
    public void jsonSampleOfTheClass() {
        // Each leaf value is "**", arrays, lists and sets give two entries, the map is empty, the
        // addresses list expands one Address, and the single Address field home shows only "**".
        assertEquals("=== PrintInConsole: demo.User ===\n"
                + "{\"name\":\"**\",\"scores\":[\"**\",\"**\"],\"addresses\":[{\"city\":\"**\",\"owner\":\"**\"}],"
                + "\"addressByLabel\":{},\"home\":\"**\",\"color\":\"**\",\"birthday\":\"**\","
                + "\"tags\":[\"**\",\"**\"],\"amounts\":[\"**\",\"**\"],\"id\":\"**\"}", run("JsonSample"));
    }

    @Test
    public void nothingHappensWithoutAJavaFile() {
        // With no file in the event, neither action opens a tab or prints anything.
        ide.perform("ThriftIDL", null);
        ide.perform("JsonSample", null);
        assertTrue(RunContentManager.getInstance(ide.getProject()).getAllDescriptors().isEmpty());
        assertEquals("", shown());
    }

    @Test
    public void typeRulesOfTheWalk() {
        Processer processer = new Processer();
        assertTrue(processer.isArray("Address[]"));
        assertFalse(processer.isArray("List<Address>"));

        assertTrue(processer.isCollection("Map<String, Address>"));
        assertTrue(processer.isCollection("Set<String>"));
        assertFalse(processer.isCollection("List<List<Address>>"));
        assertFalse(processer.isCollection("Optional<Address>"));

        assertTrue(processer.isJavaCommonType("Date"));
        assertFalse(processer.isJavaCommonType("Object"));

        assertTrue(processer.isSelfType("Optional<Address>"));
        assertFalse(processer.isSelfType("int[]"));
        assertFalse(processer.isSelfType("Integer"));
        assertFalse(processer.isSelfType("List<Address>"));

        assertTrue(processer.isDenyClass("javax.swing.JPanel"));
        assertTrue(processer.isDenyClass("org.sun.Foo"));
        assertTrue(processer.isDenyClass("com.apache.Foo"));
        assertTrue(processer.isDenyClass("demo.Legacy_Model"));
        assertFalse(processer.isDenyClass("demo.User"));
    }
}
