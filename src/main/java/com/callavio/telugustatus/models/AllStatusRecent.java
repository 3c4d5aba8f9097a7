package com.callavio.telugustatus.models;

/**
 * The newest statuses, paged by the count asked for; the same JSON as AllMainStatus.
 */
public class AllStatusRecent extends AllMainStatus {
}
