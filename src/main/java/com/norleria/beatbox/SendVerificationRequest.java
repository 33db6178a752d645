/*
 * A Volley string request whose form body carries the SignIn screen's email, its login mode and a
 * random number. The values are read from SignIn when Volley calls getParams, not when the request
 * is built.
 */
package com.norleria.beatbox;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class SendVerificationRequest  extends com.android.volley.toolbox.StringRequest {
	final SignIn owner;
	SendVerificationRequest(SignIn owner, int method, String url,
			com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.owner = owner;
	}

	  @Override
	   protected Map<String,String> getParams(){
		  
		  Map<String,String> params = new HashMap<String,String>();
		  Random rn = new Random();
		  // nextInt(5000) yields 0 to 4999, sent as "randm"; each getParams call draws a fresh
		  // number.
		  int randomNum =  rn.nextInt(5000);
		  
		  String randString = Integer.toString(randomNum);
		  String email = this.owner.personEmail;
		 
		  params.put("email", email);
		  params.put("sendM",this.owner.loginMode);
		  params.put("randm", randString);
		  return params;
		  }

}
