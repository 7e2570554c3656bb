/*
 * Describes an add-on inside a pending hotel order as a nested tree. The add-on carries a code,
 * name, subtotal, unit label, currency and icons, and lists days. Each day lists categories, and
 * each category lists products with a quantity and unit price. The getters only return stored
 * values; nothing here sums product prices into subPrice or checks them against it.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import com.google.common.base.Optional;

import java.util.List;

public class Addon {

    /**
     * The outer Optional fields start absent rather than null, so callers can call isPresent on
     * them without a null check.
     */
    private Optional<String> code = Optional.absent();
    private Optional<String> name = Optional.absent();
    private double subPrice;
    private List<Day> days;
    private PendingOrderIcon icons;
    private String productUnitLabel;
    private String currency;

    public Optional<String> getCode() {
        return code;
    }

    public Optional<String> getName() {
        return name;
    }

    public double getSubPrice() {
        return subPrice;
    }

    public List<Day> getDays() {
        return days;
    }

    public PendingOrderIcon getIcons() {
        return icons;
    }

    public String getProductUnitLabel() {
        return productUnitLabel;
    }

    public String getCurrency() {
        return currency;
    }

    public class Day {
        /**
         * Unlike the outer fields, the Optional fields of the nested classes have no initializer,
         * so they are null until assigned.
         */
        private Optional<String> displayDate;
        private List<Category> categories;

        public Optional<String> getDisplayDate() {
            return displayDate;
        }

        public List<Category> getCategories() {
            return categories;
        }
    }

    public class Category {
        private Optional<String> name;
        private List<Product> products;

        public Optional<String> getName() {
            return name;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    public class Product {
        private Optional<String> name;
        private int quantity;
        private double unitPrice;
        private String code;

        public Optional<String> getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public String getCode() {
            return code;
        }
    }
}
