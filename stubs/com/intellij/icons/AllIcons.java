// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
// The IDE's own icons are not here: each is a blank placeholder.
package com.intellij.icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AllIcons {

    private static Icon blank() {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    public static class Actions {
        public static final Icon Execute = blank();
    }

    public static class Process {
        public static final Icon DisabledRun = blank();
    }
}
