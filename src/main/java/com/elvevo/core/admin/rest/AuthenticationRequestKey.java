package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The key the server hands back for a login request.
 */
class AuthenticationRequestKey extends StandardKey implements Serializable
{
    public AuthenticationRequestKey() {}
}
