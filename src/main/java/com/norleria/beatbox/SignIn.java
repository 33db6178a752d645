package com.norleria.beatbox;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Sign-in screen. The device's first "com.google" account is the signed-in person; the backend
 * then either sends a verification code (the email has an account: reset_layout) or lets the user
 * pick a username (username_layout).
 */
public class SignIn extends android.support.v7.app.ActionBarActivity
{
	// Sign-in state
	int signInProgress = 0;
	int errorCode = 0;
	String personNames = "";
	String personEmail = "";
	String loginMode = "email";
	String username = "";
	String serverReply = "";
	boolean usernameAvailable = false;
	String baseUrl = "";

	// Views
	TextView statusText;
	ProgressBar progressBar;
	EditText usernameInput;
	TextView availabilityText;
	EditText verifyUsernameInput;
	EditText verifyCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The paths are appended without a leading slash, so urlPrefixStr must end with one.
        baseUrl = getString(R.string.urlPrefixStr);
        statusText = (TextView)findViewById(R.id.signin_status_textView);
        progressBar = (ProgressBar)findViewById(R.id.signin_progressBar);
        usernameInput = (EditText)findViewById(R.id.username_editText);
        availabilityText = (TextView)findViewById(R.id.availability_textView);
        verifyUsernameInput = (EditText)findViewById(R.id.verify_username_editText);
        verifyCodeInput = (EditText)findViewById(R.id.verify_code_editText);
        connect();
    }

	/**
	 * Stands in for the Google sign-in: the device's first "com.google" account is the signed-in
	 * person (name = personEmail, the part before '@' = personNames). With no such account the
	 * Play services error dialog is shown instead.
	 */
	void connect()
	{
		signInProgress = 1;
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if(accounts.length == 0)
		{
			// ConnectionResult.SIGN_IN_REQUIRED
			errorCode = 4;
			statusText.setText(R.string.status_signed_out);
			new AlertDialog.Builder(this)
				.setMessage("No Google account found on this device.")
				.setPositiveButton("OK", new PlayServicesErrorListener(this))
				.setNegativeButton("Cancel", new NoOpClickListener(this))
				.setOnCancelListener(new SignInCancelListener(this))
				.create().show();
			return;
		}
		signInProgress = 0;
		personEmail = accounts[0].name;
		personNames = personEmail.split("@")[0];
		statusText.setText("Signed in as " + personEmail);
		runOnUiThread(new ToastRunnable(this, personNames + " is signed in"));

		// Ask the server whether this email has an account (it then sends a verification code)
		progressBar.setVisibility(View.VISIBLE);
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(new SendVerificationRequest(this, Request.Method.POST,
				baseUrl + "bbrest/send-verification/",
				new ResetCheckResponseListener(this, progressBar),
				new SignInProgressErrorListener(this, progressBar)));
	}

	/**
	 * Check button (android:onClick in activity_sign_in): asks whether the trimmed username is free.
	 */
	public void checkUsername(View view)
	{
		username = usernameInput.getText().toString().trim();
		progressBar.setVisibility(View.VISIBLE);
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(new UsernameCheckRequest(this, Request.Method.POST,
				baseUrl + "bbrest/check-username/",
				new UsernameAvailabilityListener(this, progressBar),
				new SignInServerAccessErrorListener(this, progressBar)));
	}

	/**
	 * Verify button (android:onClick in activity_sign_in): sends the username and the code.
	 */
	public void verifyCode(View view)
	{
		progressBar.setVisibility(View.VISIBLE);
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(new SignInRequest(this, Request.Method.POST,
				baseUrl + "bbrest/verify-user/",
				new VerifyCodeResponseListener(this, progressBar),
				new SignInServerErrorListener(this, progressBar)));
	}

	/**
	 * Keeps the login in "AppState0", where the store fragments read it.
	 */
	void markFirstTimeDone()
	{
		SharedPreferences.Editor editor = getSharedPreferences("AppState0", MODE_PRIVATE).edit();
		editor.putBoolean("IsLogin", true);
		editor.putString("PersonNames", personNames);
		editor.putString("PersonEmail", personEmail);
		editor.commit();
	}

	/**
	 * Adds the user (username, email, names) on the server.
	 */
	void addUser()
	{
		progressBar.setVisibility(View.VISIBLE);
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(new AddUserRequest(this, Request.Method.POST,
				baseUrl + "bbrest/add-user/",
				new AddUserResponseListener(this),
				new AddUserErrorListener(this)));
	}

	/**
	 * Saves the username under the Settings key username_text.
	 */
	void saveUsername()
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("username_text", username);
		editor.commit();
	}

	void showWelcomeDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("Welcome")
			.setMessage("Welcome, " + username + "! You are signed in.")
			.setPositiveButton("Continue", null)
			.setNegativeButton("Stay", new DismissDialogListener(this))
			.create();
		dialog.show();
		// Continue goes back to the main screen; its listener needs the dialog, so it is set after show()
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new DismissAndCloseClickListener(this, dialog));
	}
}
