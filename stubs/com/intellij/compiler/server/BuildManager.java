// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.compiler.server;

import com.intellij.openapi.util.Key;

public class BuildManager {

    public static final Key<Boolean> ALLOW_AUTOMAKE = Key.create("ALLOW_AUTOMAKE");
}
