/*
 * Fills the registration form and presses register, checking the dialog shown for blank,
 * mismatched and invalid input. It also covers a first registration, a repeat of the same email
 * and a request that fails.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.net.ServerSocket;

import org.junit.Test;
import org.json.JSONObject;

public class RegisterActivityTest extends ScreenSupport {

	/**
	 * A fresh screen comes from this field for each test, since JUnit makes a new instance for
	 * every test method.
	 */
	RegisterActivity screen = start(RegisterActivity.class);

	private void register(String email, String first, String last, String password, String confirm) {
		((EditText) screen.findViewById(R.id.registeremailTF)).setText(email);
		((EditText) screen.findViewById(R.id.registerfirstnameTF)).setText(first);
		((EditText) screen.findViewById(R.id.registerlastnameTF)).setText(last);
		((EditText) screen.findViewById(R.id.registerpasswordTF)).setText(password);
		((EditText) screen.findViewById(R.id.registerCFpasswordTF)).setText(confirm);
		// All five fields are set on every call, so text from an earlier try never carries into
		// the next one.
		screen.findViewById(R.id.registerClassBtn).performClick();
	}

	@Test
	public void refusesBlankMismatchedAndInvalidInput() {
		// The backend count must not change, because invalid input is refused before any request
		// is sent.
		int requests = backend.received.size();
		register("al@oakdale.example", "Al", "", "pw", "pw");
		assertEquals("No Field Should Left Blank.", dialogMessage());
		register("al@oakdale.example", "Al", "Lee", "pw", "px");
		assertEquals("Confirm password is mismatch.", dialogMessage());
		// al@oakdale has no dot and top-level part after the domain, so the emailValidator pattern
		// rejects it.
		register("al@oakdale", "Al", "Lee", "pw", "pw");
		assertEquals("Please re-enter a valid email addressl.", dialogMessage());
		assertEquals(requests, backend.received.size());
	}

	@Test
	public void registersOnceThenReportsTheEmailAsTaken() {
		register("new.user@oakdale.example", "New", "User", "secret", "secret");
		waitFor(() -> dialogMessage().equals("You have been registered successfully."));
		// The last request body the stub received must carry the form's fields under method, lname
		// and pwd.
		JSONObject request = backend.last();
		assertEquals("register", request.optString("method"));
		assertEquals("User", request.optString("lname"));
		assertEquals("secret", request.optString("pwd"));

		// A new screen sends the same email, which the stub now answers as taken, and the screen
		// stays open until back is pressed.
		screen = start(RegisterActivity.class);
		register("new.user@oakdale.example", "New", "User", "secret", "secret");
		waitFor(() -> dialogMessage().equals("This email address is already registered."));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.registerbackBtn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void failedRequestShowsTheErrorDialog() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and then closing the socket leaves a free port that nothing listens on,
		// so pointing http.proxyPort there makes the request fail.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			register("offline.user@oakdale.example", "Off", "Line", "secret", "secret");
			waitFor(() -> dialogMessage().equals("An error occured to load the data"));
		} finally {
			// The old port is restored so that later tests reach the stub again.
			System.setProperty("http.proxyPort", port);
		}
	}
}
