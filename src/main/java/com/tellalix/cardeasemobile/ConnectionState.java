/*
 * The two global connection phases that ConnectionStateHolder stores while a printer connects.
 */
package com.tellalix.cardeasemobile;

enum ConnectionState
{
    Idle, Connecting;
}
