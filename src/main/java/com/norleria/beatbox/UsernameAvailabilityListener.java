/*
 * Handles the server's reply to a user name check. A trimmed reply of "0" means the name is free.
 * The listener then locks the name field, shows "Username Available!", marks first-time setup done
 * and calls addUser to create the account. Any other reply shows "Not Available" and re-enables
 * the field for another try. Both paths hide the progress bar.
 */
package com.norleria.beatbox;

import android.widget.ProgressBar;
import android.widget.Toast;

class UsernameAvailabilityListener   implements com.android.volley.Response.Listener {
	final SignIn activity;
	final ProgressBar progressBar;
	UsernameAvailabilityListener(SignIn activity, ProgressBar progressBar)
	{
		this.activity = activity;
		this.progressBar = progressBar;
	}
	@Override
	public void onResponse(Object response) {
		
		// The cast throws if the response is not a String.
		handleUsernameResponse((String)response);
	}
	public void handleUsernameResponse(String response ) { 
        
		activity.serverReply = response.toString();
        int verifyFlag = 0;
        // the server answers "0" when the user name is free
        if(activity.serverReply.trim().compareTo("0")==verifyFlag)
        {
       Toast.makeText(activity, "Available", Toast.LENGTH_LONG).show();
       activity.usernameAvailable= true;
       activity.usernameInput.setEnabled(false);
       activity.availabilityText.setText("Username Available!");
       
	   progressBar.setVisibility(ProgressBar.GONE);
	   
	   activity.markFirstTimeDone();
	   activity.addUser();}
        
        else
        {
           Toast.makeText(activity, "Not Available", Toast.LENGTH_LONG).show();
           activity.usernameAvailable= false;
           activity.availabilityText.setText("Not Available...Try Again");
           activity.usernameInput.setEnabled(true);
	       progressBar.setVisibility(ProgressBar.GONE);
        }
    }

}
