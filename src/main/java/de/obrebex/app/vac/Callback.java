/*
 * Single-method generic listener; the connection-restored dialog reports its yes/no answer through
 * it.
 */
package de.obrebex.app.vac;

public interface Callback<T> {
  void invoke(T value);
}
