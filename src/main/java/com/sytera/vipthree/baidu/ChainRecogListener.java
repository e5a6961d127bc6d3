package com.sytera.vipthree.baidu;

import com.baidu.speech.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event of the speech engine on to every listener added, in the order they were added.
 */
public class ChainRecogListener implements EventListener {

    private final List<EventListener> listeners = new ArrayList<>();

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        // Removes one matching entry; a listener added twice keeps getting each event once more.
        listeners.remove(listener);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Dispatches over a copy, so a listener may add or remove listeners during an event
        // without a ConcurrentModificationException. The change applies from the next event.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(name, params, data, offset, length);
        }
    }
}
