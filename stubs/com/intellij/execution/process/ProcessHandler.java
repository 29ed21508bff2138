// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ProcessHandler extends UserDataHolderBase {

    private final List<ProcessListener> listeners = new CopyOnWriteArrayList<ProcessListener>();

    private final CountDownLatch terminated = new CountDownLatch(1);

    private volatile boolean destroyRequested;

    protected abstract void destroyProcessImpl();

    public void addProcessListener(ProcessListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners hear startNotified on every call here, whereas IntelliJ's handler fires it only on
     * the first call.
     */
    public void startNotify() {
        for (ProcessListener listener : listeners) {
            listener.startNotified(new ProcessEvent(null));
        }
    }

    public void notifyTextAvailable(String text, Key outputType) {
        for (ProcessListener listener : listeners) {
            listener.onTextAvailable(new ProcessEvent(text), outputType);
        }
    }

    /**
     * Only processTerminated is sent here; IntelliJ's handler sends processWillTerminate first.
     */
    protected void notifyProcessTerminated(int exitCode) {
        for (ProcessListener listener : listeners) {
            listener.processTerminated(new ProcessEvent(exitCode));
        }
        terminated.countDown();
    }

    /** Asks the process to end once; termination is reported when it has. */
    public void destroyProcess() {
        if (!destroyRequested && !isProcessTerminated()) {
            destroyRequested = true;
            destroyProcessImpl();
        }
    }

    public boolean isProcessTerminated() {
        return terminated.getCount() == 0;
    }

    public boolean waitFor(long timeoutInMilliseconds) {
        try {
            return terminated.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Whether closing its tab ends the process without asking the user. */
    public boolean isSilentlyDestroyOnClose() {
        return false;
    }
}
