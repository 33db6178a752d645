/*
 * Handles the server's reply to a verification code. If the trimmed reply is "1", it shows
 * "Account Verified", hides the progress bar, saves the user name and shows the welcome dialog.
 * Otherwise it reports a wrong code and only hides the progress bar, so the user can enter the
 * code again.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;
import android.widget.Toast;

class VerifyCodeResponseListener   implements com.android.volley.Response.Listener {
	final SignIn activity;
	final ProgressBar progressBar;
	VerifyCodeResponseListener(SignIn activity, ProgressBar progressBar)
	{
		this.activity = activity;
		this.progressBar = progressBar;
	}
	@Override
	public void onResponse(Object response) {
		handleVerifyResponse((String)response);
	}
	public void handleVerifyResponse(String response ) { 
        activity.serverReply = response.toString();
        // verifyFlag is 0 because compareTo gives 0 only on equal strings: "1\n" passes after
        // trimming, "11" does not.
        int verifyFlag = 0;
        // the server answers "1" when the code is correct
        if(activity.serverReply.trim().compareTo("1")==verifyFlag)
        
        {
       Toast.makeText(activity, "Account Verified", Toast.LENGTH_LONG).show();
	   progressBar.setVisibility(ProgressBar.GONE);
	   // The user name is saved only after the code is accepted.
	   activity.saveUsername();
	   activity.showWelcomeDialog();}
       else
       {      
	       Toast.makeText(activity, "Wrong Verify Code Entered", Toast.LENGTH_LONG).show();
	       progressBar.setVisibility(ProgressBar.GONE);
       }
    }

}
