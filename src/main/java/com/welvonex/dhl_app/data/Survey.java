/*
 * Serializable survey record with an id, name, url and event id, all strings that start as null.
 * The accessors add a survey_ prefix that the fields lack (getSurvey_id reads id, for example), so
 * bean-style property names differ from the field names.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class Survey implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id,name, url;
	private String event_id;
	public String getSurvey_id(){
		return this.id;
	}
	public void setSurvey_id(String id){
		this.id = id;
	}
	public String getSurvey_name(){
		return this.name;
	}
	public void setSurvey_name(String name){
		this.name = name;
	}
	public String getSurvey_url(){
		return this.url;
	}
	public void setSurvey_url(String url){
		this.url = url;
	}
	public String getSurvey_event_id(){
		return this.event_id;
	}
	public void setSurvey_event_id(String event_id){
		this.event_id = event_id;
	}


}
