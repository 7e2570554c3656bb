package com.evtetec.pelretia.facilityui.util;

/**
 * This class hold the details of the price that is being displayed.
 *
 */
public class Price {

    /**
     * Enum to determine the type of pricing.
     */
    public enum PriceType {
        ALCOHOLIC_BEVERAGE,
        BOTTLE,
        GLASS,
        SERVING
    }

    /**
     * Price value.
     */
    private String price;

    /**
     * Cents value.
     */
    private String cents;

    /**
     * Price type.
     */
    private PriceType priceType;

    /**
     * Alcoholic value.
     */
    private boolean isAlcoholic;

    /**
     * Constructor for this class.
     *
     * @param priceValue String containing price.
     * @param pricingType Type of pricing
     * @param flagAlcoholic indicate if alcoholic beverage.
     */
    public Price(String priceValue, PriceType pricingType, boolean flagAlcoholic) {
        // Must run before the other fields are set. A null priceValue throws on the contains call.
        assignValues(priceValue);
        this.priceType = pricingType;
        this.isAlcoholic = flagAlcoholic;
    }

    public String getPrice() {
        return price;
    }

    public String getCents() {
        return cents;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public boolean isAlcoholic() {
        return isAlcoholic;
    }

    /**
     * Splits the price at the cents separator and stores the whole and cents parts.
     * @param priceValue price that will be parsed
     */
    private void assignValues(String priceValue) {
        // Worked cases: "50.00" gives price "50" and cents ".00". "50" gives price "50" and cents
        // stays null.
        if(priceValue.contains(".")) {
            String[] prices = priceValue.split("\\.");
            // split drops trailing empty parts. So "50." becomes one part and is kept whole, ".5"
            // gives price "" and cents ".5", and "1.2.3" is kept whole with null cents.
            if(prices.length == 2) {
                //2 Elements means that we have the format 50.00
                this.price = prices[0];
                this.cents = "." + prices[1];
            } else {
                this.price = priceValue;
            }
        } else {
            this.price = priceValue;
        }
    }
}
