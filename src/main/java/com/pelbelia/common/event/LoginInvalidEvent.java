package com.pelbelia.common.event;

/**
 * Posted when the saved sign-in is dropped.
 */
public class LoginInvalidEvent {
}
