package com.norleria.beatbox;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Volley string request whose POST form fields are read from the sign-in screen when the request
 * is sent.
 */
class SignInRequest 
	extends StringRequest 
{
	// Instance variables
	final SignIn signIn;
	
	// Constructor
	SignInRequest(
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
	
	/**
	 * Volley calls this while building the request body. As a side effect it overwrites
	 * signIn.username with the trimmed input. randm is a value from 0 to 4999.
	 */
	@Override
	protected Map getParams()	
	{
	 	// Instantiate the Map	
		final Map params = new HashMap();
		// Generate a random number to be sent with the request
		final String randm = Integer.toString(new Random().nextInt(5000));
        // Update the username variable and then trim to remove white space
        this.signIn.username 	= signIn.verifyUsernameInput.getText().toString().trim();
		final String verifyCode = signIn.verifyCodeInput.getText().toString().trim();
		// Fill the POST parameter
		params.put("usern", 	this.signIn.username);
		params.put("verify", 	verifyCode);
		params.put("randm", 	randm);
		// Return the map	
		return params;
	}	
}
