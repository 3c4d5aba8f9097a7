package com.callavio.telugustatus.models;

/**
 * The most liked and shared statuses of a category; the same JSON as AllMainStatus.
 */
public class TrendCatStatus extends AllMainStatus {
}
