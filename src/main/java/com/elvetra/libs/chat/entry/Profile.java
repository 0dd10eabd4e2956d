/*
 * Holds a user's public profile values and converts them to JSON with Gson and back with org.json,
 * using the field names as keys. Fields are public and start at 0 or "".
 */
package com.elvetra.libs.chat.entry;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Profile {
	public int profile_level=0;
	public double profile_star = 0;
	public int profile_gender = 0;
	public int profile_age = 0;
	public int profile_type = 0;
	public String profile_avatar = "";
	public String profile_name = "";
	public int profile_userId = 0;
	public String profile_language = "";
	
	public String toJsonString(){
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return json;
	}
	
	/**
	 * An empty profile_language becomes "en". A null one throws NullPointerException from equals
	 * before the field is set.
	 */
	public Profile(double star, int profile_level, int profile_gender, int profile_age, int profile_type,String avatar, String profile_name, int profile_userId, String profile_language){
		profile_star = star;
		this.profile_level = profile_level;
		this.profile_gender  = profile_gender;
		this.profile_age = profile_age;
		this.profile_type = profile_type;
		this.profile_avatar = avatar;
		this.profile_name = profile_name;
		this.profile_userId = profile_userId;
		
		if(profile_language.equals("")){
			this.profile_language = "en";
		}else{
			this.profile_language = profile_language;
		}
	}
	
	/**
	 * Each key except profile_language is read under its own try, so a missing or wrongly typed
	 * key keeps the default 0 or "". profile_language is read last without its own try, so a
	 * missing key leaves it "" through the outer catch after the other fields are already set.
	 * Unlike the other constructor, "" is not replaced by "en" here.
	 */
	public Profile(String jsonString){
		try{
			JSONObject jsonObject = new JSONObject(jsonString);
			try{
				this.profile_level= jsonObject.getInt("profile_level");
			}catch(Exception ex){
				
			}
			
			try{
				// getDouble also accepts an integer value, so 4 is stored as 4.0.
				this.profile_star= jsonObject.getDouble("profile_star");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_gender= jsonObject.getInt("profile_gender");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_age= jsonObject.getInt("profile_age");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_type= jsonObject.getInt("profile_type");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_avatar= jsonObject.getString("profile_avatar");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_name= jsonObject.getString("profile_name");
			}catch(Exception ex){
				
			}
			
			try{
				this.profile_userId= jsonObject.getInt("profile_userId");
			}catch(Exception ex){
				
			}
			
			this.profile_language= jsonObject.getString("profile_language");
		}catch(Exception ex){
			return;
		}
	}
}
