/*
 * Holds terms-and-conditions policies as serializable data and exposes them only as read-only
 * lists. Each policy stores its descriptions as a list of maps, and getDescriptions flattens the
 * values of every map into one list sorted by key, with null keys first. Both getters build a
 * fresh immutable copy on each call, so callers cannot alter the stored lists, and a null field
 * yields an empty list. Description equality and hashing depend only on the key, which matches its
 * ordering.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout.models;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Terms and Conditions content under Purchase tickets flow.
 */
public class TermsAndConditions implements Serializable {

  private List<Policy> policies;

  public List<Policy> getPolicies() {
    // The field is copied into a mutable list first so that a null field becomes an empty list.
    // ImmutableList.copyOf throws NullPointerException if any stored policy is null.
    final List<Policy> policyList = Lists.newArrayList();
    if (null != policies) {
      policyList.addAll(policies);
    }
    return ImmutableList.copyOf(policyList);
  }

  public static class Policy implements Serializable {
    private List<Map<String, Description>> descriptions;

    public List<Description> getDescriptions() {
      final List<Description> allDescriptions = Lists.newArrayList();
      if (null != descriptions) {
        for (final Map<String, Description> map : descriptions) {
          for (final Map.Entry<String, Description> mapEntry : map.entrySet()) {
            final Description description = mapEntry.getValue();
            allDescriptions.add(description);
          }
        }
        // Sorting uses Description.compareTo, so keys "b", null and "a" come out as null, "a",
        // "b". The sort is stable, so descriptions with equal keys keep the order in which the
        // maps were walked.
        Collections.sort(allDescriptions);
      }
      return ImmutableList.copyOf(allDescriptions);
    }
  }

  public static class Description implements Serializable, Comparable<Description> {

    private String key;

    private String text;

    public String getText() {
      return text;
    }

    @Override
    public int compareTo(Description another) {
      String theirKey = null;
      if (another == null) {
        theirKey = null;
      } else {
        theirKey = another.key;
      }

      // A null key, or a null other object, sorts before any non-null key; two null keys compare
      // equal.
      if (key == null) {
        return (theirKey == null) ? 0 : -1;
      } else if (theirKey == null) {
        return 1;
      } else {
        // The string comparison is case-sensitive, so "B" sorts before "a".
        return key.compareTo(theirKey);
      }

    }

    @Override
    public boolean equals(Object obj) {
      boolean result = false;
      if (this == obj) {
        result = true;
      } else if (obj == null) {
        result = false;
      } else if (getClass() != obj.getClass()) {
        result = false;
      } else {
        Description other = (Description) obj;
        result = Objects.equal(key, other.key);
      }

      return result;
    }

    /**
     * Only the key is hashed, so two descriptions with equal keys and different text are equal and
     * share a hash code.
     */
    public int hashCode() {
      return java.util.Objects.hashCode(key);
    }
  }
}
