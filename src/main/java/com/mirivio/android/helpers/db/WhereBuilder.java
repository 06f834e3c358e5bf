/*
 * Builds an SQL WHERE clause and its bind arguments through a fluent chain. The chain alternates
 * between expression calls and connector calls. The two interfaces limit which calls can come next
 * at compile time. mExpectsConnector enforces the same alternation at runtime and throws
 * IllegalStateException on misuse. Comparisons write ? placeholders and append their values to
 * mParamsList in the same order, while in() writes its values into the clause text. build()
 * rejects an empty clause or one ending in an operator, and returns a Where holding the clause and
 * the argument array.
 */
package com.mirivio.android.helpers.db;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.util.ArrayList;
import java.util.List;

public final class WhereBuilder implements WhereBuilderConnector, WhereBuilderExpression {
    private final StringBuilder mStringBuilder = new StringBuilder();
    private final List<String> mParamsList = new ArrayList<String>();

    /**
     * This is true right after an expression and false after and(), or() or not(). It starts
     * false, so the first call must add an expression.
     */
    private boolean mExpectsConnector;

    private WhereBuilder() { }

    public static WhereBuilderExpression create() {
        return new WhereBuilder();
    }

    @Override
    public WhereBuilderExpression and() {
        // and() and or() do not check state themselves; they rely on being reachable only through
        // WhereBuilderConnector.
        mStringBuilder.append(" AND ");
        mExpectsConnector = false;
        return this;
    }

    @Override
    public WhereBuilderExpression or() {
        mStringBuilder.append(" OR ");
        mExpectsConnector = false;
        return this;
    }

    @Override
    public WhereBuilderExpression not() {
        // not() sits where an expression is expected and leaves the builder still expecting one.
        // For example, not().isNull("x") gives " NOT x IS NULL ".
        validateEndsWithConnector();
        mStringBuilder.append(" NOT ");
        mExpectsConnector = false;
        return this;
    }

    @Override
    public WhereBuilderConnector equalsArg(String item, String param) {
        return createComparator(item, "=", param);
    }

    @Override
    public WhereBuilderConnector greaterThan(String item, String param) {
        return createComparator(item, ">", param);
    }

    @Override
    public WhereBuilderConnector lessThan(String item, String param) {
        return createComparator(item, "<", param);
    }

    @Override
    public WhereBuilderConnector isNull(String item) {
        validateEndsWithConnector();
        mStringBuilder.append(item);
        mStringBuilder.append(" IS NULL ");
        mExpectsConnector = true;
        return this;
    }

    private WhereBuilderConnector createComparator(String item, String comparator, String param) {
        validateEndsWithConnector();
        mStringBuilder.append(item);
        // For example, equalsArg("age", "30") appends "age = ? " and adds "30" as the next
        // argument, keeping placeholder order equal to argument order.
        mStringBuilder.append(" ").append(comparator).append(" ? ");
        mParamsList.add(param);
        mExpectsConnector = true;
        return this;
    }

    @Override
    public WhereBuilderConnector in(String item, Iterable<?> list) {
        validateEndsWithConnector();
        // Values are inlined as SQL string literals, so embedded quotes are doubled.
        List<String> escapedValues = new ArrayList<String>();
        // For example, in("id", [1, "o'k"]) appends id IN ('1','o''k'). An empty list produces IN
        // (''), which compares against an empty string.
        for (Object value : list) {
            escapedValues.add(String.valueOf(value).replace("'", "''"));
        }
        mStringBuilder.append(item);
        mStringBuilder.append(" IN ('").append(TextUtils.join("','", escapedValues)).append("')");
        mExpectsConnector = true;
        return this;
    }

    @Override
    public WhereBuilderConnector brackets(WhereBuilderConnector whereBuilderConnector) {
        // The cast requires a connector created by WhereBuilder; any other implementation throws
        // ClassCastException.
        WhereBuilder whereBuilder = (WhereBuilder) whereBuilderConnector;

        whereBuilder.validateEndsWithExpression();
        validateEndsWithConnector();

        mStringBuilder.append(" ( ");
        mStringBuilder.append(whereBuilder.mStringBuilder);
        mStringBuilder.append(" ) ");
        // The sub-builder's arguments go after the ones already added here, which matches where
        // its placeholders land in the text.
        mParamsList.addAll(whereBuilder.mParamsList);

        mExpectsConnector = true;
        return this;
    }

    @Override
    public WhereBuilderConnector custom(String condition) {
        validateEndsWithConnector();
        // The condition is inserted as given and adds no arguments, so it must not contain ?
        // placeholders.
        mStringBuilder.append(condition);
        mExpectsConnector = true;
        return this;
    }

    private void validateEndsWithConnector() {
        if (mExpectsConnector) {
            throw new IllegalStateException("Should use one of the connecting operators here: and() or or():\n" + mStringBuilder);
        }
    }

    private void validateEndsWithExpression() {
        if (!mExpectsConnector) {
            throw new IllegalStateException("The expression shouldn't end with a logical operator (and(), or(), or not()):\n" + mStringBuilder);
        }
    }

    private void validateNotEmpty() {
        if (mStringBuilder.length() == 0) {
            throw new IllegalStateException("The expression shouldn't be empty");
        }
    }

    @Override
    public Where build() {
        validateNotEmpty();
        validateEndsWithExpression();

        String whereClause = mStringBuilder.toString();

        // Clause and arguments are logged only when the debug preference asks for it.
        if (Application.getAppComponent().debugPrefs().shouldLogWhereStatements()) {
            Log.d(WhereBuilder.class.getSimpleName(), "where clause: " + whereClause);
            Log.d(WhereBuilder.class.getSimpleName(), "where args: " + mParamsList);
        }
        return new Where(whereClause, mParamsList.toArray(new String[mParamsList.size()]));
    }
}
