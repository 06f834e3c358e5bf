/*
 * These are the calls allowed after a complete expression: join another one, or finish the clause.
 */
package com.mirivio.android.helpers.db;

public interface WhereBuilderConnector {
    public WhereBuilderExpression and();
    public WhereBuilderExpression or();
    public Where build();
}
