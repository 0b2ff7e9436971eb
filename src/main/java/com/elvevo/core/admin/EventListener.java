package com.elvevo.core.admin;

/**
 * Receives the events it was registered for on the Controller's worker thread.
 */
abstract class EventListener {

    abstract void handle(Event event);
}
