/*
 * A title and its text, both public and mutable.
 */
package vn.net.zalnenor.base.dbmanager.model;

public class Quotes {

	public String title;

	public String content;

	public Quotes(String title, String content) {
		this.title = title;
		this.content = content;
	}
}
