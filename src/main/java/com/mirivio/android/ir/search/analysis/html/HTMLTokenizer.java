/*
 * Runs an HTML parse on a pooled background thread that writes into a bounded pipe, while run()
 * reads tokens back through a provider over that pipe. Each token gets a consecutive index, goes
 * into a sliding history and is handed to the consumer until the consumer refuses or the stream
 * ends. peek and record can read tokens early into a lookahead queue, and rewind moves history
 * tokens back onto that queue; run() delivers the queue after each fresh token. setup must run
 * before any token is read, and run() calls it first.
 */
package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.analysis.html.parse.HTMLParser;
import com.mirivio.android.ir.search.analysis.input.WordExtractorTypeHelper;
import com.mirivio.android.ir.search.stream.StreamToStoragePipe;
import com.mirivio.android.ir.search.stream.Token;
import com.mirivio.android.ir.search.stream.TokenProvider;

import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HTMLTokenizer implements Runnable {

	/**
	 * saveToHistory drops the oldest token once the size exceeds this, so the history never holds
	 * more than historyMax tokens.
	 */
	private final int historyMax;
	private final int pipeLimit;
	private final Reader htmlSource;
	private final HTMLTokenConsumer consumer;
	private final LinkedList<TextToken> history;
	private final LinkedList<TextToken> lookahead;
	private final LinkedList<Integer> savePoints;
	private final HTMLNodeProviderImpl np;
	private final String color;
	
	private TokenProvider tm;
	private StreamToStoragePipe pipe;
	private HTMLReader reader;
	private boolean closed;
	/**
	 * Both run() and lookAhead take the next index from this counter, so indices stay consecutive;
	 * find depends on that.
	 */
	private int indexCounter;

	/**
	 * One pool of six daemon threads is created lazily and shared by every instance; daemon
	 * threads do not keep the JVM alive while a parse is unfinished.
	 */
	private static ExecutorService service;
	
	public HTMLTokenizer(int pipeLimit, Reader htmlSource, HTMLTokenConsumer consumer, 
					HTMLNodeProviderImpl np, int historyMax, String color) {
		this.pipeLimit = pipeLimit;
		this.htmlSource = htmlSource;
		this.consumer = consumer;
		this.history = new LinkedList<TextToken>();
		this.lookahead = new LinkedList<TextToken>();
		this.savePoints = new LinkedList<Integer>();
		this.np = np;
		this.historyMax = historyMax;
		this.color = color;
	}

	private ExecutorService getThreadService() {
		if (service == null) {
			service = Executors.newFixedThreadPool(6, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread th = new Thread(r);
					th.setDaemon(true);
					return th;
				}
			});
		}
		return service;
	}

	
	private TextToken saveToHistory(TextToken text) {
		
		history.addLast(text);
		if (history.size() > historyMax) {
			history.removeFirst();
		}
		return text;
	}
	
	@Override
	public void run() {
		setup();
		while(!closed) {
			Token t = tm.getNextToken();
			// A null token or kind 0 marks the end of the stream.
			if ((t == null) || (t.kind == 0)) {
				closed = true;
				break;
			}
			TextToken text = new TextToken(indexCounter++, t.image, t.offset, t.kind);
			// Closing the pipe when the consumer refuses a token also stops the parse that is
			// feeding it.
			if (!consumer.onToken(saveToHistory(text))) {
				pipe.close();
				closed = true;
				break;
			}
			// Dump look ahead
			while(!lookahead.isEmpty()) {
				// Tokens read early or put back by rewind reach the consumer in index order before
				// the next fresh token is read.
				TextToken next = lookahead.removeFirst();
				if (!consumer.onToken(saveToHistory(next))) {
					pipe.close();
					closed = true;
					break;
				}
			}
		}
		// Any lookahead tokens not yet delivered are dropped here.
		lookahead.clear();
		tm = null;
		pipe = null;
	}

	/**
	 * Returns the kind of the next token without consuming it, or 0 at the end of the stream.
	 */
	public int peek() {
		int kind;
		if (!lookahead.isEmpty()) {
			kind = lookahead.getFirst().kind;
		} else {
			TextToken t = lookAhead();
			kind = t != null ? t.kind : 0;
		}
		return kind;
	}
	
	private TextToken lookAhead() {
		TextToken text = null;
		if (!closed) {
			Token t = tm.getNextToken();
			if ((t != null) && (t.kind != 0)) {
				text = new TextToken(indexCounter++, t.image, t.offset, t.kind);
				lookahead.addLast(text);
			} else {
				closed = true;
			}
		}
		return text;
	}
	
	/**
	 * With a history of 5..9, rewind(7) moves 9, 8 and 7 onto the lookahead in the order 7, 8, 9,
	 * so run() delivers them again.
	 */
	public void rewind(int newStart) {
		while(history.size() > 0) {
			TextToken t = history.removeLast();
			if (t.index == newStart) {
				lookahead.addFirst(t);
				break;
			} else if (t.index <= newStart) {
				history.addLast(t); // put it back and quit the loop
				break;
			} else {
				lookahead.addFirst(t);
			}
		}
	}
	
	public TextToken find(int x) {
		TextToken t = null;
		if (!history.isEmpty()) {
			// Indices are consecutive, so a history starting at index 10 finds index 13 at
			// position 3.
			int listIndex = x - history.getFirst().index;
			if ((listIndex >= 0) && (listIndex < history.size())) {
				t = history.get(listIndex);
			}
		}
		return t;
	}
	
	public StringBuilder record(int startIndex, int endIndex, int contextSizeStart, int contextSizeEnd, int maxChars, StringBuilder sb) {

		if (!history.isEmpty()) {
			int base = startIndex, historyStart = 0, j = 0, i = 0;
			Iterator<TextToken> it = history.descendingIterator();
			// Walks back from the newest token until contextSizeStart non-punctuation tokens
			// before startIndex are counted; base and historyStart mark the earliest token found.
			while(it.hasNext() && (i < contextSizeStart)) {
				TextToken t = it.next();
				if (t.index < startIndex) {
					if (!WordExtractorTypeHelper.isPunc(t.kind)) {
						i++;
					}
					base = t.index;
					historyStart = history.size() - 1 - j;
				}
				j++;
			}
			
			// Each entry in savePoints is a length of sb at a token boundary, so trimming the
			// front cuts between tokens.
			savePoints.addLast(sb.length());
			
			int ci, cStart, cEnd;
			// ci drops for each leading context token used, and what is left widens the trailing
			// context.
			ci = contextSizeStart + contextSizeEnd;
			cStart = endIndex + contextSizeEnd;
			cEnd = Math.min(history.getLast().index, cStart);

			TextToken last = null;
			TextToken t;
			
			Iterator<TextToken> itr = history.listIterator(historyStart);
			while(itr.hasNext()) {
				t = itr.next();
				if ((t.index >= base) && (t.index <= cEnd)) {
					if (t.index == startIndex) {
						int currenyLen = sb.length();
						if (currenyLen > maxChars) {
							boolean foundSavedPoint = false;
							// Takes the earliest boundary that leaves fewer than maxChars
							// characters and deletes everything before it.
							while(savePoints.size() > 0) {
								int savePoint = savePoints.removeFirst();
								if (currenyLen - savePoint < maxChars) {
									if (savePoint > 0) {
										sb.delete(0, savePoint);
									}
									foundSavedPoint = true;
									break;
								}
							}
							if (!foundSavedPoint) {
								sb.delete(currenyLen - maxChars, currenyLen);
								sb.insert(0, '\u2026');
							}
						}
						if (contextSizeStart > 0) {
							sb.append("<b><font color=\"#").append(color).append("\">");
						}
					} else if (t.index < startIndex){
						ci--;
					}
					if ((sb.length() > 0) && (last != null)) {
						// Offsets mark where a token ends: if the last token ends at 10 and "cat"
						// ends at 14, its start is 11, dist is 1, and a space is added.
						int dist = (t.offset - t.image.length()) - last.offset;
						if (dist > 0) {
							sb.append(' ');
						}
					}

					savePoints.addLast(sb.length());
					sb.append(t.image);
					last = t;
					if ((t.index == endIndex) && (contextSizeStart > 0)) {
						sb.append("</font></b>");
					}
					
					if (t.index == cEnd) {
						break;
					} 
				}
			}

			// Pump contents until we reach the end of the scope
			if (ci > contextSizeEnd) {
				cStart = endIndex + ci;
				cEnd = Math.min(history.getLast().index, cStart);
			}
			// When history ends before cStart, tokens come from the lookahead and then the
			// provider; lookAhead queues them, so run() still delivers them later.
			if (cEnd < cStart) {
				int size = cStart - cEnd;
				savePoints.addLast(sb.length());
				i = 0;
				int la = 0;
				// Only non-punctuation tokens count towards the remaining context
				while (i < size) {
					t = la < lookahead.size() ? lookahead.get(la) : lookAhead();
					la++;
					if (t == null) {
						break;
					}
					if (t.index == startIndex) {
						int total = sb.length();
						if (total > maxChars) {
							boolean foundSavedPoint = false;
							while(savePoints.size() > 0) {
								int savePoint = savePoints.removeFirst();
								if (total - savePoint < maxChars) {
									if (savePoint > 0) {
										sb.delete(0, savePoint);
									}
									foundSavedPoint = true;
									break;
								}
							}
							if (!foundSavedPoint) {
								sb.delete(total - maxChars, total);
								sb.insert(0, '\u2026');
							}
						}
						if (contextSizeStart > 0) {
							sb.append("<b><font color=\"#").append(color).append("\">");
						}
					}
					if ((sb.length() > 0) && (last != null)) {
						int dist = (t.offset - t.image.length()) - last.offset;
						if (dist > 0) {
							sb.append(' ');
						}
					}

					savePoints.addLast(sb.length());
					sb.append(t.image);
					last = t;

					if ((t.index == endIndex) && (contextSizeStart > 0)) {
						sb.append("</font></b>");
					}
					
					if (!WordExtractorTypeHelper.isPunc(t.kind)) {
						i++;
					}
				}
			}
			savePoints.clear();

		}
		return sb;
	}
	
	/**
	 * If the parse throws, the task closes the pipe so the provider reaches the end of the stream.
	 */
	public TokenProvider setup() {
		pipe = new StreamToStoragePipe(pipeLimit);
		tm = consumer.createTokenProvider(pipe);
		reader = new HTMLReader(pipe, np);
		Runnable readTask = new Runnable() {
			@Override
			public void run() {
				try {
					HTMLParser c = new HTMLParser();
					c.parse(htmlSource, reader);
				} catch (Exception e) {
					if (pipe != null) {
						pipe.close();
					}
				}
				
			}
		};
		getThreadService().execute(readTask);
		
		return tm;
	}
}
