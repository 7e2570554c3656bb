/*
 * Holds a schema version plus the tables and index statements that subclasses register through the
 * protected add methods. Getters return immutable snapshot copies, so callers cannot change the
 * registered lists.
 */
package com.evtetec.pelretia.database.schema;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

public class Database {

	private final List<Table> tables = Lists.newArrayList();
	private final List<String> indexes = Lists.newArrayList();

	public final int version;

	public Database(final int version) {
		super();
		this.version = version;
	}

	/**
	 * Returns the same table, so a subclass can register it and keep a typed field in one step.
	 */
	protected <T extends Table> T addTable(final T table) {
		tables.add(table);
		return table;
	}

	public List<Table> getTables() {
		return ImmutableList.copyOf(tables);
	}

	protected void addIndexes(final List<String> indexes) {
		this.indexes.addAll(indexes);
	}

	public List<String> getIndexes() {
		return ImmutableList.copyOf(indexes);
	}

}
