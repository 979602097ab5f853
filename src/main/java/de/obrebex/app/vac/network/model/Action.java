/*
 * Empty JSON model: the only observable state is whether Gson created an instance or left the
 * field null.
 */
package de.obrebex.app.vac.network.model;

public class Action {

}
