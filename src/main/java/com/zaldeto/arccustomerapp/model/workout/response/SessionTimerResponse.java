package com.zaldeto.arccustomerapp.model.workout.response;

/**
 * The session timer event of the other-fitness screen; it carries no fields.
 */
public class SessionTimerResponse {
}
