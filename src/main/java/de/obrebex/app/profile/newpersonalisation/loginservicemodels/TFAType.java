/*
 * Types matched by exact, case-sensitive name to UserTfa's "Type" string.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

public enum TFAType {
    NONE,
    SMS,
    UNSET,
    DENY
}
