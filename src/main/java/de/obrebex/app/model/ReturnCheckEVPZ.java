/*
 * Wraps an optional problem record taken from the nested "ReturnCheckProblem" map.
 */
package de.obrebex.app.model;

import java.util.HashMap;

public class ReturnCheckEVPZ
{
	private ReturnCheckProblemEVPZ returnCheckProblemEVPZ;

	@SuppressWarnings("unchecked")
	public ReturnCheckEVPZ(HashMap<String, Object> map)
	{
		// When the key is absent the problem stays null, so callers must check
		// getReturnCheckProblem for null. A value that is not a HashMap throws ClassCastException.
		if (map.containsKey("ReturnCheckProblem"))
		{
			this.returnCheckProblemEVPZ = new ReturnCheckProblemEVPZ((HashMap<String, Object>) (map.get("ReturnCheckProblem")));
		}
	}

	public ReturnCheckProblemEVPZ getReturnCheckProblem()
	{
		return returnCheckProblemEVPZ;
	}

	public void setReturnCheckProblem(ReturnCheckProblemEVPZ returnCheckProblemEVPZ)
	{
		this.returnCheckProblemEVPZ = returnCheckProblemEVPZ;
	}
}
