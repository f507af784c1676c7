// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// the WHERE terms and bind values shared by selectors, relations, updaters,
// deleters and association conditions. Values are always bound as parameters.
package com.github.gfx.android.orma;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class Condition<Model, C extends Condition<Model, C>> {

    protected final OrmaConnection conn;

    final List<String> terms;

    protected final List<Object> args;

    final List<String> orders;

    protected Condition(OrmaConnection conn) {
        this.conn = conn;
        terms = new ArrayList<>();
        args = new ArrayList<>();
        orders = new ArrayList<>();
    }

    protected Condition(Condition<Model, ?> other) {
        conn = other.conn;
        terms = new ArrayList<>(other.terms);
        args = new ArrayList<>(other.args);
        orders = new ArrayList<>(other.orders);
    }

    public abstract Schema<Model> getSchema();

    public OrmaConnection getConnection() {
        return conn;
    }

    @SuppressWarnings("unchecked")
    protected C self() {
        return (C) this;
    }

    protected C where(ColumnDef<Model, ?> column, String operator, Object value) {
        terms.add(column.getQualifiedName() + " " + operator + " ?");
        args.add(value);
        return self();
    }

    protected C in(boolean not, ColumnDef<Model, ?> column, Collection<?> values) {
        terms.add(column.getQualifiedName() + (not ? " NOT IN (" : " IN (")
                + String.join(", ", Collections.nCopies(values.size(), "?")) + ")");
        args.addAll(values);
        return self();
    }

    protected C whereBetween(ColumnDef<Model, ?> column, Object min, Object max) {
        terms.add(column.getQualifiedName() + " BETWEEN ? AND ?");
        args.add(min);
        args.add(max);
        return self();
    }

    protected C orderBy(String term) {
        orders.add(term);
        return self();
    }

    /** " WHERE ..." over the aliased tables of getSelectFromTableClause, or "" with no terms. */
    protected String whereClause() {
        return terms.isEmpty() ? "" : " WHERE " + String.join(" AND ", terms);
    }

    protected String orderByClause() {
        return orders.isEmpty() ? "" : " ORDER BY " + String.join(", ", orders);
    }

    /**
     * The WHERE clause for UPDATE and DELETE, which name the plain table: the terms may name the
     * select's aliases and joined tables, so the rows are picked by primary key from that select.
     */
    protected String targetClause() {
        if (terms.isEmpty()) {
            return "";
        }
        ColumnDef<Model, ?> key = getSchema().getPrimaryKey();
        return " WHERE " + key.getEscapedName() + " IN (SELECT " + key.getQualifiedName()
                + " FROM " + getSchema().getSelectFromTableClause() + whereClause() + ")";
    }
}
