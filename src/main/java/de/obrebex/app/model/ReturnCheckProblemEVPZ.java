/*
 * Plain holder of a code and message read from a map, with absent keys left null.
 */
package de.obrebex.app.model;

import java.util.HashMap;

public class ReturnCheckProblemEVPZ
{
	public String code, message;

	public ReturnCheckProblemEVPZ(HashMap<String, Object> map)
	{
		code = (String) map.get("Code");
		message = (String) map.get("Message");
	}
}
