package de.obrebex.app.vac.network.model;

/**
 * Every data that is contained in the @see[VacResponse] object needs to be
 * of the type or inherit from 'VacData'.
 */
public interface VacData {

}
