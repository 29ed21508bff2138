// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExecutorRegistry {

    private static final ExecutorRegistry INSTANCE = new ExecutorRegistry();

    private final Map<String, Executor> executors = new ConcurrentHashMap<String, Executor>();

    public static ExecutorRegistry getInstance() {
        return INSTANCE;
    }

    /** The IDE registers each executor that a plug-in declares. */
    public void register(Executor executor) {
        executors.put(executor.getId(), executor);
    }

    public Executor getExecutorById(String executorId) {
        return executors.get(executorId);
    }
}
