/*
 * Reads return-instruction texts and two location ids from a string-keyed map, where every key is
 * optional. The numeric fields are parsed from strings and default to 0 when absent.
 * getReturnInstructionChanged compares the two ids.
 */
package de.obrebex.app.model;

import java.util.HashMap;

public class ReturnInstruction
{
	private String description, summary, detail;
	private int detailSeverity, quittierterStandortId, preferredStandortId;

	@SuppressWarnings("unchecked")
	public ReturnInstruction(HashMap<String, Object> map)
	{
		if (map.containsKey("Description"))
			this.description = (String) map.get("Description");

		if (map.containsKey("Summary"))
			this.summary = (String) map.get("Summary");

		if (map.containsKey("Detail"))
			this.detail = (String) map.get("Detail");

		// Integer.parseInt throws NumberFormatException for a non-numeric or empty string; a
		// present key with a null value also throws.
		if (map.containsKey("DetailSeverity"))
			this.detailSeverity = Integer.parseInt(((String) map.get("DetailSeverity")));

		HashMap<String, Object> h;
		// Each nested location map is read only for its "Id" entry, and when the map or the id is
		// missing the id stays 0.
		if (map.containsKey("QuittierterStandort"))
		{
			h = (HashMap<String, Object>) map.get("QuittierterStandort");
			if (h.containsKey("Id"))
				this.quittierterStandortId = Integer.parseInt((String) h.get("Id"));
		}
		if (map.containsKey("PreferredStandort"))
		{
			h = (HashMap<String, Object>) map.get("PreferredStandort");
			if (h.containsKey("Id"))
				this.preferredStandortId = Integer.parseInt((String) h.get("Id"));
		}
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	public int getPreferredStandortId()
	{
		return preferredStandortId;
	}

	public void setPreferredStandortId(int preferredStandortId)
	{
		this.preferredStandortId = preferredStandortId;
	}

	public int getQuittierterStandortId()
	{
		return quittierterStandortId;
	}

	public void setQuittierterStandortId(int quittierterStandortId)
	{
		this.quittierterStandortId = quittierterStandortId;
	}

	/**
	 * True whenever the two ids differ, with 0 used for an absent one. Both absent gives 0 == 0
	 * and so false; a preferred id of 5 with no quittierter id gives 5 != 0 and so true.
	 */
	public boolean getReturnInstructionChanged()
	{
		return quittierterStandortId != preferredStandortId;
	}

	public int getDetailSeverity()
	{
		return detailSeverity;
	}
}
