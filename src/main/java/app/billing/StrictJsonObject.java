/*
 * JSONObject whose double, Object and boolean put overloads rethrow the checked JSONException as
 * an unchecked RuntimeException, so callers can chain puts without try/catch blocks.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class StrictJsonObject extends JSONObject
{
    /**
     * The base class rejects NaN and infinite doubles, so put("x", Double.NaN) ends in a
     * RuntimeException here.
     */
    public JSONObject put(String name, double value)
    {
        try
        {
            return super.put(name, value);
        }
        catch(JSONException e)
        {
        	throw new RuntimeException(e);
        }
    }

    public JSONObject put(String name, Object value)
    {
        try
        {
            return super.put(name, value);
        }
        catch(JSONException e)
        {
        	throw new RuntimeException(e);
        }
    }

    public JSONObject put(String name, boolean value)
    {
        try
        {
            return super.put(name, value);
        }
        catch(JSONException e)
        {
        	throw new RuntimeException(e);
        }
    }
}
