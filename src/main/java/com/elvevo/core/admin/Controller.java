package com.elvevo.core.admin;

import com.elvevo.core.common.enums.LogLevel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Event bus of the terminal: events are queued in order and handed, one at a time, to the
 * listeners registered for their type on one worker thread, so listeners may block (HTTP).
 * sendToStartQueue puts an event in front of those already waiting (cancel).
 */
class Controller {

    private final EnumMap<EventTypeEnum, List<EventListener>> listeners = new EnumMap<>(EventTypeEnum.class);
    private final LinkedBlockingDeque<Event> queue = new LinkedBlockingDeque<>();

    Controller() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Event event;
                    try {
                        event = queue.take();
                    } catch (InterruptedException e) {
                        return;
                    }
                    List<EventListener> targets;
                    synchronized (listeners) {
                        List<EventListener> list = listeners.get(event.getEnumType());
                        targets = list != null ? new ArrayList<>(list) : new ArrayList<EventListener>();
                    }
                    for (EventListener listener : targets) {
                        try {
                            listener.handle(event);
                        } catch (RuntimeException e) {
                            AdminLogger.getInstance().log("Event handler failed: " + e, LogLevel.LEVEL_ERROR);
                        }
                    }
                }
            }
        }, "CoreController");
        worker.setDaemon(true);
        worker.start();
    }

    void addListener(EventTypeEnum type, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(type);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(type, list);
            }
            list.add(listener);
        }
    }

    void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    void sendToQueue(EventTypeEnum type, HashMap<String, Object> data) {
        queue.offer(new Event(type, data));
    }

    void sendToQueue(EventTypeEnum type, String dataKey, Object data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(dataKey, data);
        queue.offer(new Event(type, map));
    }

    void sendToStartQueue(EventTypeEnum type) {
        queue.offerFirst(new Event(type, null));
    }
}
