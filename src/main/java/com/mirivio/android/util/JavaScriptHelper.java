/*
 * Builds javascript: URLs that wrap a script in a try/catch, so an error thrown by the script is
 * logged to the browser console with a tag prefix instead of propagating. The single instance is
 * shared through INSTANCE.
 */
package com.mirivio.android.util;

import java.util.Formatter;
import java.util.Locale;

public class JavaScriptHelper {

    public static final JavaScriptHelper INSTANCE = new JavaScriptHelper();

    private JavaScriptHelper(){
        //hide constructor
    }

    public String encodeArgs(final String tag, final String jsString, final Object... args) {
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("try { ");
        // With no args the script is appended verbatim, so a literal percent sign is not read as a
        // format specifier. With args, Locale.US keeps number formatting the same whatever the
        // device locale.
        if (args != null && args.length > 0) {
            final Formatter fmt = new Formatter(builder, Locale.US);
            fmt.format(jsString, args);
            fmt.close();
        } else {
            builder.append(jsString);
        }
        appendCatchBlock(builder, tag);
        return builder.toString();
    }

    public String encode(final String tag, final String jsString) {
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("try { ");
        builder.append(jsString);
        appendCatchBlock(builder, tag);
        return builder.toString();
    }

    private void appendCatchBlock(final StringBuilder builder, final String tag) {
        final char lastChar = getLastChar(builder);
        // A semicolon closes the last statement unless a semicolon or closing brace is already
        // there, ignoring trailing whitespace. For "foo()" the result ends "foo(); } catch(...".
        // An empty or all-whitespace script yields '\0' here, so it also gets a semicolon.
        if (lastChar != '}' && lastChar != ';') {
            builder.append(';');
        }
        builder.append(" } catch(_exceptionObj) { console.log('")
                .append(tag)
                .append(": ' + _exceptionObj); }");
    }

    private char getLastChar(final CharSequence s) {
        final int len = s.length();
        for (int i = len - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (!Character.isWhitespace(c)) {
                return c;
            }
        }

        return '\0';
    }
}
