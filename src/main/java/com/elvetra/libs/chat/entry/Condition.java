/*
 * Holds a set of matching filters (level, gender, age range, type, member, country, language) with
 * defaults, and converts it to and from JSON. toJsonString serializes through Gson and the String
 * constructor reads back with org.json, both using the field names as keys. Renaming a field
 * therefore changes the JSON format in both directions. Getters and setters expose each field
 * without checks, so nothing enforces condition_age_min <= condition_age_max.
 */
package com.elvetra.libs.chat.entry;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Condition {
	int condition_level= 0;
	/**
	 * The defaults are gender 2, ages 1 to 100 and language "any". They survive for any key
	 * missing from parsed JSON.
	 */
	int condition_gender = 2;
	int condition_age_min = 1;
	int condition_age_max = 100;
	int condition_type = 0;
	int condition_member = 0;
	int condition_country=0;
	String condition_language="any";
	
	/**
	 * Gson writes every field under its own name. A default instance yields
	 * {"condition_level":0,"condition_gender":2,"condition_age_min":1,"condition_age_max":100,...}.
	 */
	public String toJsonString(){
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return json;
	}
	
	/**
	 * Keeps all the field defaults.
	 */
	public Condition(){
		
	}
	
	/**
	 * The parameter order differs from the field order: language comes before member and country.
	 */
	public Condition(int condition_level, int condition_gender, int condition_age_min, int condition_age_max, int condition_type, String condition_language, int condition_member,int condition_country){
		this.condition_level = condition_level;
		this.condition_gender = condition_gender;
		this.condition_age_min= condition_age_min;
		this.condition_age_max = condition_age_max;
		this.condition_type = condition_type;
		this.condition_language = condition_language;
		this.condition_member = condition_member;
		this.condition_country = condition_country;
	}
	
	/**
	 * Each key except condition_country is read in its own try, so a missing or wrongly typed key
	 * keeps that field's default and parsing goes on. Input that is not a JSON object at all ends
	 * in the outer catch with every default intact.
	 */
	public Condition(String jsonString){
		try{
			JSONObject jsonObject = new JSONObject(jsonString);
			try{
				this.condition_level = jsonObject.getInt("condition_level");
			}catch(Exception ex){
				
			}
			try{
				this.condition_gender = jsonObject.getInt("condition_gender");
			}catch(Exception ex){
				
			}
			try{
				this.condition_age_min = jsonObject.getInt("condition_age_min");
			}catch(Exception ex){
				
			}
			try{
				this.condition_age_max = jsonObject.getInt("condition_age_max");
			}catch(Exception ex){
				
			}
			try{
				this.condition_type = jsonObject.getInt("condition_type");
			}catch(Exception ex){
				
			}
			try{
				this.condition_language= jsonObject.getString("condition_language");
			}catch(Exception ex){
				
			}
			try{
				this.condition_member= jsonObject.getInt("condition_member");
			}catch(Exception ex){
				
			}
			
			// This read has no inner try. A missing key jumps to the outer catch, but since it is
			// the last read, the fields above are already set and condition_country stays 0.
			this.condition_country = jsonObject.getInt("condition_country");
			
		}catch(Exception ex){
			return;
		}
	}

	public int getCondition_age_max() {
		return condition_age_max;
	}

	public int getCondition_age_min() {
		return condition_age_min;
	}

	public int getCondition_country() {
		return condition_country;
	}

	public int getCondition_gender() {
		return condition_gender;
	}

	public String getCondition_language() {
		return condition_language;
	}

	public int getCondition_level() {
		return condition_level;
	}

	public int getCondition_member() {
		return condition_member;
	}

	public int getCondition_type() {
		return condition_type;
	}

	public void setCondition_age_max(int condition_age_max) {
		this.condition_age_max = condition_age_max;
	}

	public void setCondition_age_min(int condition_age_min) {
		this.condition_age_min = condition_age_min;
	}

	public void setCondition_country(int condition_country) {
		this.condition_country = condition_country;
	}

	public void setCondition_gender(int condition_gender) {
		this.condition_gender = condition_gender;
	}

	public void setCondition_language(String condition_language) {
		this.condition_language = condition_language;
	}

	public void setCondition_level(int condition_level) {
		this.condition_level = condition_level;
	}

	public void setCondition_member(int condition_member) {
		this.condition_member = condition_member;
	}

	public void setCondition_type(int condition_type) {
		this.condition_type = condition_type;
	}

}
