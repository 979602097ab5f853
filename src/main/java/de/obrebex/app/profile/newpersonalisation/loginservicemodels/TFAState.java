/*
 * States matched by exact, case-sensitive name to UserTfa's "State" string.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

public enum TFAState {
    OK,
    INIT,
    VERIFY,
    IDENTIFY,
    DENY,
    ERROR,
    UNSET
}
