package org.litepal.crud;

import java.util.List;

/** Stand-in for LitePal's query under conditions (from DataSupport.where). */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The matching records, in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null);
    }

    /** The first matching record, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, conditions, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
