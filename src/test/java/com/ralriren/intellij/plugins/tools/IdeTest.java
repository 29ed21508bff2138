package com.ralriren.intellij.plugins.tools;

import static org.junit.Assert.assertTrue;

import com.intellij.idea.IdeExample;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.PsiFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

/**
 * Runs the plug-in as the IDE example loads it, on the sample model, with the consoles' text
 * caught from standard output.
 */
public abstract class IdeTest {

    protected static final String SAMPLE = "src/test/resources/sample";

    protected IdeExample ide;

    protected PsiFile user;

    private PrintStream stdout;

    private ByteArrayOutputStream shown;

    @Before
    public void openProject() throws Exception {
        ide = new IdeExample(new File(SAMPLE));
        user = ide.findFile(SAMPLE + "/demo/User.java");
        stdout = System.out;
        shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
    }

    @After
    public void closeProject() {
        System.setOut(stdout);
        Disposer.dispose(ide);
    }

    /** Closes the tabs and gives all they showed since the last call. */
    protected String shown() {
        assertTrue(ide.closeTabs());
        String text = shown.toString();
        shown.reset();
        return text;
    }

    protected String run(String action) {
        ide.perform(action, user);
        return shown();
    }
}
