/*
 * Reads the process's standard output on its own thread and hands it to listeners as STDOUT text,
 * decoded with the given charset in chunks of up to 8192 characters. The thread starts when
 * startNotify fires startNotified and is named after the command line. Once the stream ends or a
 * read fails, the thread waits for the exit code and reports termination with it, so termination
 * is reported only after the last text. destroyProcessImpl only asks the process to stop, and the
 * same thread still reports the end.
 */
package com.ralriren.intellij.plugins.tools.tail;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutputTypes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Hands a process's standard output on as text; only that stream is read. Termination is
 * reported once the process's waitFor has returned and all its text is out.
 */
public class CommProcessHandler extends ProcessHandler {

    private final Process process;

    private final Charset charset;

    public CommProcessHandler(Process process, String commandLine, Charset charset) {
        this.process = process;
        this.charset = charset;
        addProcessListener(new ProcessListener() {
            @Override
            public void startNotified(ProcessEvent event) {
                new Thread(CommProcessHandler.this::readUntilTerminated, commandLine).start();
            }
        });
    }

    private void readUntilTerminated() {
        try (Reader reader = new InputStreamReader(process.getInputStream(), charset)) {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                notifyTextAvailable(new String(buffer, 0, count), ProcessOutputTypes.STDOUT);
            }
        } catch (IOException ignore) {
        }
        try {
            notifyProcessTerminated(process.waitFor());
        } catch (InterruptedException e) {
            // If the wait is interrupted, termination is never reported; the thread's interrupt
            // flag is restored.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    protected void destroyProcessImpl() {
        process.destroy();
    }
}
