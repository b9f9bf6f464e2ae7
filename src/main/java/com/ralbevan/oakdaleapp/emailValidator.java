package com.ralbevan.oakdaleapp;

import java.util.regex.Pattern;

/**
 * Checks that an email address has the form local@domain.tld.
 */
public class emailValidator {

	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public boolean validate(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}
}
