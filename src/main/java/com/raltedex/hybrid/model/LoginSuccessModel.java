/*
 * Plain holder for the signed-in user; unlike the reply models it does not extend BaseActModel, so
 * it has no status or info, and all three fields are Strings, null until set.
 */
package com.raltedex.hybrid.model;

/**
 * The signed-in user, with the gesture password set for it.
 */
public class LoginSuccessModel
{
	private String user_id;
	private String user_name;
	private String patternpassword;

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getPatternpassword()
	{
		return patternpassword;
	}

	public void setPatternpassword(String patternpassword)
	{
		this.patternpassword = patternpassword;
	}
}
