package com.mirivio.android.helpers.db;

/**
 * Returned at the start and after a connector; every method here must be followed by a connector
 * before another expression.
 */
public interface WhereBuilderExpression {
    /** Adds a logical NOT operator.  This operator can only be used before another expression. */
    public WhereBuilderExpression not();

    /** Adds an equals comparator, e.g. test=? */
    public WhereBuilderConnector equalsArg(String item, String param);
    /** Adds a greater-than comparator, e.g. test>? */
    public WhereBuilderConnector greaterThan(String item, String param);
    /** Adds a less-than comparator, e.g. test<? */
    public WhereBuilderConnector lessThan(String item, String param);

    /** Adds a TEST IS NULL expression. */
    public WhereBuilderConnector isNull(String item);

    /** Adds a TEST IN (a,b,c...) expression.  The parameters are always converted to their String representation. */
    public WhereBuilderConnector in(String item, Iterable<?> list);

    /**
     * Adds a bracketed expression, e.g. ( TEST=? AND SAMPLE=?).  This is the only way to build a nested where.
     * Any parameters added to the sub-builder will be copied over to the parent builder.
     */
    public WhereBuilderConnector brackets(WhereBuilderConnector whereBuilderConnector);

    /** For any expressions not covered in the built-in methods, for testing against a list of values, use IN instead */
    public WhereBuilderConnector custom(String condition);
}
