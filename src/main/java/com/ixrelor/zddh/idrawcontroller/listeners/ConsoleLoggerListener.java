package com.ixrelor.zddh.idrawcontroller.listeners;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.ixrelor.zddh.idrawcontroller.BR;

import java.util.ArrayDeque;

/**
 * The console's log: the last lines sent to and received from the machine.
 */
public class ConsoleLoggerListener extends BaseObservable {
    /** How many lines the log keeps; older ones are dropped. */
    public static final int MAX_LOGGED_MESSAGES = 128;

    private final ArrayDeque<String> loggedMessagesQueue = new ArrayDeque<>();
    private String messages = "";
    private boolean verboseOutput;

    /**
     * Adds a line to the log. Unless the output is verbose, status reports and plain "ok"s are
     * left out.
     */
    public void log(String line) {
        if (!verboseOutput && (line.startsWith("<") || line.equals("ok"))) {
            return;
        }
        synchronized (loggedMessagesQueue) {
            if (loggedMessagesQueue.size() == MAX_LOGGED_MESSAGES) {
                loggedMessagesQueue.removeFirst();
            }
            loggedMessagesQueue.addLast(line);
            notifyPropertyChanged(BR.loggedMessagesQueue);
            // Under the lock, so that a line logged at once by another thread is not overwritten
            // by this older text.
            setMessages(TextUtils.join("\n", loggedMessagesQueue));
        }
    }

    @Bindable
    public ArrayDeque<String> getLoggedMessagesQueue() {
        return loggedMessagesQueue;
    }

    @Bindable
    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
        notifyPropertyChanged(BR.messages);
    }

    @Bindable
    public boolean getVerboseOutput() {
        return verboseOutput;
    }

    public void setVerboseOutput(boolean verboseOutput) {
        this.verboseOutput = verboseOutput;
        notifyPropertyChanged(BR.verboseOutput);
    }
}
