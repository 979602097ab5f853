package de.obrebex.app.model;

/**
 * View tag of a row in the reservation detail: which change it opens and whether it may.
 */
public class ViewEventTag
{
	private final boolean enabled;
	private final ReservationChangeIndicator id;

	public ViewEventTag(boolean enabled, ReservationChangeIndicator id)
	{
		this.enabled = enabled;
		this.id = id;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public ReservationChangeIndicator getId()
	{
		return id;
	}
}
