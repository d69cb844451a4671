package com.readystatesoftware.viewbadger;

/**
 * Stand-in for the badge widget library, which no registry serves: the app only declares a field
 * of this type and never creates or calls one.
 */
public class BadgeView {
}
