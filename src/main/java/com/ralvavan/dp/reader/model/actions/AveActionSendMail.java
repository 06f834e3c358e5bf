/*
 * The recipient lists are created with the object and have no setters, so callers fill them
 * through the getters. Subject and body stay null until set.
 */
package com.ralvavan.dp.reader.model.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Action 817: opens a mail to the given addresses; the body is kept HTML-escaped as in the file.
 */
public class AveActionSendMail extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	/**
	 * Never null; an action with no recipients leaves the list empty.
	 */
	private List<String> _to = new ArrayList<String>();
	private List<String> _cc = new ArrayList<String>();
	private List<String> _bcc = new ArrayList<String>();
	private String _subject;
	private String _body;

	public AveActionSendMail() {
		// 817 is the action code passed to the base class.
		super(817);
	}

	public List<String> getTo() {
		return _to;
	}

	public List<String> getCC() {
		return _cc;
	}

	public List<String> getBCC() {
		return _bcc;
	}

	public String getSubject() {
		return _subject;
	}

	public void setSubject(String subject) {
		_subject = subject;
	}

	public String getBody() {
		return _body;
	}

	public void setBody(String body) {
		_body = body;
	}
}
