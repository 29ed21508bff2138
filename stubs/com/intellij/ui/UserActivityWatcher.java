// Stand-in for IntelliJ IDEA (the host program, which cannot be had here): the members the plug-in calls.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Tells its listeners when the user edits a text component of the registered tree. */
public class UserActivityWatcher {

    private final List<UserActivityListener> listeners = new CopyOnWriteArrayList<UserActivityListener>();

    private final DocumentListener documentListener = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            fireStateChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            fireStateChanged();
        }
    };

    public void addUserActivityListener(UserActivityListener listener) {
        listeners.add(listener);
    }

    public void register(Component component) {
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).getDocument().addDocumentListener(documentListener);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                register(child);
            }
        }
    }

    private void fireStateChanged() {
        for (UserActivityListener listener : listeners) {
            listener.stateChanged();
        }
    }
}
