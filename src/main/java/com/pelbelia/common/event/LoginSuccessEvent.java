package com.pelbelia.common.event;

/**
 * Posted when the user has signed in.
 */
public class LoginSuccessEvent {
}
