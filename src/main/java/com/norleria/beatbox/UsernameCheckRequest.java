/*
 * A Volley string request that sends the SignIn screen's user name as "usern" together with a
 * random "randm" value, read from SignIn when Volley calls getParams.
 */
package com.norleria.beatbox;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class UsernameCheckRequest  extends com.android.volley.toolbox.StringRequest  {
	final SignIn owner;
	

	UsernameCheckRequest(SignIn owner, int method, String url,
			com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	   @Override
	   protected Map<String,String> getParams(){

		  Map<String,String> params = new HashMap<String,String>();
		  Random rn = new Random();
		  // Each getParams call draws a new number from 0 to 4999.
		  int randomNum =  rn.nextInt(5000);
		  String randString = Integer.toString(randomNum);
		  String usernm = this.owner.username;
		 
		  params.put("usern", usernm);
		  params.put("randm", randString);
		  return params;
		  
		  }
	}
