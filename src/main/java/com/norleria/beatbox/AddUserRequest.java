package com.norleria.beatbox;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Volley string request that adds the signed-in user: POST form fields usern, email, names and
 * a fresh random number from 0 to 4999 under "randm", read from SignIn when the request is sent.
 */
class AddUserRequest 
	extends StringRequest 
{
	// Instance variables
	final SignIn signIn;
	
	// Constructor
	AddUserRequest(
			final SignIn signIn,
			final int method,
	        final String url,
	        final Response.Listener<String> listener, 
	        final Response.ErrorListener errorListener)
	{
        // Call the parent class constructor	
        super(method, 
        	  url, 
        	  listener,
        	  errorListener);	
        // Set a reference to the outer class
        this.signIn = signIn;
	}
	
	@Override
	protected Map getParams()	
	{
	 	// Instantiate the Map	
		final Map params = new HashMap();
		// Generate a random number to be sent with the request
		final String randm = Integer.toString(new Random().nextInt(5000));
		// Fill the POST parameter
		params.put("usern", 	this.signIn.username);
		params.put("email", 	this.signIn.personEmail);
		params.put("names", 	this.signIn.personNames);
		params.put("randm", 	randm);
		// Return the map	
		return params;
	}	
}
