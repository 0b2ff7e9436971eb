package com.elvevo.core.admin.rest;

import java.util.ArrayList;

/**
 * A list of REST models, sent as a JSON array.
 */
public class WNArray<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;
}
