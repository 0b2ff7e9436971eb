package com.elvevo.core.common;

/**
 * Base of the core models that are handed back to the app as results.
 */
public class ResponseJson
{
}
