/*
 * Mutable width and height pair, both zero until assigned.
 */
package com.cyroria.kioware.client.mobile.app;

class Rectangle {
        public int width;
        public int height;
    }
