/*
 * Runs JsonSample, then fires the tab's first restart action, and checks that the first handler
 * has ended and that the same JSON was shown twice.
 */
package com.ralriren.intellij.plugins.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;

import org.junit.Test;

public class ConsoleTabTest extends IdeTest {

    @Test
    public void rerunShowsTheTextAgainAndEndsTheFirstProcess() {
        ide.perform("JsonSample", user);
        RunContentDescriptor tab = RunContentManager.getInstance(ide.getProject()).getAllDescriptors().get(0);
        tab.getRestartActions()[0].actionPerformed(ide.event(null));
        assertTrue(tab.getProcessHandler().isProcessTerminated());

        // Splitting with limit -1 on two headers gives three parts: the empty text before the
        // first header, then each run's text.
        String[] shownTwice = shown().split("=== PrintInConsole: demo.User ===\n", -1);
        assertEquals(3, shownTwice.length);
        assertTrue(shownTwice[1].startsWith("{\"name\":\"**\""));
        assertEquals(shownTwice[1], shownTwice[2]);
    }
}
