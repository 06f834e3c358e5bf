/*
 * Pairs a factory for a TokenProvider over a CharStream with a per-TextToken callback returning a
 * boolean.
 */
package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

public interface HTMLTokenConsumer {
	TokenProvider createTokenProvider(CharStream input);
	boolean onToken(TextToken token);
}
