/*
 * Plain holder of string values. The constructor sets only s, and every other field stays null
 * until its setter runs. s has no getter, so it can be read back only through toString, which
 * lists all eight fields.
 */
package com.torrilix.bean;

public class EventBusEntity {

	
	private String collec;
	private String deliver;
	private String zan;
	private String join;
	private String head;
	private String out;
	private String city;
	private String s;
	
	public EventBusEntity(String s) {
		super();
		this.s = s;
	}
	public String getCollec() {
		return collec;
	}
	public void setCollec(String collec) {
		this.collec = collec;
	}
	public String getDeliver() {
		return deliver;
	}
	public void setDeliver(String deliver) {
		this.deliver = deliver;
	}
	public String getZan() {
		return zan;
	}
	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getJoin() {
		return join;
	}
	public void setJoin(String join) {
		this.join = join;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getOut() {
		return out;
	}
	public void setOut(String out) {
		this.out = out;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	@Override
	public String toString() {
		return "EventBusEntity [collec=" + collec + ", deliver=" + deliver
				+ ", zan=" + zan + ", join=" + join + ", head=" + head
				+ ", out=" + out + ", city=" + city + ", s=" + s + "]";
	}
	
}
